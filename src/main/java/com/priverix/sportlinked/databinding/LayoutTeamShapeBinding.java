/*
 * Gives typed access to the team-shape layout's views, so callers reach them without their own
 * lookups. Both inflate overloads create the layout from R.layout.layout_team_shape and hand the
 * new view to bind. bind can also wrap a view that was inflated elsewhere. It looks up each
 * required child and builds the instance, or throws a NullPointerException naming the first ID it
 * could not find.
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

public final class LayoutTeamShapeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerLatestResults;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than looking up
   * a child.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView textTeamValue;

  public LayoutTeamShapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerLatestResults, @NonNull ConstraintLayout rootContainer,
      @NonNull TextView textTeamValue) {
    this.rootView = rootView;
    this.containerLatestResults = containerLatestResults;
    this.rootContainer = rootContainer;
    this.textTeamValue = textTeamValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeamShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeamShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, while a non-null
    // parent still supplies matching layout params. Attaching is then done by hand, and that needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_team_shape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeamShapeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container_latest_results;
      LinearLayout containerLatestResults = ViewBindings.findChildViewById(rootView, id);
      if (containerLatestResults == null) {
        break missingId;
      }

      // This cast is unchecked, so bind requires a ConstraintLayout root. Any other root type
      // throws ClassCastException here, after container_latest_results was found but before
      // text_team_value is looked up.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.text_team_value;
      TextView textTeamValue = ViewBindings.findChildViewById(rootView, id);
      if (textTeamValue == null) {
        break missingId;
      }

      return new LayoutTeamShapeBinding((ConstraintLayout) rootView, containerLatestResults,
          rootContainer, textTeamValue);
    }
    // getResourceName turns the int ID into its full package:id/entry name. For example, if
    // text_team_value is absent, id still holds R.id.text_team_value and the message ends in
    // id/text_team_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
