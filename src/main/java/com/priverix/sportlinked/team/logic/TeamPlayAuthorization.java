/*
 * Turns the play authorization entity and its nested classes into the concrete types its lists
 * declare, so Gson builds these subclasses from JSON.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.team.datamodel.TeamEntity;
import com.priverix.sportlinked.team.datamodel.TeamPlayAuthorizationEntity;

import java.util.List;

public class TeamPlayAuthorization extends TeamPlayAuthorizationEntity {
    /**
     * personIds, publicMatchId and the warning and error lists stay null when the object is built
     * through this constructor.
     */
    public TeamPlayAuthorization(@NonNull String publicTeamId, @NonNull List<PersonPlayAuthorization> personPlayAuthorizationList) {
        super(publicTeamId, personPlayAuthorizationList);
    }

    //region PersonPlayAuthorization
    public static class PersonPlayAuthorization extends PersonPlayAuthorizationEntity {
        /**
         * Forwards to the entity, which keeps the given list as is.
         */
        public PersonPlayAuthorization(@NonNull String personId, @NonNull List<TeamMatches> teamMatchesList) {
            super(personId, teamMatchesList);
        }
        //region TeamMatches
        public static class TeamMatches extends TeamMatchesEntity {
            /**
             * Takes all eight Team fields and passes them unchanged through the entity base to
             * Team.
             */
            public TeamMatches(@NonNull String publicTeamId, @NonNull String name, @NonNull String id, @NonNull String description, @NonNull String shortName, @NonNull Boolean isActive, @NonNull TeamEntity.Gender gender, @NonNull Club club) {
                super(publicTeamId, name, id, description, shortName, isActive, gender, club);
            }
        }
        //endregion
    }
    //endregion
    //region TeamWarnings
    public static class TeamWarnings extends TeamWarningsEntity {
    }
    //endregion
    //region TeamErrors
    public static class TeamErrors extends TeamErrorsEntity {
    }

    //endregion
}
