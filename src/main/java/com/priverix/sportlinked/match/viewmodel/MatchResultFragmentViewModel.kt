/*
 * Sends insert, remove and update requests for one match event to a MatchEventService built per
 * call from HttpApiCallerFactory, and publishes the returned MatchEvent through
 * matchEventLiveData. All three calls share one pipeline: the request runs on the io scheduler and
 * the result arrives on the main thread. The inherited loading event is raised on subscribe and
 * lowered when the call ends either way, and failures go to the inherited network error event.
 */
package com.priverix.sportlinked.match.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.priverix.sportlinked.match.logic.MatchEvent
import com.priverix.sportlinked.match.service.MatchEventService
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.networking.LoadingPolicy
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.util.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MatchResultFragmentViewModel(val publicMatchId: String) : BaseViewModel() {
    var publicTeamId: String? = null
    var isHome: Boolean = false
    var userChildPerspective: UserChildPerspective? = null
    private val mutableMatchEventLiveData = MutableLiveData<MatchEvent>()
    /**
     * Read-only view of the latest event returned by any of the three calls; only this class can
     * change it.
     */
    val matchEventLiveData: LiveData<MatchEvent> = mutableMatchEventLiveData

    /**
     * Uses the publicMatchId argument, not the constructor property, and passes a possibly null
     * eventId through unchanged.
     */
    fun insertMatchEvent(context: Context, eventId: Int?, publicMatchId: String, matchEvent: MatchEvent) {
        // The loading flag uses postValue because doOnSubscribe may run off the main thread; the
        // result and error are set directly because observeOn has already moved them to the main
        // thread.
        compositeDisposable.add(HttpApiCallerFactory.entity(context, LoadingPolicy.cachedOrRefresh())
            .create(MatchEventService::class.java)
            .insertMatchEvent(eventId, publicMatchId, matchEvent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoadingSingleLiveEvent.postValue(true) }
            .doFinally { isLoadingSingleLiveEvent.postValue(false) }
            .subscribe({ mutableMatchEventLiveData.value = it }) { networkErrorSingleLiveEvent.value = it })
    }

    /**
     * The MatchEvent the server sends back replaces the live data value, as insert and update do,
     * so observers cannot tell which call produced it.
     */
    fun removeMatchEvent(context: Context, eventId: Int, publicMatchId: String) {
        compositeDisposable.add(HttpApiCallerFactory.entity(context, LoadingPolicy.cachedOrRefresh())
            .create(MatchEventService::class.java)
            .removeMatchEvent(eventId, publicMatchId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoadingSingleLiveEvent.postValue(true) }
            .doFinally { isLoadingSingleLiveEvent.postValue(false) }
            .subscribe({ mutableMatchEventLiveData.value = it }) { networkErrorSingleLiveEvent.value = it })
    }

    fun updateMatchEvent(context: Context, eventId: Int?, publicMatchId: String, matchEvent: MatchEvent) {
        compositeDisposable.add(HttpApiCallerFactory.entity(context, LoadingPolicy.cachedOrRefresh())
            .create(MatchEventService::class.java)
            .updateMatchEvent(eventId, publicMatchId, matchEvent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoadingSingleLiveEvent.postValue(true) }
            .doFinally { isLoadingSingleLiveEvent.postValue(false) }
            .subscribe({ mutableMatchEventLiveData.value = it }) { networkErrorSingleLiveEvent.value = it })
    }
}
