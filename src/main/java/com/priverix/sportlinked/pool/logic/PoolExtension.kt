/*
 * Provides sorting helpers that order pools, or screen elements wrapping a pool, by their next and
 * previous match dates. Each helper returns a new stably sorted list and leaves its input as it
 * was. Dates are String values compared as plain text through nullsFirst and nullsLast, so the
 * order follows their text, and missing dates go to a fixed end. Most helpers rank by previous
 * date newest first with missing ones last, then break ties by next date soonest first. The first
 * helper leads with the next date instead, one delegates to PoolAssignmentsComparator, and the
 * user results helpers first drop elements with no match results.
 */
@file:JvmName("PoolExtension")

package com.priverix.sportlinked.pool.logic

import com.priverix.sportlinked.networking.Tuple
import com.priverix.sportlinked.program.logic.ProgramItemMatch
import com.priverix.sportlinked.standing.BaseStandingsFragment
import com.priverix.sportlinked.team.TeamResultsFragment
import com.priverix.sportlinked.team.logic.TeamPoolAssignments
import com.priverix.sportlinked.user.UserProgramResultsFragment
import com.priverix.sportlinked.user.UserResultsFragment
import com.priverix.sportlinked.user.UserStandingsFragment

/**
 * Sorts by next date ascending with missing next dates last, then breaks ties on the previous
 * date.
 */
fun sortPoolsByNextMatchDatePreviousMatchDateDescending(poolList: List<Pool>): List<Pool> {
    val nextMatchDateComparator = nullsLast<String>()
    val nextComparator = Comparator<Pool> { o1, o2 -> nextMatchDateComparator.compare(o1.nextMatchDate, o2.nextMatchDate) }
    val previousMatchDateComparator = nullsLast<String>()
    val comparator = Comparator<Pool> { o1, o2 ->
        var comparison = nextComparator.compare(o1, o2)
        if (comparison == 0) {
            // Swapping o1 and o2 on a nullsLast comparator reverses both the order and where nulls
            // land, so previous dates run newest first and a missing previous date comes first;
            // for example, o1 missing and o2 set gives compare(set, null) = -1, which puts o1
            // first.
            comparison = previousMatchDateComparator.compare(o2.previousMatchDate, o1.previousMatchDate)
        }
        comparison
    }
    return poolList.sortedWith(comparator)
}

fun sortPoolsByPreviousMatchDateDescendingNextMatchDate(poolList: List<Pool>): List<Pool> {
    val previousMatchDateComparator = nullsFirst<String>()
    // Swapped arguments on nullsFirst give previous dates newest first with missing ones last: o1
    // missing and o2 set gives compare(set, null) > 0, so o1 moves after o2.
    val firstComparator = Comparator<Pool> { o1, o2 -> previousMatchDateComparator.compare(o2.previousMatchDate, o1.previousMatchDate) }
    val nextMatchDateComparator = nullsLast<String>()
    val comparator = Comparator<Pool> { o1, o2 ->
        var comparison = firstComparator.compare(o1, o2)
        if (comparison == 0) {
            // Used only when the previous dates are equal or both missing; next dates then ascend
            // with missing ones last.
            comparison = nextMatchDateComparator.compare(o1.nextMatchDate, o2.nextMatchDate)
        }
        comparison
    }
    return poolList.sortedWith(comparator)
}

/**
 * The whole ordering comes from PoolAssignmentsComparator: dateless pools first, then next date
 * ascending, then previous date descending.
 */
fun sortPoolsByNextMatchDateTeamPoolAssignment(poolList: List<TeamPoolAssignments.TeamPool>): List<TeamPoolAssignments.TeamPool> {
    return poolList.sortedWith(PoolAssignmentsComparator)
}

/**
 * Same two-key ordering as sortPoolsByPreviousMatchDateDescendingNextMatchDate, read from the pool
 * in each tuple's x; the PoolCompetitionData half plays no part.
 */
fun sortPoolsByPreviousMatchDateDescendingPersonTeams(poolList: List<Tuple<Pool, PoolCompetitionData>>): List<Tuple<Pool, PoolCompetitionData>> {
    val previousMatchDateComparator = nullsFirst<String>()
    val firstComparator = Comparator<Tuple<Pool, PoolCompetitionData>> { o1, o2 -> previousMatchDateComparator.compare(o2.x.previousMatchDate, o1.x.previousMatchDate) }
    val nextMatchDateComparator = nullsLast<String>()
    val comparator = Comparator<Tuple<Pool, PoolCompetitionData>> { o1, o2 ->
        var comparison = firstComparator.compare(o1, o2)
        if (comparison == 0) {
            comparison = nextMatchDateComparator.compare(o1.x.nextMatchDate, o2.x.nextMatchDate)
        }
        comparison
    }
    return poolList.sortedWith(comparator)
}

/**
 * Same two-key ordering, applied to each element's pool.
 */
