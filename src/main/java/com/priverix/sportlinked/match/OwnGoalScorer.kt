package com.priverix.sportlinked.match

import com.priverix.sportlinked.image.logic.Image

/**
 * An own goal: scored by the other team, shown with that team's logo.
 */
class OwnGoalScorer(val teamLogo: Image?, name: String, isHomeTeam: Boolean) :
    SelectedGoalScorer(null, null, name, isHomeTeam)
