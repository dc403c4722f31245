/*
 * Binds the layout_filter layout: a ConstraintLayout root with a drop-down image and title and
 * subtitle texts. inflate creates the tree and hands it to bind. bind looks up the three children
 * by id and stops at the first one that is missing. rootView and rootFunction are the same
 * ConstraintLayout.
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

public final class LayoutFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageDropDown;

  /**
   * An alias of rootView, set from the root in bind rather than found as a separate child.
   */
  @NonNull
  public final ConstraintLayout rootFunction;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  public LayoutFilterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageDropDown,
      @NonNull ConstraintLayout rootFunction, @NonNull TextView textSubTitle,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageDropDown = imageDropDown;
    this.rootFunction = rootFunction;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if given; the view is attached only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Example: a root lacking both text_sub_title and text_title reports only text_sub_title,
    // because it is checked first and the break skips the rest.
    missingId: {
      id = R.id.image_drop_down;
      ImageView imageDropDown = ViewBindings.findChildViewById(rootView, id);
      if (imageDropDown == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after
      // image_drop_down was found but before text_sub_title is checked.
      ConstraintLayout rootFunction = (ConstraintLayout) rootView;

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

      return new LayoutFilterBinding((ConstraintLayout) rootView, imageDropDown, rootFunction,
          textSubTitle, textTitle);
    }
    // Example message: "Missing required view with ID: com.priverix.sportlinked:id/text_sub_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
