/*
 * Holds a team's per-member match event statistics twice: once as totals over all pools and once
 * split into per-pool entries. The nested entity extends Pool and adds the statistics list of that
 * one pool. Everything is Serializable, so a whole result can be passed on at once.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.pool.datamodel.PoolEntity;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.team.logic.TeamMatchEventStatistics;
import com.priverix.sportlinked.team.logic.TeamPersonStatistics;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for a team's match event statistics per member (goals, cards), over all pools and
 * per pool.
 */
public class TeamMatchEventStatisticsEntity implements Serializable {
    /**
     * Totals per member over all matches, one entry per person.
     */
    @SerializedName("TeamPersonStatistics") @NonNull public List<TeamPersonStatistics> teamPersonStatisticsList;
    /**
     * Per-pool entries, typed as TeamMatchEventStatistics.PoolTeamPersonMatchEventStatistics, each
     * holding the members' figures for that pool only.
     */
    @SerializedName("PoolTeamPersonMatchEventStatistics") @NonNull public List<TeamMatchEventStatistics.PoolTeamPersonMatchEventStatistics> poolTeamPersonMatchEventStatisticsList;

    public TeamMatchEventStatisticsEntity(@NonNull List<TeamPersonStatistics> teamPersonStatisticsList, @NonNull List<TeamMatchEventStatistics.PoolTeamPersonMatchEventStatistics> poolTeamPersonMatchEventStatisticsList) {
        this.teamPersonStatisticsList = teamPersonStatisticsList;
        this.poolTeamPersonMatchEventStatisticsList = poolTeamPersonMatchEventStatisticsList;
    }

    /** A pool with the statistics of its matches; equal to the pool itself. */
    public static class PoolTeamPersonMatchEventStatisticsEntity extends Pool {
        /**
         * Covers only the matches of this pool, so summing a member over all entries compares with
         * the totals list of the outer class.
         */
        @SerializedName("TeamPersonStatistics") @NonNull public List<TeamPersonStatistics> teamPersonStatisticsList;

        /**
         * The five pool values go to Pool's constructor first, as Java requires, and only then is
         * the statistics list set.
         */
        public PoolTeamPersonMatchEventStatisticsEntity(@NonNull PoolEntity.CompetitionKind competitionKind, @NonNull String name, @NonNull Integer sortOrder, @NonNull String description, @NonNull Long poolId, @NonNull List<TeamPersonStatistics> teamPersonStatisticsList) {
            super(competitionKind, name, sortOrder, description, poolId);
            this.teamPersonStatisticsList = teamPersonStatisticsList;
        }
    }
}
