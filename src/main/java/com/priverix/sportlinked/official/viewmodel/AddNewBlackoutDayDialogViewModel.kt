/*
 * Sends a new blackout period for a person to the blackout-day service and publishes the day the
 * server returns through a LiveData. The request runs on the IO scheduler and its result is
 * delivered on the main thread. The inherited loading flag is raised on subscribe and cleared when
 * the call ends, and any failure goes to the inherited network-error event.
 */
package com.priverix.sportlinked.official.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.networking.LoadingPolicy
import com.priverix.sportlinked.official.logic.OfficialBlackOutDay
import com.priverix.sportlinked.official.service.OfficialBlackOutDayService
import com.priverix.sportlinked.util.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddNewBlackoutDayDialogViewModel : BaseViewModel() {

    private val mutableInsertedDay = MutableLiveData<OfficialBlackOutDay>()
    val insertOfficialBlackOutDay: LiveData<OfficialBlackOutDay> = mutableInsertedDay

    fun insertOfficialBlackOutDay(context: Context, useCache: Boolean, personId: String, startDateTime: String, endDateTime: String, info: String, officialBlackOutDay: OfficialBlackOutDay){
        // Call this on the main thread: doOnSubscribe runs on the caller's thread and sets the
        // flag with setValue. useCache true picks cachedOrRefresh, and false picks refreshOrStale.
        // The fifth service argument is passed as null.
        val disposable = HttpApiCallerFactory.entity(context, if(useCache) LoadingPolicy.cachedOrRefresh() else LoadingPolicy.refreshOrStale())
            .create(OfficialBlackOutDayService::class.java)
            .insertOfficialBlackOutDay(personId, startDateTime, endDateTime, info, null, officialBlackOutDay)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoadingSingleLiveEvent.value = true }
            .doFinally { isLoadingSingleLiveEvent.value = false }
            .subscribe({
                mutableInsertedDay.value = it
            }, {
                networkErrorSingleLiveEvent.value = it
            })
        compositeDisposable.add(disposable)
    }


}
