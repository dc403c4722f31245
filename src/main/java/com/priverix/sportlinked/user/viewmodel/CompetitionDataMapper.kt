/*
 * Maps one child perspective to a stream of competition-data elements: it builds the
 * competition-data service from the given Retrofit instance, requests data for that perspective's
 * personId, and passes each response to CompetitionDataFlatMapper along with the same perspective.
 */
package com.priverix.sportlinked.user.viewmodel

import com.priverix.sportlinked.user.UserMyTeamTaskOverviewFragment
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.service.UserCompetitionDataService
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import retrofit2.Retrofit

class CompetitionDataMapper(private val retrofit: Retrofit) : Function<UserChildPerspective, ObservableSource<UserMyTeamTaskOverviewFragment.UserChildCompetitionDataElement>> {
    override fun apply(userChildPerspective: UserChildPerspective): ObservableSource<UserMyTeamTaskOverviewFragment.UserChildCompetitionDataElement> {
        // The service is created anew on every apply call, so each perspective issues its own
        // request.
        return retrofit
            .create(UserCompetitionDataService::class.java)
            .getUserCompetitionData(userChildPerspective.personId, true, null)
            .toObservable()
            .flatMap(CompetitionDataFlatMapper(userChildPerspective))
    }
}
