/*
 * Statistics header model whose icon and title default to fixed resources. headerClickFunction
 * takes a String and is supplied by the model's creator.
 */
package com.priverix.sportlinked.user.viewmodel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.priverix.sportlinked.R
import com.priverix.sportlinked.team.logic.TeamTaskOverview

data class StatisticsHeaderModel(
    @DrawableRes  val headerIcon: Int = R.drawable.ic_usercheck,
    @StringRes  val headerTitle: Int = R.string.my_team_tasks_executed,
    val listHeaderStatistics: List<TeamTaskOverview.HeaderStatistics>,
    val headerClickFunction: (String) -> Unit
): MyTeamTaskBaseHolderModel()
