package com.priverix.sportlinked.matchform.model

import com.priverix.sportlinked.matchform.logic.MatchFormInfo
import java.io.Serializable

/**
 * One row of the match status picker; a null status is the "none" row.
 */
class MatchCancelItemModel(
    val disciplineStatus: MatchFormInfo.Details.DisciplineStatus?,
    var isSelected: Boolean
) : Serializable
