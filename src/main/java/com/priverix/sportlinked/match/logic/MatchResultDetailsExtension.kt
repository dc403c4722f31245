@file:JvmName("MatchResultDetailsExtension")

package com.priverix.sportlinked.match.logic

/** Goals can be added for each team whose events the user may edit. */
fun MatchResultDetails.isGoalEnabled(): Boolean =
    isHomeMatchEventEditorAuthorized || isAwayMatchEventEditorAuthorized

/** A substitution needs players in the line-up of a team whose events the user may edit. */
fun MatchResultDetails.isSubstitutionEnabled(): Boolean =
    (isHomeMatchEventEditorAuthorized && getPlayers(true).isNotEmpty()) ||
            (isAwayMatchEventEditorAuthorized && getPlayers(false).isNotEmpty())

fun MatchResultDetails.isHomeTeamEnabledForGoal(): Boolean = isHomeMatchEventEditorAuthorized

fun MatchResultDetails.isAwayTeamEnabledForGoal(): Boolean = isAwayMatchEventEditorAuthorized

/** The home team is preselected when the user may edit its events. */
fun MatchResultDetails.isHomeTeamSelectedForGoal(): Boolean = isHomeMatchEventEditorAuthorized

/** The minutes an event can be given: 1 up to the end of regular time plus extra time. */
fun MatchResultDetails.getExtraTimeSelectionList(): List<Int> {
    val last = (duration ?: 0) + (extraTime ?: competitionDetails?.extraTime ?: 0)
    return (1..last).toList()
}
