package com.priverix.sportlinked.program.viewmodel

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview
import com.priverix.sportlinked.person.viewmodel.PersonViewModel

/**
 * Models of the team-task rows and dialogs of the my-team tab.
 */
interface MatchDetailsBaseMyTeamModel

interface MyTeamTasksPopupBaseModel

/**
 * One status of a task as offered to one attendee; a tap reports the attendee and the status.
 */
class TaskStatusInfo(
    val status: String,
    val statusDescription: String,
    val statusIcon: Bitmap?,
    val isSelected: Boolean,
    val isTaskLocked: Boolean,
    val noOfPersonsWithStatus: Int,
    val statusClickFunction: (personId: String, status: String) -> Unit
)

/**
 * One status of a task in the presence pop-up; a tap reports the status.
 */
class MyTeamTaskStatusInfo(
    val status: String,
    val statusIcon: Bitmap?,
    val isTaskLocked: Boolean,
    val noOfPersonsWithStatus: Int,
    val statusClickFunction: (String) -> Unit
)

/**
 * A task with more than one status in the presence pop-up.
 */
data class MultiStatusTaskModel(
    val currentTaskInfo: MatchTeamTaskOverview.TaskInfo,
    val taskIcon: Bitmap?,
    val taskTitleText: String,
    val remainingAssignmentsCount: Int,
    val status: String,
    val statusInfoList: List<MyTeamTaskStatusInfo>
) : MyTeamTasksPopupBaseModel

class WarningMessageModel(val warningMessage: String, val warningIcon: Drawable?)

/**
 * Header of the assign-task dialog: the lock warning and the statuses of the user's attendees.
 */
class AssignTaskHeaderModel(
    val adZone: String?,
    val warningMessageModel: WarningMessageModel,
    val hasMultipleAllowedStatus: Boolean,
    val titleTaskActionLabel: String?,
    val attendeeTaskStatusList: List<Pair<MatchTeamTaskOverview.TeamPersonAttendee, List<TaskStatusInfo>>>
)

/**
 * A team member offered for a task: how often they did it this season and their other tasks.
 */
class AssignPersonListModel(
    val assignPerson: AssignPerson,
    val taskIconsList: List<String>,
    val presentImageId: Int,
    val presentBackgroundId: Int
) : PersonViewModel(assignPerson.teamPersonAttendee, false) {
    class AssignPerson(val teamPersonAttendee: MatchTeamTaskOverview.TeamPersonAttendee, val seasonTotalCount: Int)
}
