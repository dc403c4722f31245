/*
 * Extends a team member's row with a PlayAuthorizationOldViewModel. That model is built from the
 * member, the team, an optional authorization id and the checked state. The authorization section
 * is hidden when the member is staff.
 */
package com.priverix.sportlinked.team.viewmodel;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeamPerson;

/**
 * A team member's row whose play authorization is fetched when shown; the details show for a
 * checked row.
 */
public class TeamPersonPlayAuthorizationOldViewModel extends TeamPersonViewModel {
    public final PlayAuthorizationOldViewModel playAuthorizationViewModel;
    public final int playAuthorizationVisibility;

    public TeamPersonPlayAuthorizationOldViewModel(TeamManagerTeamPerson teamPerson, Team team, @Nullable String playAuthorizationId, boolean checked, Activity activity, boolean isScrolling) {
        super(teamPerson, isScrolling);
        playAuthorizationViewModel = new PlayAuthorizationOldViewModel(teamPerson, team, playAuthorizationId, checked, false);
        // Staff get GONE and every other member gets VISIBLE. The authorization model is still
        // built for staff; it is only not shown.
        playAuthorizationVisibility = teamPerson.isStaff() ? View.GONE : View.VISIBLE;
    }
}
