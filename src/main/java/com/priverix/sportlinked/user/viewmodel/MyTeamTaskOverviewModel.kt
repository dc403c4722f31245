package com.priverix.sportlinked.user.viewmodel

import com.priverix.sportlinked.team.logic.TeamTaskOverview

/**
 * A team task of the overview: its title and icon.
 */
data class MyTeamTaskOverviewModel(val taskInfo: TeamTaskOverview.TaskInfo) : MyTeamTaskBaseHolderModel()
