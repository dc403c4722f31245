package com.priverix.sportlinked.match

import android.content.Context
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.match.logic.MatchEvent
import com.priverix.sportlinked.match.logic.MatchPeriod

/**
 * Adding a goal or a substitution to a match, for the teams whose events the user may edit.
 * insertMatchEventFunction sends the event: (context, event id or null, public match id, event).
 */
data class AddMatchEventModel(
    val isGoalEnabled: Boolean,
    val isSubstitutionEnabled: Boolean,
    val isHomeTeamEnabledForGoal: Boolean,
    val isAwayTeamEnabledForGoal: Boolean,
    val isHomeTeamSelectedForGoal: Boolean,
    val listTimeSelection: List<Int>,
    val isHomeMatchEventEditorAuthorized: Boolean,
    val isAwayMatchEventEditorAuthorized: Boolean,
    val publicMatchId: String,
    val homeClubLogo: Image?,
    val awayClubLogo: Image?,
    val loggedInPersonId: String?,
    val homeTeamPublicTeamId: String,
    val awayTeamPublicTeamId: String,
    val matchPeriodList: List<MatchPeriod>,
    val insertMatchEventFunction: (Context, Int?, String, MatchEvent) -> Unit,
) : MatchEventViewHolderModel()
