/*
 * Carries a transport proposal as a list of coming matches plus the team's planner settings, both
 * read from one JSON response. MatchEntity describes one match: its id, optional number, date and
 * time, optional location, home and visiting Team, and the persons assigned to drive. All classes
 * are Serializable, so the proposal can be passed on as one object.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamMatchTransportProposal;
import com.priverix.sportlinked.team.logic.TeamTransportPlanner;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for the auto planner's proposal: the coming matches, each with its drivers.
 */
public class TeamMatchTransportProposalEntity implements Serializable {
    @SerializedName("Match") @NonNull public List<TeamMatchTransportProposal.Match> matchList;
    /**
     * The team's planner settings, delivered together with the matches under the
     * "TeamTransportPlanner" key.
     */
    @SerializedName("TeamTransportPlanner") @NonNull public TeamTransportPlanner teamTransportPlanner;

    public TeamMatchTransportProposalEntity(@NonNull List<TeamMatchTransportProposal.Match> matchList, @NonNull TeamTransportPlanner teamTransportPlanner) {
        this.matchList = matchList;
        this.teamTransportPlanner = teamTransportPlanner;
    }

    public static class MatchEntity implements Serializable {
        @SerializedName("PublicMatchId") @NonNull public String publicMatchId;
        /**
         * Boxed and nullable because a match may have no number.
         */
        @SerializedName("MatchNumber") @Nullable public Integer matchNumber;
        /**
         * Kept as the string received; nothing here parses it into a date.
         */
        @SerializedName("MatchDateTime") @NonNull public String matchDateTime;
        @SerializedName("Location") @Nullable public String location;
        @SerializedName("HomeTeam") @NonNull public Team homeTeam;
        @SerializedName("VisitingTeam") @NonNull public Team visitingTeam;
        /** The drivers of this match. */
        @SerializedName("Person") @NonNull public List<Person> personList;

        /**
         * Sets every field, including the nullable matchNumber and location, which callers may
         * pass as null.
         */
        public MatchEntity(@NonNull String publicMatchId, @Nullable Integer matchNumber, @NonNull String matchDateTime, @Nullable String location, @NonNull Team homeTeam, @NonNull Team visitingTeam, @NonNull List<Person> personList) {
            this.publicMatchId = publicMatchId;
            this.matchNumber = matchNumber;
            this.matchDateTime = matchDateTime;
            this.location = location;
            this.homeTeam = homeTeam;
            this.visitingTeam = visitingTeam;
            this.personList = personList;
        }
    }
}
