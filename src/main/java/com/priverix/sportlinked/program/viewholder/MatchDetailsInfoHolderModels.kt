package com.priverix.sportlinked.program.viewholder

import com.priverix.sportlinked.club.logic.Club

/**
 * Rows of the match info list on the match tab.
 */
abstract class MatchDetailsInfoBaseHolderModel

class MatchDetailsInfoHolderModel(val key: String?, val value: String?) : MatchDetailsInfoBaseHolderModel()

class MatchDetailsInfoBannerHolderModel(val url: String, val title: String?, val value: String?) :
    MatchDetailsInfoBaseHolderModel()

class MatchDetailsInfoClubColorsHolderModel(
    val club: Club,
    val shirt: String?,
    val shorts: String?,
    val stocking: String?
) : MatchDetailsInfoBaseHolderModel()

/**
 * A row of an announcement's info list; the key is its title.
 */
class AnnouncementDetailsInfoHolderModel(
    val url: String?,
    val title: String?,
    val value: String?,
    val highlight: Boolean?,
    val icon: String?
)
