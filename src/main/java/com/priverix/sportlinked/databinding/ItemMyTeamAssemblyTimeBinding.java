/*
 * Binds the item_my_team_assembly_time layout: a ConstraintLayout root holding an icon container,
 * an icon, a warning CircleImageViewNoBorder, an included time picker layout, and a title and
 * subtitle TextView. The inflate overloads inflate the layout and end in bind, which also takes a
 * view the caller has already inflated. bind looks up each child by id in field order and throws,
 * naming the first id it cannot find. The included layout is not stored as a plain view. Its root
 * is handed to LayoutTimePickerTextviewBinding.bind, and the resulting nested binding is kept in
 * includeLayoutTimePicker.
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
import com.priverix.sportlinked.util.ui.CircleImageViewNoBorder;

public final class ItemMyTeamAssemblyTimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerIcon;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final CircleImageViewNoBorder imageWarningIcon;

  @NonNull
  public final LayoutTimePickerTextviewBinding includeLayoutTimePicker;

  @NonNull
  public final ConstraintLayout rootItemMyTeamAssemblyTime;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  public ItemMyTeamAssemblyTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerIcon, @NonNull ImageView imageIcon,
      @NonNull CircleImageViewNoBorder imageWarningIcon,
      @NonNull LayoutTimePickerTextviewBinding includeLayoutTimePicker,
      @NonNull ConstraintLayout rootItemMyTeamAssemblyTime, @NonNull TextView textSubtitle,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.containerIcon = containerIcon;
    this.imageIcon = imageIcon;
    this.imageWarningIcon = imageWarningIcon;
    this.includeLayoutTimePicker = includeLayoutTimePicker;
    this.rootItemMyTeamAssemblyTime = rootItemMyTeamAssemblyTime;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyTeamAssemblyTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyTeamAssemblyTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always passed false; attaching, if asked for, happens through addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_team_assembly_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyTeamAssemblyTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw below, with id still holding the id
    // that was not found.
    missingId: {
      // container_icon is itself a ConstraintLayout child and is searched for like the other
      // children, while the outer root is only cast further down.
      id = R.id.container_icon;
      ConstraintLayout containerIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerIcon == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.image_warning_icon;
      CircleImageViewNoBorder imageWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageWarningIcon == null) {
        break missingId;
      }

      // The included layout is first found as a plain View by its include id. A null result breaks
      // out with this id, before the nested binding is created.
      id = R.id.include_layout_time_picker;
      View includeLayoutTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutTimePicker == null) {
        break missingId;
      }
      // The nested binding, not the raw view, is passed to the constructor, so callers reach the
      // time picker's views through includeLayoutTimePicker.
      LayoutTimePickerTextviewBinding binding_includeLayoutTimePicker = LayoutTimePickerTextviewBinding.bind(includeLayoutTimePicker);

      // The cast throws ClassCastException if the root of this layout is not a ConstraintLayout.
      ConstraintLayout rootItemMyTeamAssemblyTime = (ConstraintLayout) rootView;

      // text_subtitle is checked before text_title. For example, if both are missing, the
      // exception names text_subtitle.
      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemMyTeamAssemblyTimeBinding((ConstraintLayout) rootView, containerIcon,
          imageIcon, imageWarningIcon, binding_includeLayoutTimePicker, rootItemMyTeamAssemblyTime,
          textSubtitle, textTitle);
    }
    // getResourceName turns the id left by the failed lookup into its readable resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
