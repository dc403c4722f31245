/*
 * Groups the teams Gson reads for one person. Own teams carry a sort order and an optional
 * national team record, while guest teams are plain Team objects. Both lists start empty, so a
 * response that lacks either key still yields an empty list rather than null.
 */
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
 * The teams of a person: own teams (in their order) and teams played for as a guest.
 */
public class PersonCompetitionData implements Serializable {
    @NonNull
    @SerializedName("PersonTeam")
    public List<PersonTeam> personTeamList = new ArrayList<>();
    @NonNull
    @SerializedName("GuestTeams")
    public List<Team> guestTeamsList = new ArrayList<>();

    public static class PersonTeam extends Team {
        @SerializedName("SortOrder")
        public int sortOrder;
        @Nullable
        @SerializedName("PersonNationalTeamData")
        public PersonNationalTeamData personNationalTeamData;

        /**
         * Passes the team fields on to Team; sortOrder stays 0 and personNationalTeamData stays
         * null until they are set.
         */
        public PersonTeam(@NonNull String publicTeamId, @NonNull String name, @NonNull String id, @NonNull String description, @NonNull String shortName,
                          @NonNull Boolean isActive, @NonNull Gender gender, @NonNull Club club) {
            super(publicTeamId, name, id, description, shortName, isActive, gender, club);
        }
    }
}
