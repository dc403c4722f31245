/*
 * Holds one team person row with an already loaded play authorization, so unlike
 * PlayAuthorizationOldViewModel nothing is requested here. The getter hides the authorization for
 * staff or when authorization is disabled.
 */
package com.priverix.sportlinked.team.viewmodel;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamPlayAuthorization;

public class PlayAuthorizationViewModel {
    public final TeamPerson teamPerson;
    public final Team team;
    public TeamPlayAuthorization.PersonPlayAuthorization playAuthorization;

    public boolean showDetails;
    public final boolean authorizationDisabled;

    public PlayAuthorizationViewModel(TeamPerson teamPerson, Team team, boolean showDetails, boolean authorizationDisabled, TeamPlayAuthorization.PersonPlayAuthorization playAuthorization) {
        this.teamPerson = teamPerson;
        this.team = team;
        this.showDetails = showDetails;
        this.authorizationDisabled = authorizationDisabled;
        this.playAuthorization = playAuthorization;

    }

    /**
     * @return authorization of player or null;
     * null (and cleared) for staff or when authorization is disabled.
     */
    @Nullable
    public TeamPlayAuthorization.PersonPlayAuthorization getPersonPlayAuthorization() {
        // The field itself is overwritten, so after one such call the authorization stays null for
        // this instance, including for direct reads of playAuthorization.
        if (authorizationDisabled || teamPerson.isStaff()) {
            playAuthorization = null;
        }
        return playAuthorization;
    }

    public Object getTag() {
        return teamPerson;
    }
}
