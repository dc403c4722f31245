/*
 * Carries a team's play authorization data from JSON: per person a status, limits, a card count
 * and the teams the person is linked to, plus optional team-level warnings and errors. The lists
 * are typed with the nested classes of TeamPlayAuthorization, so Gson builds those logic
 * subclasses, and the two classes depend on each other. The nested entity classes here are the
 * bases that TeamPlayAuthorization extends, adding only constructors.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPlayAuthorization;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeamPlayAuthorizationEntity implements Serializable {
    /**
     * A single string, not a list, even though the key is plural.
     */
    @SerializedName("PersonIds") @Nullable public String personIds;
    @SerializedName("PublicTeamId") @NonNull public String publicTeamId;
    @SerializedName("PublicMatchId") @Nullable public String publicMatchId;
    @SerializedName("PersonPlayAuthorization") @NonNull public List<TeamPlayAuthorization.PersonPlayAuthorization> personPlayAuthorizationList;
    @SerializedName("TeamWarnings") @Nullable public List<TeamPlayAuthorization.TeamWarnings> teamWarningsList;
    @SerializedName("TeamErrors") @Nullable public List<TeamPlayAuthorization.TeamErrors> teamErrorsList;

    public TeamPlayAuthorizationEntity(@NonNull String publicTeamId, @NonNull List<TeamPlayAuthorization.PersonPlayAuthorization> personPlayAuthorizationList) {
        this.publicTeamId = publicTeamId;
        this.personPlayAuthorizationList = personPlayAuthorizationList;
    }

    public static class PersonPlayAuthorizationEntity implements Serializable {
        @SerializedName("PersonId") @NonNull public String personId;
        /**
         * Gson matches the JSON value to a constant by name, so it must read exactly OK, NOT_OK or
         * SPECIAL. An unmatched or absent value leaves this null.
         */
        @SerializedName("Status") @Nullable public Status status;
        @SerializedName("MaxMatches") @Nullable public Integer maxMatches;
        @SerializedName("YellowCards") @Nullable public Integer yellowCards;
        @SerializedName("SpecialText") @Nullable public String specialText;
        @SerializedName("TeamMatches") @NonNull public List<TeamPlayAuthorization.PersonPlayAuthorization.TeamMatches> teamMatchesList;

        public PersonPlayAuthorizationEntity(@NonNull String personId, @NonNull List<TeamPlayAuthorization.PersonPlayAuthorization.TeamMatches> teamMatchesList) {
            this.personId = personId;
            this.teamMatchesList = teamMatchesList;
        }

        public enum Status {OK, NOT_OK, SPECIAL}

        /**
         * Reuses every field of Team for each linked team and adds the SortOrder and NrMatches
         * values. The constructor just forwards all eight arguments to Team.
         */
        public static class TeamMatchesEntity extends Team implements Serializable {
            @SerializedName("SortOrder") @Nullable public Double sortOrder;
            @SerializedName("NrMatches") @Nullable public Integer nrMatches;

            public TeamMatchesEntity(@NonNull String publicTeamId, @NonNull String name, @NonNull String id, @NonNull String description, @NonNull String shortName, @NonNull Boolean isActive, @NonNull TeamEntity.Gender gender, @NonNull Club club) {
                super(publicTeamId, name, id, description, shortName, isActive, gender, club);
            }
        }
    }

    /**
     * Warnings and errors each hold one optional text and arrive as lists on the outer entity.
     */
    public static class TeamWarningsEntity implements Serializable {
        @SerializedName("Warning") @Nullable public String warning;
    }

    public static class TeamErrorsEntity implements Serializable {
        @SerializedName("Error") @Nullable public String error;
    }
}
