package com.priverix.sportlinked.share.model

import com.priverix.sportlinked.club.logic.Club
import com.priverix.sportlinked.team.logic.Team
import java.io.Serializable

/** A share row with one team, large. */
class SingleColumnBigPoolAssignmentItemModel(val club: Club, val teamName: String, val isHighlightedTeam: Boolean) : Serializable

/** A share row with one team, small. */
class SingleColumnSmallPoolAssignmentItemModel(val club: Club, val teamName: String, val isHighlightedTeam: Boolean) : Serializable

/** A share row with two teams side by side; the right one may be missing. */
class DoubleColumnPoolAssignmentItemModel(
    val leftTeam: Team,
    val rightTeam: Team?,
    val isLeftHighlightedTeam: Boolean,
    val isRightHighlightedTeam: Boolean
) : Serializable

/** The last share row of a long list: one team and how many more there are. */
class DoubleColumnMorePoolAssignmentItemModel(val leftTeam: Team?, val isLeftHighlightedTeam: Boolean, val moreText: String) : Serializable

/** A share row of a standings table. */
class TeamStandingsShareItemModel(
    val position: Int,
    val club: Club,
    val teamName: String,
    val totalMatches: Int,
    val totalPoints: Int,
    val shouldHighlight: Boolean
) : Serializable
