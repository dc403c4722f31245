/*
 * Holds one team person row for play authorization and fetches that person's authorization from
 * the server on request. The request is keyed by person id, public team id and the authorization
 * id given at construction.
 */
package com.priverix.sportlinked.team.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.logic.PersonPlayAuthorization;
import com.priverix.sportlinked.person.service.PersonPlayAuthorizationService;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPerson;

import io.reactivex.Maybe;

public class PlayAuthorizationOldViewModel {
    public final TeamPerson teamPerson;
    public final Team team;
    public final String playAuthorizationId;

    public boolean showDetails;
    public final boolean authorizationDisabled;

    public PlayAuthorizationOldViewModel(TeamPerson teamPerson, Team team, String playAuthorizationId, boolean showDetails, boolean authorizationDisabled) {
        this.teamPerson = teamPerson;
        this.team = team;
        this.playAuthorizationId = playAuthorizationId;
        this.showDetails = showDetails;
        this.authorizationDisabled = authorizationDisabled;
    }

    public Maybe<PersonPlayAuthorization> getPersonPlayAuthorization(Context context) {
        // Staff and disabled rows complete empty without any request, so subscribers must handle a
        // Maybe that emits nothing.
        if (authorizationDisabled || teamPerson.isStaff()) {
            return Maybe.empty();
        }
        return HttpApiCallerFactory.entity(context, true).create(PersonPlayAuthorizationService.class).getPersonPlayAuthorization(teamPerson.personId, team.publicTeamId, playAuthorizationId).toMaybe();
    }

    /**
     * The team person itself serves as the tag for this row.
     */
    public Object getTag() {
        return teamPerson;
    }
}
