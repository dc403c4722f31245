/*
 * Gives typed access to the item_multi_select layout: a ConstraintLayout root with a CheckBox and
 * two TextViews, a title and a subtitle. Instances are built only in bind, which both inflate
 * overloads call after inflating the layout. bind resolves the check box, the subtitle and the
 * title in that order and throws on the first one it cannot find, so every field of a returned
 * instance is set. The root is held as rootView and again as rootSingleSelect.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class ItemMultiSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout rootSingleSelect;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  public ItemMultiSelectBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull ConstraintLayout rootSingleSelect, @NonNull TextView textSubTitle,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.rootSingleSelect = rootSingleSelect;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately through addView, so parent may be null only when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.item_multi_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiSelectBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup a single exit to the throw, with id recording
    // which view was missing.
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout; no lookup is
      // made for it.
      ConstraintLayout rootSingleSelect = (ConstraintLayout) rootView;

      // text_sub_title is checked before text_title, so if both are missing, the subtitle id is
      // the one reported.
      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemMultiSelectBinding((ConstraintLayout) rootView, checkBox, rootSingleSelect,
          textSubTitle, textTitle);
    }
    // The failed id is turned into its resource name so that the exception states which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
