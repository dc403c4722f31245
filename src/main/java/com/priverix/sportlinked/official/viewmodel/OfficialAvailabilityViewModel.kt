/*
 * Fetches the user together with the black-out rules, and deletes black-out days, publishing each
 * result as LiveData for the availability screen. Both requests run on the io scheduler and report
 * on the main thread. While a request is in flight it raises the base class's loading flag, and it
 * posts any error to the base class's network error event. Each subscription is added to the base
 * class's composite disposable. A successful delete publishes the day the server returns.
 */
package com.priverix.sportlinked.official.viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.priverix.sportlinked.networking.ConfigurationFactory
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.networking.LoadingPolicy
import com.priverix.sportlinked.official.logic.OfficialBlackOutConfig
import com.priverix.sportlinked.official.logic.OfficialBlackOutDay
import com.priverix.sportlinked.official.service.OfficialBlackOutConfigService
import com.priverix.sportlinked.official.service.OfficialBlackOutDayService
import com.priverix.sportlinked.user.logic.User
import com.priverix.sportlinked.user.service.UserProgramService
import com.priverix.sportlinked.user.service.UserService
import com.priverix.sportlinked.util.viewmodel.BaseViewModel
import com.priverix.sportlinked.util.viewmodel.SingleLiveEvent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * Loads what adding a black-out day needs (the user and the black-out rules) and deletes black-out
 * days for the availability screen.
 */
class OfficialAvailabilityViewModel : BaseViewModel() {

    /**
     * Plain MutableLiveData keeps the last deleted day and hands it to any observer that
     * subscribes later.
     */
    private val mutableDeletedDay = MutableLiveData<OfficialBlackOutDay>()
    val deleteOfficialBlackOutDay: LiveData<OfficialBlackOutDay> = mutableDeletedDay

    private val mutableInitialPair = SingleLiveEvent<Pair<User, OfficialBlackOutConfig>>()
    val initialPair: LiveData<Pair<User, OfficialBlackOutConfig>> = mutableInitialPair

    /** The blocking loading flag, which the availability screen raises while it loads itself. */
    fun isLoadingSingleLiveEvent(): MutableLiveData<Boolean> = isLoadingSingleLiveEvent

    /**
     * When useCache is true the call uses cachedOrRefresh, otherwise refreshOrStale. The delete
     * below uses refreshOrFail instead.
     */
    fun getOfficialBlackOutConfig(context: Context, useCache: Boolean) {
        val retrofit = HttpApiCallerFactory.entity(context, if (useCache) LoadingPolicy.cachedOrRefresh() else LoadingPolicy.refreshOrStale())
        // zip subscribes to both requests and emits one pair only when both succeed. If either
        // fails, the whole Single fails: for example, user loaded but config failed gives no pair
        // and one error.
        val disposable = Single.zip(
            retrofit.create(UserService::class.java).user,
            retrofit.create(OfficialBlackOutConfigService::class.java).officialBlackOutConfig,
            BiFunction<User, OfficialBlackOutConfig, Pair<User, OfficialBlackOutConfig>> { user, config -> Pair(user, config) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoadingSingleLiveEvent.value = true }
            .doFinally { isLoadingSingleLiveEvent.value = false }
            .subscribe({
                // LiveData's value may only be set on the main thread, which the observeOn above
                // ensures.
                mutableInitialPair.value = it
            }, {
                networkErrorSingleLiveEvent.value = it
            })
        // Kept so the base view model can dispose the request together with its other
        // subscriptions.
        compositeDisposable.add(disposable)
    }

    /**
     * info is non-null here although the service accepts null. detailsKey may be null, and
     * Retrofit then leaves it out of the query.
     */
    fun deleteOfficialBlackOutDay(context: Context, useCache: Boolean, startDateTime: String, endDateTime: String, info: String, detailsKey: String?) {
        val disposable = HttpApiCallerFactory.entity(context, if (useCache) LoadingPolicy.cachedOrRefresh() else LoadingPolicy.refreshOrFail())
            .create(OfficialBlackOutDayService::class.java)
            .deleteOfficialBlackOutDay(startDateTime, endDateTime, info, detailsKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoadingSingleLiveEvent.value = true }
            .doFinally { isLoadingSingleLiveEvent.value = false }
            .subscribe({
                // Once the delete is done, cached user program responses are dropped and a local
                // broadcast is sent, so screens listening for USERPROGRAM_UPDATED reload without
                // stale data.
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), UserProgramService::class.java)
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("USERPROGRAM_UPDATED"))
                // Set only after the cache is cleared and the broadcast sent, so observers learn
                // of the delete after other screens have been told.
                mutableDeletedDay.value = it
            }, {
                networkErrorSingleLiveEvent.value = it
            })
        compositeDisposable.add(disposable)
    }
}
