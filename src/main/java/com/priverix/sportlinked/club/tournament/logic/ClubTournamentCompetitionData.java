/*
 * Gson model of a tournament's competition: a list of pools and a list of the user's own teams,
 * both starting empty. Each TournamentPool adds an optional standing and its match results to the
 * Pool fields. The results carry highlight flags for the home and away side. filter reads those
 * flags to pick out the results that involve an own team, leaving the stored list as it is.
 */
package com.priverix.sportlinked.club.tournament.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.logic.MatchResultScore;
import com.priverix.sportlinked.pool.datamodel.PoolStandingEntity;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.team.logic.Team;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A tournament's pools with their results and standings, and the user's own teams in it.
 */
public class ClubTournamentCompetitionData implements Serializable {
    @NonNull
    @SerializedName("TournamentPool")
    public List<TournamentPool> tournamentPoolList = new ArrayList<>();
    @NonNull
    @SerializedName("OwnTeam")
    public List<Team> ownTeamList = new ArrayList<>();

    public static class TournamentPool extends Pool {
        /**
         * Null when the JSON carries no standing for this pool.
         */
        @Nullable
        @SerializedName("PoolStanding")
        public PoolStandingEntity poolStanding;
        @NonNull
        @SerializedName("TournamentMatchResult")
        public List<TournamentMatchResult> tournamentMatchResultList = new ArrayList<>();

        /**
         * Only passes the pool fields on to Pool. The standing and results come from Gson or later
         * assignment.
         */
        public TournamentPool(@NonNull CompetitionKind competitionKind, @NonNull String name, @NonNull Integer sortOrder, @NonNull String description, @NonNull Long poolId) {
            super(competitionKind, name, sortOrder, description, poolId);
        }

        /**
         * The pool's results; with ownTeamOnly just those in which an own team plays.
         */
        public List<TournamentMatchResult> filter(boolean ownTeamOnly) {
            // Builds a new list on each call, in the stored order. Changing the returned list
            // never touches tournamentMatchResultList.
            List<TournamentMatchResult> results = new ArrayList<>();
            for (TournamentMatchResult result : tournamentMatchResultList) {
                // Without ownTeamOnly every result passes. With it, a result passes when either
                // side is flagged. For example, home true and away false passes, while both false
                // is skipped.
                if (!ownTeamOnly || result.highlightHome || result.highlightAway) {
                    results.add(result);
                }
            }
            return results;
        }

        /**
         * A result of the pool; a side is highlighted when it is one of the user's own teams.
         */
        public static class TournamentMatchResult extends MatchResult {
            /**
             * Primitive flags, false when the JSON leaves them out. filter relies only on these
             * two, not on the teams themselves.
             */
            @SerializedName("HighlightHome")
            public boolean highlightHome;
            @SerializedName("HighlightAway")
            public boolean highlightAway;

            public TournamentMatchResult(@NonNull String matchId, @NonNull Integer matchNumber, @NonNull String matchDateTime, @NonNull String matchLocation,
                                         @NonNull Team homeTeam, @NonNull Team awayTeam, @NonNull String status,
                                         @NonNull MatchResultScore homeTeamResult, @NonNull MatchResultScore awayTeamResult) {
                super(matchId, matchNumber, matchDateTime, matchLocation, homeTeam, awayTeam, status, homeTeamResult, awayTeamResult);
            }
        }
    }
}
