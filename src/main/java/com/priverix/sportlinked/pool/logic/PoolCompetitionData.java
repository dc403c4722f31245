package com.priverix.sportlinked.pool.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.logic.MatchResults;
import com.priverix.sportlinked.pool.datamodel.PoolStandingEntity;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * A pool's results and standing.
 */
public class PoolCompetitionData extends MatchResults {
    @Nullable
    @SerializedName("PoolStanding")
    public PoolStandingEntity poolStanding;
    /**
     * True when the backend left results out of this pool (no results shown for it).
     */
    @SerializedName("ResultsFiltered")
    public boolean resultsFiltered;

    public PoolCompetitionData(@NonNull List<MatchResult> matchResultList) {
        super(matchResultList);
    }

    /**
     * MODE_OWN keeps the matches that the team plays; any other mode keeps all.
     */
    public MatchResults filterOnOwnMatches(int resultsMode, Team team) {
        return filter(resultsMode, result -> isTeam(result.homeTeam, team.publicTeamId) || isTeam(result.awayTeam, team.publicTeamId));
    }

    /**
     * MODE_OWN keeps the matches that one of the user's own teams plays; any other mode keeps all.
     */
    public MatchResults filterOnOwnMatches(int resultsMode, UserCompetitionData userCompetitionData) {
        return filter(resultsMode, result -> userCompetitionData != null
                && ((result.homeTeam != null && userCompetitionData.isOwnTeam(result.homeTeam.publicTeamId))
                || (result.awayTeam != null && userCompetitionData.isOwnTeam(result.awayTeam.publicTeamId))));
    }

    private MatchResults filter(int resultsMode, Predicate<MatchResult> own) {
        if (resultsMode != MODE_OWN) {
            return this;
        }
        List<MatchResult> ownResults = new ArrayList<>();
        for (MatchResult result : matchResultList) {
            if (own.test(result)) {
                ownResults.add(result);
            }
        }
        return new MatchResults(ownResults);
    }

    private static boolean isTeam(Team side, String publicTeamId) {
        return side != null && side.publicTeamId.equals(publicTeamId);
    }
}
