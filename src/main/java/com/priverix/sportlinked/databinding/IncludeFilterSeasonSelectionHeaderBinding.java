/*
 * Gives typed access to the include_filter_season_selection_header layout: a LinearLayout root and
 * its ToggleBarComponent child. Callers either inflate the layout through one of the inflate
 * overloads or pass an already inflated view to bind. Both paths end in bind, which finds the
 * child and builds the instance. The root view is held twice, as rootView for getRoot and as
 * rootFilterSeasonHeader.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ui.buttons.ToggleBarComponent;

public final class IncludeFilterSeasonSelectionHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootFilterSeasonHeader;

  @NonNull
  public final ToggleBarComponent toggleBarSeason;

  public IncludeFilterSeasonSelectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootFilterSeasonHeader, @NonNull ToggleBarComponent toggleBarSeason) {
    this.rootView = rootView;
    this.rootFilterSeasonHeader = rootFilterSeasonHeader;
    this.toggleBarSeason = toggleBarSeason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFilterSeasonSelectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFilterSeasonSelectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching is done below with addView, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.include_filter_season_selection_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFilterSeasonSelectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the throw, with id still holding the
    // resource that was not found.
    missingId: {
      // The cast throws ClassCastException if the given root is not a LinearLayout.
      LinearLayout rootFilterSeasonHeader = (LinearLayout) rootView;

      id = R.id.toggle_bar_season;
      ToggleBarComponent toggleBarSeason = ViewBindings.findChildViewById(rootView, id);
      if (toggleBarSeason == null) {
        break missingId;
      }

      return new IncludeFilterSeasonSelectionHeaderBinding((LinearLayout) rootView,
          rootFilterSeasonHeader, toggleBarSeason);
    }
    // getResourceName turns the numeric id into its full name, such as
    // package:id/toggle_bar_season, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
