/*
 * Gives typed access to one row of the item_share_team_standings layout: a nested container plus
 * the club logo, position, team name, match count and points views. inflate creates the views and
 * passes the root to bind. bind resolves six required children in a fixed order and stops at the
 * first one missing, which determines the id named in the thrown exception.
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
 * Binding for item_share_team_standings.
 */
public final class ItemShareTeamStandingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A child LinearLayout found by id, distinct from rootView even though both share the same type.
   */
  @NonNull
  public final LinearLayout containerTeamStanding;

  @NonNull
  public final ImageView imageClubLogo;

  @NonNull
  public final TextView textNrMatches;

  @NonNull
  public final TextView textNrPoints;

  @NonNull
  public final TextView textPosition;

  @NonNull
  public final TextView textRankingTeamName;

  /**
   * All six child references are stored exactly as bind found them; the constructor itself does no
   * lookups or checks.
   */
  public ItemShareTeamStandingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerTeamStanding, @NonNull ImageView imageClubLogo, @NonNull TextView textNrMatches, @NonNull TextView textNrPoints, @NonNull TextView textPosition, @NonNull TextView textRankingTeamName) {
    this.rootView = rootView;
    this.containerTeamStanding = containerTeamStanding;
    this.imageClubLogo = imageClubLogo;
    this.textNrMatches = textNrMatches;
    this.textNrPoints = textNrPoints;
    this.textPosition = textPosition;
    this.textRankingTeamName = textRankingTeamName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareTeamStandingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareTeamStandingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_share_team_standings, parent, false);
    // The parent is used only for layout params unless attachment is requested, in which case
    // addView places the row at the end of the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareTeamStandingsBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is container, logo, matches, points, position, team name. For example, if both
    // text_nr_points and text_position are missing, id still equals R.id.text_nr_points when the
    // break happens, so only that view is named.
    missingId: {
      id = R.id.container_team_standing;
      LinearLayout containerTeamStanding = ViewBindings.findChildViewById(rootView, id);
      if (containerTeamStanding == null) {
        break missingId;
      }

      id = R.id.image_club_logo;
      ImageView imageClubLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageClubLogo == null) {
        break missingId;
      }

      id = R.id.text_nr_matches;
      TextView textNrMatches = ViewBindings.findChildViewById(rootView, id);
      if (textNrMatches == null) {
        break missingId;
      }

      id = R.id.text_nr_points;
      TextView textNrPoints = ViewBindings.findChildViewById(rootView, id);
      if (textNrPoints == null) {
        break missingId;
      }

      id = R.id.text_position;
      TextView textPosition = ViewBindings.findChildViewById(rootView, id);
      if (textPosition == null) {
        break missingId;
      }

      id = R.id.text_ranking_team_name;
      TextView textRankingTeamName = ViewBindings.findChildViewById(rootView, id);
      if (textRankingTeamName == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's top-level view must be a
      // LinearLayout for this to succeed.
      return new ItemShareTeamStandingsBinding((LinearLayout) rootView, containerTeamStanding, imageClubLogo, textNrMatches, textNrPoints, textPosition, textRankingTeamName);
    }
    // Reached only through a break, which is why id is always assigned at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
