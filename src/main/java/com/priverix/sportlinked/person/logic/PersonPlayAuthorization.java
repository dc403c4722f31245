package com.priverix.sportlinked.person.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.team.logic.Team;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Whether a person may play for a team: how many matches they played for which teams, of how many
 * allowed, with a status and an optional explanation.
 */
public class PersonPlayAuthorization implements Serializable {
    @NonNull
    @SerializedName("PersonId")
    public String personId;
    @Nullable
    @SerializedName("Status")
    public Status status;
    @SerializedName("MaxMatches")
    public int maxMatches;
    @SerializedName("YellowCards")
    public int yellowCards;
    @Nullable
    @SerializedName("SpecialText")
    public String specialText;
    @NonNull
    @SerializedName("TeamMatches")
    public List<TeamMatches> teamMatchesList = new ArrayList<>();

    public enum Status {
        OK, NOT_OK, SPECIAL
    }

    /**
     * A team with the number of matches the person played for it.
     */
    public static class TeamMatches extends Team {
        @SerializedName("NrMatches")
        public int nrMatches;

        public TeamMatches(@NonNull String publicTeamId, @NonNull String name, @NonNull String id, @NonNull String description,
                           @NonNull String shortName, @NonNull Boolean isActive, @NonNull Gender gender, @NonNull Club club) {
            super(publicTeamId, name, id, description, shortName, isActive, gender, club);
        }
    }
}
