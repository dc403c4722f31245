/*
 * Carries one task's info, icon, title text, flags, remaining assignment count and presence status
 * as a MyTeamTasksPopupBaseModel, with a callback that takes a status string.
 */
package com.priverix.sportlinked.program.viewmodel

import android.graphics.Bitmap
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview

data class SingleStatusTaskModel(val currentTaskInfo: MatchTeamTaskOverview.TaskInfo, val taskIcon: Bitmap, val taskTitleText: String, val isActive : Boolean, val isAbsentFlow : Boolean, val remainingAssignmentsCount : Int, val parentScreenTitle : String, val presenceStatus: String, val statusClickFunction: (status: String) -> Unit ) : MyTeamTasksPopupBaseModel {
}
