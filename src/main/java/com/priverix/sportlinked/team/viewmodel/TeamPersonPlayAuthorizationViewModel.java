/*
 * Extends a team member's row with a PlayAuthorizationViewModel. That model is built from the
 * member, the team, the checked state and an authorization that is already loaded and may be null.
 * The authorization section is hidden when the member is staff.
 */
package com.priverix.sportlinked.team.viewmodel;

import android.view.View;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPlayAuthorization;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeamPerson;

/**
 * A team member's row with the play authorization already loaded; the details show for a checked row.
 */
public class TeamPersonPlayAuthorizationViewModel extends TeamPersonViewModel {
    public final PlayAuthorizationViewModel playAuthorizationViewModel;
    public final int playAuthorizationVisibility;

    public TeamPersonPlayAuthorizationViewModel(TeamManagerTeamPerson teamPerson, Team team, boolean checked, boolean isScrolling, @Nullable TeamPlayAuthorization.PersonPlayAuthorization playAuthorization) {
        super(teamPerson, isScrolling);
        playAuthorizationViewModel = new PlayAuthorizationViewModel(teamPerson, team, checked, false, playAuthorization);
        // Staff get GONE and every other member gets VISIBLE. The authorization model is still
        // built for staff; it is only not shown.
        playAuthorizationVisibility = teamPerson.isStaff() ? View.GONE : View.VISIBLE;
    }
}
