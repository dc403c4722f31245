package com.priverix.sportlinked.match

/**
 * What the match event widget shows: adding an event, or editing a goal or a substitution.
 */
sealed class MatchEventViewHolderModel
