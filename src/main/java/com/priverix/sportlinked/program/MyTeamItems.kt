package com.priverix.sportlinked.program

import android.graphics.drawable.Drawable
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview

/**
 * Rows of the my-team tab: team tasks, the assembly time, players and staff.
 */
abstract class MyTeamBase

class MyTeamTask(val taskInfo: MatchTeamTaskOverview.TaskInfo) : MyTeamBase()

class MyAssemblyTime(
    val icon: Drawable?,
    val isCompleted: Boolean,
    val label: String,
    val status: String,
    val assemblyTime: String?,
    val matchDateTime: String?
) : MyTeamBase()

class MyTeamPlayer(val teamPearsonAttendeePlayer: MatchTeamTaskOverview.TeamPersonAttendee) : MyTeamBase()

class MyTeamStaff(val teamPearsonAttendeeStaff: MatchTeamTaskOverview.TeamPersonAttendee) : MyTeamBase()

/**
 * Tabs of the match details that show the match form and evaluation buttons.
 */
interface MatchSubFragmentWithActionButtons
