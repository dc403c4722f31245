/*
 * Binds the single-select dropdown layout, giving direct fields for its drop-down image, title and
 * subtitle text views and its ConstraintLayout root. inflate turns the layout resource into views
 * and hands the root to bind, which checks each required id in turn and throws
 * NullPointerException naming the first missing one.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class LayoutSingleSelectDropdownBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageDropDown;

  /**
   * The root again under its layout name; bind fills it by casting the root, so it is the same
   * object as rootView.
   */
  @NonNull
  public final ConstraintLayout rootSingleSelectDropdown;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  public LayoutSingleSelectDropdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageDropDown, @NonNull ConstraintLayout rootSingleSelectDropdown,
      @NonNull TextView textSubTitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageDropDown = imageDropDown;
    this.rootSingleSelectDropdown = rootSingleSelectDropdown;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSingleSelectDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSingleSelectDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; the parent
    // only lends layout params unless attachToParent adds the root to it.
    View root = inflater.inflate(R.layout.layout_single_select_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSingleSelectDropdownBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go image, then subtitle, then title; if only text_title is absent, the first two
    // succeed and id ends as R.id.text_title, which the message then names.
    missingId: {
      id = R.id.image_drop_down;
      ImageView imageDropDown = ViewBindings.findChildViewById(rootView, id);
      if (imageDropDown == null) {
        break missingId;
      }

      // Taken without a lookup; a root that is not a ConstraintLayout raises ClassCastException
      // here.
      ConstraintLayout rootSingleSelectDropdown = (ConstraintLayout) rootView;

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

      return new LayoutSingleSelectDropdownBinding((ConstraintLayout) rootView, imageDropDown,
          rootSingleSelectDropdown, textSubTitle, textTitle);
    }
    // Converts the last attempted id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
