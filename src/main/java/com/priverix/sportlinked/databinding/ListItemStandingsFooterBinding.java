/*
 * Binds the list_item_standings_footer layout, whose root is a LinearLayout holding one included
 * layout and two plain views. inflate creates the tree without attaching it, optionally adds it to
 * the parent, and hands the root to bind. bind resolves each child id in order and throws, naming
 * the first one that is absent.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class ListItemStandingsFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListItemAdBinding ad;

  @NonNull
  public final TextView penaltyPoints;

  @NonNull
  public final LinearLayout penaltyPointsContainer;

  public ListItemStandingsFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ListItemAdBinding ad, @NonNull TextView penaltyPoints,
      @NonNull LinearLayout penaltyPointsContainer) {
    this.rootView = rootView;
    this.ad = ad;
    this.penaltyPoints = penaltyPoints;
    this.penaltyPointsContainer = penaltyPointsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStandingsFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemStandingsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_standings_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStandingsFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad;
      // The include is found as a plain View and wrapped by ListItemAdBinding.bind before the next
      // lookup. An exception from that call leaves this method without reaching the penalty_points
      // lookup.
      View ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }
      ListItemAdBinding binding_ad = ListItemAdBinding.bind(ad);

      id = R.id.penalty_points;
      TextView penaltyPoints = ViewBindings.findChildViewById(rootView, id);
      if (penaltyPoints == null) {
        break missingId;
      }

      id = R.id.penalty_points_container;
      LinearLayout penaltyPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (penaltyPointsContainer == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all lookups, so a root of another type
      // fails with ClassCastException only when every child was found.
      return new ListItemStandingsFooterBinding((LinearLayout) rootView, binding_ad, penaltyPoints,
          penaltyPointsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
