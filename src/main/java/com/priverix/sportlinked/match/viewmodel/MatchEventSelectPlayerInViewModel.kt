/*
 * Fetches a match's result details by publicMatchId and publishes one team's person list for
 * choosing the player coming in. The network call runs on the io scheduler, and results and errors
 * are handled on the main thread. The loading flag brackets the request, and failures are passed
 * to the network error event.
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

class MatchEventSelectPlayerInViewModel(val publicMatchId: String) : BaseViewModel() {

    private val teamPersonListEvent = SingleLiveEvent<List<MatchResultTeamPerson>>()
    val teamPersonList: LiveData<List<MatchResultTeamPerson>> = teamPersonListEvent

    /**
     * Each call adds one more subscription to compositeDisposable, so calling it twice runs two
     * requests. The home flag picks the home list when true and the away list when false.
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
                    // postValue is used because doOnSubscribe runs on whichever thread calls
                    // getPlayers.
                    isLoadingSingleLiveEvent.postValue(true)
                }.doFinally {
                    isLoadingSingleLiveEvent.postValue(false)
                }.subscribe({
                    teamPersonListEvent.value = if (home) {
                        it.homeTeamPersonList
                    } else {
                        it.awayTeamPersonList
                    }
                }, {
                    // Main-thread delivery from observeOn allows the error to be set directly on
                    // value.
                    networkErrorSingleLiveEvent.value = it
                })
        )
    }
}
