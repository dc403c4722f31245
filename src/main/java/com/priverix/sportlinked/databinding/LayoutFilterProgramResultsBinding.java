/*
 * Binds the layout_filter_program_results layout: a ConstraintLayout root with a filter image and
 * title and subtitle texts. inflate creates the tree and passes it to bind. bind resolves
 * image_filter, text_sub_title and text_title by id in that order and fails on the first missing
 * one. rootView and rootFilter hold the same root object.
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

public final class LayoutFilterProgramResultsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageFilter;

  /**
   * Not a child view: bind fills it from the root itself, so it is the same instance as rootView.
   */
  @NonNull
  public final ConstraintLayout rootFilter;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  public LayoutFilterProgramResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageFilter, @NonNull ConstraintLayout rootFilter,
      @NonNull TextView textSubTitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageFilter = imageFilter;
    this.rootFilter = rootFilter;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterProgramResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterProgramResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to attachToParent, and true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_filter_program_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterProgramResultsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Trace: if only image_filter is missing, id stays R.id.image_filter, the first break runs,
    // and no other lookup happens.
    missingId: {
      id = R.id.image_filter;
      ImageView imageFilter = ViewBindings.findChildViewById(rootView, id);
      if (imageFilter == null) {
        break missingId;
      }

      // A cast, not a lookup, so it cannot break; a root of another type throws ClassCastException
      // here, before text_sub_title is checked.
      ConstraintLayout rootFilter = (ConstraintLayout) rootView;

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

      return new LayoutFilterProgramResultsBinding((ConstraintLayout) rootView, imageFilter,
          rootFilter, textSubTitle, textTitle);
    }
    // Example message: "Missing required view with ID: com.priverix.sportlinked:id/image_filter".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
