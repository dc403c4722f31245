/*
 * Loads team data for the task-overview screen and exposes it as read-only LiveData backed by
 * private event holders. Each request runs on the IO scheduler, delivers on the main thread and is
 * tracked by compositeDisposable; any failure goes to networkErrorSingleLiveEvent instead of a
 * result.
 */
package com.priverix.sportlinked.user.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.networking.LoadingPolicy
import com.priverix.sportlinked.team.logic.Team
import com.priverix.sportlinked.team.logic.TeamTaskOverview
import com.priverix.sportlinked.team.service.TeamTaskOverviewService
import com.priverix.sportlinked.user.UserMyTeamTaskOverviewFragment
import com.priverix.sportlinked.user.service.UserService
import com.priverix.sportlinked.util.viewmodel.BaseViewModel
import com.priverix.sportlinked.util.viewmodel.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyTeamTaskOverviewViewModel : BaseViewModel() {
    private val teamTaskOverviewEvent = SingleLiveEvent<TeamTaskOverview>()
    val teamTaskOverview: LiveData<TeamTaskOverview>
        get() = teamTaskOverviewEvent

    private val userTeamListEvent = SingleLiveEvent<List<Team>>()
    val userTeamList: LiveData<List<Team>>
        get() = userTeamListEvent

    /**
     * Fetches the overview for publicTeamId under the cachedOrRefresh policy; the loading flag is
     * only touched when showLoader is true, which defaults to false.
     */
    fun getTeamTaskOverviewService(context: Context, publicTeamId: String, showLoader: Boolean = false) {
        compositeDisposable.add(
            HttpApiCallerFactory.entity(context, LoadingPolicy.cachedOrRefresh())
                .create(TeamTaskOverviewService::class.java)
                .getTeamTaskOverview(publicTeamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    if (showLoader) {
                        isLoadingSingleLiveEvent.postValue(true)
                    }
                }
                .doFinally { if (showLoader) {
                    // doFinally clears the flag after success, error or disposal alike.
                    isLoadingSingleLiveEvent.postValue(false)
                } }
                .subscribe({ teamTaskOverview ->
                    teamTaskOverviewEvent.value = teamTaskOverview
                }, { error -> networkErrorSingleLiveEvent.value = error }))
    }

    /**
     * The user is always loaded with cachedOrRefresh, while the per-perspective competition
     * requests use the caller built from useCache, so only those follow the cache choice.
     */
    fun getUserTeamList(context: Context, useCache: Boolean) {
        val cachedOrRefreshApiCaller = HttpApiCallerFactory.entity(context, useCache)
        val refreshApiCaller = HttpApiCallerFactory.entity(context, LoadingPolicy.cachedOrRefresh())
        // toList emits once, after every competition stream completes; an error in any request
        // skips the success handler entirely.
        compositeDisposable.add(refreshApiCaller
            .create(UserService::class.java)
            .user
            .flatMapObservable(UserChildPerspectiveMapper)
            .flatMap(CompetitionDataMapper(cachedOrRefreshApiCaller))
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ competitionDataElementList: List<UserMyTeamTaskOverviewFragment.UserChildCompetitionDataElement> ->
                // one entry per team, ordered and with label titles first
                val uniqueUserTeamsByPublicId = competitionDataElementList.distinctBy { data ->
                    data.userTeam.publicTeamId
                }.sortedWith(Comparator<UserMyTeamTaskOverviewFragment.UserChildCompetitionDataElement>(UserTeamSortedBy())).sortedByDescending(UserMyTeamTaskOverviewFragment.UserChildCompetitionDataElement::isLabelTitle)

                // distinctBy kept the first arrival per publicTeamId; sortedByDescending is
                // stable, so label titles move first while keeping UserTeamSortedBy order, e.g.
                // [A(no label), B(label)] becomes [B, A].
                userTeamListEvent.value = uniqueUserTeamsByPublicId.map { data -> data.userTeam }
            }, { error -> networkErrorSingleLiveEvent.value = error })
        )
    }
}
