/*
 * Computes the values for a team member's row on a match form from the person, the team side and
 * whether positions are kept; the shirt number colours are resolved to colour ints through the
 * given context.
 */
package com.priverix.sportlinked.match.viewmodel;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.team.viewmodel.TeamPersonViewModel;

/**
 * A team member's row on a match form: whether it can be edited, the shirt number's colours (the
 * keeper's stand out where positions are kept) and the captain mark.
 */
public class MatchTeamPersonViewModel extends TeamPersonViewModel {
    public final boolean enabled;
    public final boolean customShirtNumberColorEnabled;
    public final int shirtNumberBackgroundImageId;
    public final int shirtNumberTextColor;
    public final int shirtNumberHintTextColor;
    public final int captainVisibility;

    public MatchTeamPersonViewModel(MatchFormTeamPerson teamPerson, boolean playedInHomeTeam, boolean positionsPermitted, Context context, boolean isScrolling) {
        super(teamPerson, isScrolling);
        // Only persons on the match form can be edited.
        enabled = teamPerson.onMatchForm;
        // True only for a keeper, and only when positions are permitted.
        customShirtNumberColorEnabled = positionsPermitted && teamPerson.isKeeper();
        // Home players get circle_inactive with the primary and secondary text colours; away
        // players get circle_blue with white text and a white hint.
        shirtNumberBackgroundImageId = playedInHomeTeam ? R.drawable.circle_inactive : R.drawable.circle_blue;
        shirtNumberTextColor = ContextCompat.getColor(context, playedInHomeTeam ? R.color.text_primary : R.color.white);
        shirtNumberHintTextColor = ContextCompat.getColor(context, playedInHomeTeam ? R.color.text_secondary : R.color.white);
        captainVisibility = teamPerson.captain ? View.VISIBLE : View.GONE;
    }
}
