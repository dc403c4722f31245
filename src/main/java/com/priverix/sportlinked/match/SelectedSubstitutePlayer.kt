package com.priverix.sportlinked.match

import java.io.Serializable

/**
 * A player picked for a substitution: the one going off (isPlayerIn false) or coming on.
 */
class SelectedSubstitutePlayer(
    val personId: String,
    val roleId: String?,
    val name: String,
    val isHomeTeam: Boolean,
    val isPlayerIn: Boolean,
) : Serializable