fun sortPoolsByPreviousMatchDateDescendingTeamResults(poolList: List<TeamResultsFragment.MatchResultsElement>): List<TeamResultsFragment.MatchResultsElement> {
    val previousMatchDateComparator = nullsFirst<String>()
    val firstComparator = Comparator<TeamResultsFragment.MatchResultsElement> { o1, o2 -> previousMatchDateComparator.compare(o2.pool.previousMatchDate, o1.pool.previousMatchDate) }
    val nextMatchDateComparator = nullsLast<String>()
    val comparator = Comparator<TeamResultsFragment.MatchResultsElement> { o1, o2 ->
        var comparison = firstComparator.compare(o1, o2)
        if (comparison == 0) {
            comparison = nextMatchDateComparator.compare(o1.pool.nextMatchDate, o2.pool.nextMatchDate)
        }
        comparison
    }
    return poolList.sortedWith(comparator)
}

fun sortPoolsByPreviousMatchDateDescendingUserProgramResults(poolList: List<UserProgramResultsFragment.MatchResultsElement>): List<UserProgramResultsFragment.MatchResultsElement> {
    // Elements with an empty match result list are dropped before sorting, so the result can be
    // shorter than the input, or empty.
    return poolList.filter { it.matchResults.matchResultList.isNotEmpty() }
            .sortedWith(Comparator { o1, o2 ->
                Comparator<UserProgramResultsFragment.MatchResultsElement> { o3, o4 ->
                    nullsFirst<String>().compare(o4.pool.previousMatchDate, o3.pool.previousMatchDate)
                }.then(Comparator { o3, o4 -> nullsLast<String>().compare(o3.pool.nextMatchDate, o4.pool.nextMatchDate) }).compare(o1, o2)
            })
}

/**
 * Same filter and ordering as the program results helper, for UserResultsFragment elements.
 */
fun sortPoolsByPreviousMatchDateDescendingUserResults(poolList: List<UserResultsFragment.MatchResultsElement>): List<UserResultsFragment.MatchResultsElement> {
    return poolList.filter { it.matchResults.matchResultList.isNotEmpty() }
            .sortedWith(Comparator { o1, o2 ->
                Comparator<UserResultsFragment.MatchResultsElement> { o3, o4 ->
                    nullsFirst<String>().compare(o4.pool.previousMatchDate, o3.pool.previousMatchDate)
                }.then(Comparator { o3, o4 -> nullsLast<String>().compare(o3.pool.nextMatchDate, o4.pool.nextMatchDate) }).compare(o1, o2)
            })
}

/**
 * Takes the same element type and applies the same filter and ordering as
 * sortPoolsByPreviousMatchDateDescendingUserProgramResults.
 */
fun sortPoolsByPreviousMatchDateDescendingUserResultsFilter(poolList: List<UserProgramResultsFragment.MatchResultsElement>): List<UserProgramResultsFragment.MatchResultsElement> {
    return poolList.filter { it.matchResults.matchResultList.isNotEmpty() }
            .sortedWith(Comparator { o1, o2 ->
                Comparator<UserProgramResultsFragment.MatchResultsElement> { o3, o4 ->
                    nullsFirst<String>().compare(o4.pool.previousMatchDate, o3.pool.previousMatchDate)
                }.then(Comparator { o3, o4 -> nullsLast<String>().compare(o3.pool.nextMatchDate, o4.pool.nextMatchDate) }).compare(o1, o2)
            })
}

/**
 * Same two-key ordering for standings elements, read from each element's pool.
 */
fun sortPoolsByPreviousMatchDateDescendingTeamStandings(poolList: List<BaseStandingsFragment.PoolElement>): List<BaseStandingsFragment.PoolElement> {
    val previousMatchDateComparator = nullsFirst<String>()
    val firstComparator = Comparator<BaseStandingsFragment.PoolElement> { o1, o2 -> previousMatchDateComparator.compare(o2.pool.previousMatchDate, o1.pool.previousMatchDate) }
    val nextMatchDateComparator = nullsLast<String>()
    val comparator = Comparator<BaseStandingsFragment.PoolElement> { o1, o2 ->
        var comparison = firstComparator.compare(o1, o2)
        if (comparison == 0) {
            comparison = nextMatchDateComparator.compare(o1.pool.nextMatchDate, o2.pool.nextMatchDate)
        }
        comparison
    }
    return poolList.sortedWith(comparator)
}

fun sortPoolsByPreviousMatchDateDescendingUserStandings(poolList: List<UserStandingsFragment.UserChildPoolStandingElement>): List<UserStandingsFragment.UserChildPoolStandingElement> {
    val previousMatchDateComparator = nullsFirst<String>()
    val firstComparator = Comparator<UserStandingsFragment.UserChildPoolStandingElement> { o1, o2 ->
        previousMatchDateComparator.compare(o2.poolStandingElement?.pool?.previousMatchDate, o1.poolStandingElement?.pool?.previousMatchDate)
    }
    val nextMatchDateComparator = nullsLast<String>()
    return poolList.sortedWith(
            Comparator<UserStandingsFragment.UserChildPoolStandingElement> { o1, o2 ->
                var comparison = firstComparator.compare(o1, o2)
                if (comparison == 0) {
                    comparison = nextMatchDateComparator.compare(o1.poolStandingElement?.pool?.nextMatchDate, o2.poolStandingElement?.pool?.nextMatchDate)
                }
                comparison
            }
    )
}

/**
 * Sorts ascending by timestamp; sortedBy is stable, so matches with equal timestamps keep their
 * input order.
 */
fun sortTeamProgramMatches(matches: List<ProgramItemMatch>): List<ProgramItemMatch> {
    return matches.sortedBy { match -> match.timestamp }
}
