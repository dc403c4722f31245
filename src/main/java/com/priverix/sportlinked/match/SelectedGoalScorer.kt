package com.priverix.sportlinked.match

import java.io.Serializable

/**
 * The scorer picked for a goal; an own goal has no person (see OwnGoalScorer).
 */
open class SelectedGoalScorer(
    val personId: String?,
    val roleId: String?,
    val name: String,
    val isHomeTeam: Boolean,
) : Serializable
