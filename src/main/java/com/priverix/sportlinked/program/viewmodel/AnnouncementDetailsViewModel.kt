/*
 * Loads an announcement's facility and information at the same time and publishes them together as
 * one pair through announcementData. Each request is mapped to an Optional, so a failed part
 * becomes empty instead of failing the whole load. The factory exists because the view model takes
 * the details key in its constructor.
 */
package com.priverix.sportlinked.program.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.priverix.sportlinked.announcement.logic.AnnouncementFacility
import com.priverix.sportlinked.announcement.logic.AnnouncementInfo
import com.priverix.sportlinked.announcement.service.AnnouncementFacilityService
import com.priverix.sportlinked.announcement.service.AnnouncementInfoService
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.util.viewmodel.BaseViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.Optional

/**
 * Location and information of one announcement; a part that fails to load stays empty.
 */
class AnnouncementDetailsViewModel(private val detailsKey: String) : BaseViewModel() {
    /**
     * Kept private so that only this class sets values; observers get the read-only
     * announcementData.
     */
    private val mutableAnnouncementData =
        MutableLiveData<Pair<Optional<AnnouncementFacility>, Optional<AnnouncementInfo>>>()
    val announcementData: LiveData<Pair<Optional<AnnouncementFacility>, Optional<AnnouncementInfo>>> =
        mutableAnnouncementData

    /** The flag is the tab's refresh flag: true (on resume) uses the cache, false (a pull) asks fresh data. */
    fun getAnnouncementData(context: Context, useCache: Boolean) {
        val client = HttpApiCallerFactory.entity(context, useCache)
        // Example: if the facility request fails and the info request succeeds, the pair is
        // (empty, info) and the info still shows. Both requests share one client and run on the IO
        // scheduler. The loading flag is posted true on subscribe and false on success or error.
        // Only an error that gets past onErrorReturnItem reaches networkErrorSingleLiveEvent.
        compositeDisposable.add(
            Single.zip(
                client.create(AnnouncementFacilityService::class.java).getAnnouncementFacility(detailsKey)
                    .map { Optional.of(it) }.onErrorReturnItem(Optional.empty()),
                client.create(AnnouncementInfoService::class.java).getAnnouncementInfo(detailsKey)
                    .map { Optional.of(it) }.onErrorReturnItem(Optional.empty()),
                BiFunction { facility: Optional<AnnouncementFacility>, info: Optional<AnnouncementInfo> ->
                    Pair(facility, info)
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _isPullToRefreshLoading.postValue(true) }
                .doFinally { _isPullToRefreshLoading.postValue(false) }
                .subscribe({ mutableAnnouncementData.value = it }) { networkErrorSingleLiveEvent.value = it })
    }
}

/**
 * ViewModelProvider's default factory needs a no-argument constructor, so this factory passes in
 * the details key. It ignores modelClass and returns this view model for any request.
 */
class AnnouncementDetailsViewModelFactory(private val detailsKey: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        AnnouncementDetailsViewModel(detailsKey) as T
}
