/*
 * Turns one competition-data answer into a stream of team elements for the perspective given at
 * construction, so it can serve as a flatMap step after the data is loaded.
 */
package com.priverix.sportlinked.user.viewmodel

import com.priverix.sportlinked.user.UserMyTeamTaskOverviewFragment
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.logic.UserCompetitionData
import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * One element per team of the perspective's person; teams the person manages are label titles.
 */
class CompetitionDataFlatMapper(private val userChildPerspective: UserChildPerspective) :
    (UserCompetitionData) -> @JvmSuppressWildcards ObservableSource<UserMyTeamTaskOverviewFragment.UserChildCompetitionDataElement> {
    /**
     * Emits one element per team in userTeamList order, each carrying that team's own
     * isTeamManager flag; an empty team list gives a stream that completes at once.
     */
    override fun invoke(userCompetitionData: UserCompetitionData): ObservableSource<UserMyTeamTaskOverviewFragment.UserChildCompetitionDataElement> {
        return Observable.fromIterable(userCompetitionData.userTeamList.map {
            UserMyTeamTaskOverviewFragment.UserChildCompetitionDataElement(userChildPerspective, it, it.isTeamManager)
        })
    }
}
