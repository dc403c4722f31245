/*
 * Compares two competition rows so that teams sort by their sortOrder field, and teams with an
 * equal sortOrder sort by name; it is a plain function, so it can be passed wherever a
 * two-argument comparison is expected.
 */
package com.priverix.sportlinked.user.viewmodel

import com.priverix.sportlinked.user.UserMyTeamTaskOverviewFragment
import com.priverix.sportlinked.user.logic.UserCompetitionData

/**
 * Orders teams by their sort order, then by name.
 */
class UserTeamSortedBy : (UserMyTeamTaskOverviewFragment.UserChildCompetitionDataElement, UserMyTeamTaskOverviewFragment.UserChildCompetitionDataElement) -> Int {
    override fun invoke(o1: UserMyTeamTaskOverviewFragment.UserChildCompetitionDataElement, o2: UserMyTeamTaskOverviewFragment.UserChildCompetitionDataElement): Int {
        // Both rows must hold a UserCompetitionData.UserTeam; the cast throws for any other kind
        // of team.
        val order = (o1.userTeam as UserCompetitionData.UserTeam).sortOrder.compareTo((o2.userTeam as UserCompetitionData.UserTeam).sortOrder)
        // A null name counts as an empty string, so nameless teams sort ahead of named ones within
        // the same sortOrder.
        return if (order != 0) order else (o1.userTeam.teamName ?: "").compareTo(o2.userTeam.teamName ?: "")
    }
}
