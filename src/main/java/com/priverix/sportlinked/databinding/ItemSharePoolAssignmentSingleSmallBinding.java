/*
 * Gives typed access to the views of the item_share_pool_assignment_single_small layout, which has
 * the same two children as the big variant: a club logo image and a team name text under a
 * LinearLayout root. The inflate overloads create the views and delegate to bind, which fails fast
 * with a NullPointerException naming the first required id it cannot find.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

/**
 * Binding for item_share_pool_assignment_single_small.
 */
public final class ItemSharePoolAssignmentSingleSmallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageClubLogo;

  @NonNull
  public final TextView textTeamName;

  public ItemSharePoolAssignmentSingleSmallBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageClubLogo, @NonNull TextView textTeamName) {
    this.rootView = rootView;
    this.imageClubLogo = imageClubLogo;
    this.textTeamName = textTeamName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharePoolAssignmentSingleSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached and without a parent, so no container layout params are
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharePoolAssignmentSingleSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_share_pool_assignment_single_small, parent, false);
    // With attachToParent true the root is added as the parent's last child, and a null parent
    // then fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharePoolAssignmentSingleSmallBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, logo first and then team name; if both are missing, only
    // image_club_logo is reported.
    missingId: {
      id = R.id.image_club_logo;
      ImageView imageClubLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageClubLogo == null) {
        break missingId;
      }

      id = R.id.text_team_name;
      TextView textTeamName = ViewBindings.findChildViewById(rootView, id);
      if (textTeamName == null) {
        break missingId;
      }

      return new ItemSharePoolAssignmentSingleSmallBinding((LinearLayout) rootView, imageClubLogo, textTeamName);
    }
    // getResourceName returns the full package:type/entry form, so a missing team name view gives
    // a message ending in id/text_team_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
