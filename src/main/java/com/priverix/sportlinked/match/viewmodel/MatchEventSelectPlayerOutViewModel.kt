/*
 * Fetches a match's result details by publicMatchId and publishes one team's person list for
 * choosing the player going out. The request runs on the io scheduler and is observed on the main
 * thread. The loading flag is on between subscription and termination, and any error is handed to
 * the network error event.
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

class MatchEventSelectPlayerOutViewModel(val publicMatchId: String) : BaseViewModel() {

    private val teamPersonListEvent = SingleLiveEvent<List<MatchResultTeamPerson>>()
    val teamPersonList: LiveData<List<MatchResultTeamPerson>> = teamPersonListEvent

    /**
     * The subscription is kept in compositeDisposable, and a new request starts on each call. For
     * example, home = false publishes awayTeamPersonList.
     */
    fun getPlayers(context: Context, home: Boolean) {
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
                    // This clears the loading flag after a result, after an error, or when the
                    // subscription is disposed.
                    isLoadingSingleLiveEvent.postValue(false)
                }.subscribe({
                    teamPersonListEvent.value = if (home) {
                        it.homeTeamPersonList
                    } else {
                        it.awayTeamPersonList
                    }
                }, {
                    // The error can be set directly on value because observeOn already delivers on
                    // the main thread.
                    networkErrorSingleLiveEvent.value = it
                })
        )
    }
}
