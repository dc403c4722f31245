/*
 * Binds the layout_edit_time_container layout: a ConstraintLayout root with a LinearLayout named
 * actionview and two text views, one for the time and one for the title. inflate builds the tree
 * and passes it to bind. bind resolves the three children by id in that order, and it casts the
 * root only when building the binding, after every lookup has succeeded.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class LayoutEditTimeContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionview;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  public LayoutEditTimeContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionview, @NonNull TextView textTime, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.actionview = actionview;
    this.textTime = textTime;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditTimeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditTimeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; whether the root is added to it depends on
    // attachToParent, and true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_edit_time_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditTimeContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Checks run actionview, text_time, text_title; with the first two present and text_title
    // absent, id is R.id.text_title when the block is left.
    missingId: {
      id = R.id.actionview;
      LinearLayout actionview = ViewBindings.findChildViewById(rootView, id);
      if (actionview == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout but has all three
      // children fails with ClassCastException rather than the missing-view error.
      return new LayoutEditTimeContainerBinding((ConstraintLayout) rootView, actionview, textTime,
          textTitle);
    }
    // Example message: "Missing required view with ID: com.priverix.sportlinked:id/actionview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
