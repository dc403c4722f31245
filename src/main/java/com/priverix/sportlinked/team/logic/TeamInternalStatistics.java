/*
 * Wraps team-wide person statistics so the shared isMax check runs over the
 * teamPersonStatisticsList inherited from TeamInternalStatisticsEntity.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.datamodel.TeamInternalStatisticsEntity;
import com.priverix.sportlinked.team.helper.TeamPersonStatisticsWithMax;

import java.util.List;

public class TeamInternalStatistics extends TeamInternalStatisticsEntity implements TeamPersonStatisticsWithMax {
    public TeamInternalStatistics(@NonNull List<TeamPersonStatistics> teamPersonStatisticsList) {
        super(teamPersonStatisticsList);
    }

    @Override
    public List<TeamPersonStatistics> getList() {
        return teamPersonStatisticsList;
    }
}
