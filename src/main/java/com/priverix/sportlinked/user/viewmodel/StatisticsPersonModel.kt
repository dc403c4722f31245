package com.priverix.sportlinked.user.viewmodel

import com.priverix.sportlinked.team.logic.TeamTaskOverview

/**
 * A team member with how often the member did each task; combinedStatisticList holds the numbers
 * of the whole team, so the highest per task can be marked.
 */
data class StatisticsPersonModel(
    val personStatistics: TeamTaskOverview.PersonStatistics,
    val combinedStatisticList: List<TeamTaskOverview.TeamTaskStatistic>
) : MyTeamTaskBaseHolderModel()
