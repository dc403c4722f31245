/*
 * Holds match event statistics per person, both for the whole team and split per pool, and picks
 * which set the shared isMax check should run over. getTeamPersonStatisticsForPool returns this
 * object, a matching pool entry or an always-empty holder, each typed as
 * TeamPersonStatisticsWithMax.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.pool.datamodel.PoolEntity;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.team.datamodel.TeamMatchEventStatisticsEntity;
import com.priverix.sportlinked.team.helper.TeamPersonStatisticsWithMax;

import java.util.ArrayList;
import java.util.List;

public class TeamMatchEventStatistics extends TeamMatchEventStatisticsEntity implements TeamPersonStatisticsWithMax {
    public TeamMatchEventStatistics(@NonNull List<TeamPersonStatistics> teamPersonStatisticsList, @NonNull List<PoolTeamPersonMatchEventStatistics> poolTeamPersonMatchEventStatisticsList) {
        super(teamPersonStatisticsList, poolTeamPersonMatchEventStatisticsList);
    }

    public TeamPersonStatisticsWithMax getTeamPersonStatisticsForPool(Pool pool){
        if (pool == null){
            return this;
        }

        for (PoolTeamPersonMatchEventStatistics poolTeamPersonMatchEventStatistics : poolTeamPersonMatchEventStatisticsList) {
            // Matching goes through the entity's equals called with a Pool argument, and the first
            // equal entry in list order wins.
            if (poolTeamPersonMatchEventStatistics.equals(pool)){
                return poolTeamPersonMatchEventStatistics;
            }
        }

        // With no matching pool, a method reference stands in for the interface's single abstract
        // method. It gives a fresh empty list on each call, so isMax is false for every person.
        return TeamMatchEventStatistics::emptyList;
    }

    @Override
    public List<TeamPersonStatistics> getList() {
        return teamPersonStatisticsList;
    }

    /**
     * Returned raw so the method reference fits getList's List<TeamPersonStatistics> return type.
     */
    public static List emptyList(){
        return new ArrayList<>();
    }

    public static class PoolTeamPersonMatchEventStatistics extends PoolTeamPersonMatchEventStatisticsEntity implements TeamPersonStatisticsWithMax {
        public PoolTeamPersonMatchEventStatistics(@NonNull PoolEntity.CompetitionKind competitionKind, @NonNull String name, @NonNull Integer sortOrder, @NonNull String description, @NonNull Long poolId, @NonNull List<TeamPersonStatistics> teamPersonStatisticsList) {
            super(competitionKind, name, sortOrder, description, poolId, teamPersonStatisticsList);
        }

        @Override
        public List<TeamPersonStatistics> getList() {
            return teamPersonStatisticsList;
        }
    }
}
