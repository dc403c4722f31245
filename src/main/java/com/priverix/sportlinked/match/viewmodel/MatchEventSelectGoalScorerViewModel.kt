/*
 * Fetches a match's result details by publicMatchId and publishes one team's person list for
 * choosing a goal scorer. The request runs on the io scheduler and its result is handled on the
 * main thread. The loading flag is raised at subscription and cleared when the stream ends, and
 * errors go to the network error event.
 */
package com.priverix.sportlinked.match.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData

import com.priverix.sportlinked.match.logic.MatchResultTeamPerson
import com.priverix.sportlinked.match.service.MatchResultDetailsService
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.networking.LoadingPolicy
import com.priverix.sportlinked.util.viewmodel.BaseViewModel
import com.priverix.sportlinked.util.viewmodel.SingleLiveEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MatchEventSelectGoalScorerViewModel(val publicMatchId: String) : BaseViewModel() {

    private val teamPersonListEvent = SingleLiveEvent<List<MatchResultTeamPerson>>()
    val teamPersonList: LiveData<List<MatchResultTeamPerson>> = teamPersonListEvent

    /**
     * Each call starts a new request that is added to compositeDisposable. For example, home =
     * true publishes homeTeamPersonList and home = false publishes awayTeamPersonList.
     */
    fun getGoalScorers(context: Context, home: Boolean) {
        compositeDisposable.add(
            HttpApiCallerFactory.entity(
                context,
                LoadingPolicy.cachedOrRefresh()
            ).create(MatchResultDetailsService::class.java)
                .getMatchResultDetails(publicMatchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    isLoadingSingleLiveEvent.postValue(true)
                }.doFinally {
                    // doFinally runs after success, after an error, or on disposal, so the loading
                    // flag is cleared in every case.
                    isLoadingSingleLiveEvent.postValue(false)
                }.subscribe({
                    teamPersonListEvent.value = if (home) {
                        it.homeTeamPersonList
                    } else {
                        it.awayTeamPersonList
                    }
                }, {
                    // Setting value directly, not through postValue, works here because observeOn
                    // has already moved delivery to the main thread.
                    networkErrorSingleLiveEvent.value = it
                })
        )
    }
}
