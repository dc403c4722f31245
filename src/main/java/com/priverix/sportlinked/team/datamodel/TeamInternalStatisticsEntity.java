package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.team.logic.TeamPersonStatistics;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for a team's own statistics per member: man of the match votes, trainings, driving.
 */
public class TeamInternalStatisticsEntity implements Serializable {
    @SerializedName("TeamPersonStatistics") @NonNull public List<TeamPersonStatistics> teamPersonStatisticsList;

    public TeamInternalStatisticsEntity(@NonNull List<TeamPersonStatistics> teamPersonStatisticsList) {
        this.teamPersonStatisticsList = teamPersonStatisticsList;
    }
}
