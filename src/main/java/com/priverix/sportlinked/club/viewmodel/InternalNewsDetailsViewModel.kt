/*
 * Loads, inserts and updates one news item, either for the club given at construction or for the
 * association. Each public call builds a Retrofit service and hands its Single to submit. submit
 * sets loading to true, runs the request on the io scheduler and delivers on the main thread. It
 * then posts the item into newsItem, insertedNewsItem or updatedNewsItem, or posts the failure
 * into networkError. After a successful club write, the ClubNewsService cache for this club is
 * cleared. Pending requests are dropped in onCleared.
 */
package com.priverix.sportlinked.club.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.priverix.sportlinked.club.logic.ClubNewsItem
import com.priverix.sportlinked.club.service.ClubNewsItemService
import com.priverix.sportlinked.club.service.ClubNewsService
import com.priverix.sportlinked.networking.ConfigurationFactory
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.news.logic.NewsItem
import com.priverix.sportlinked.union.news.logic.AssociationNewsItem
import com.priverix.sportlinked.union.news.service.AssociationNewsItemService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads, writes and rewrites one news item of a club (clubId) or of the association.
 */
class InternalNewsDetailsViewModel(private val clubId: String) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val loading = MutableLiveData(false)

    /**
     * Each result has its own LiveData, so an observer can tell a load from an insert or an update
     * by which one changes.
     */
    val newsItem = MutableLiveData<NewsItem>()
    val insertedNewsItem = MutableLiveData<NewsItem>()
    val updatedNewsItem = MutableLiveData<NewsItem>()
    val networkError = MutableLiveData<Throwable>()

    fun isLoading(): LiveData<Boolean> = loading

    fun loadNewsItem(activity: Activity, publicNewsItemId: String, isClubNews: Boolean) {
        // Loads pass true to HttpApiCallerFactory.entity, while the write helpers below pass
        // false.
        val entity = HttpApiCallerFactory.entity(activity, true)
        // isClubNews picks the service. The association request does not use clubId.
        val request: Single<out NewsItem> = if (isClubNews) {
            entity.create(ClubNewsItemService::class.java).getClubNewsItem(clubId, publicNewsItemId)
        } else {
            entity.create(AssociationNewsItemService::class.java).getAssociationNewsItem(publicNewsItemId)
        }
        submit(request, newsItem)
    }

    /**
     * Passing the activity as the third argument makes submit clear the club news cache once the
     * insert succeeds. updateClubNewsItem does the same.
     */
    fun insertClubNewsItem(activity: Activity, item: ClubNewsItem) = submit(
        clubNewsItemService(activity).insertClubNewsItem(clubId, item.publicNewsItemId, item), insertedNewsItem, activity
    )

    fun updateClubNewsItem(activity: Activity, item: ClubNewsItem) = submit(
        clubNewsItemService(activity).updateClubNewsItem(clubId, item.publicNewsItemId, item), updatedNewsItem, activity
    )

    /**
     * No activity is passed here, so association writes clear no cache.
     */
    fun insertAssociationNewsItem(activity: Activity, item: AssociationNewsItem) = submit(
        associationNewsItemService(activity).insertAssociationNewsItem(item.publicNewsItemId, item), insertedNewsItem
    )

    fun updateAssociationNewsItem(activity: Activity, item: AssociationNewsItem) = submit(
        associationNewsItemService(activity).updateAssociationNewsItem(item.publicNewsItemId, item), updatedNewsItem
    )

    private fun clubNewsItemService(activity: Activity) =
        HttpApiCallerFactory.entity(activity, false).create(ClubNewsItemService::class.java)

    private fun associationNewsItemService(activity: Activity) =
        HttpApiCallerFactory.entity(activity, false).create(AssociationNewsItemService::class.java)

    /**
     * A written club item makes the club's news list load anew.
     */
    private fun submit(request: Single<out NewsItem>, result: MutableLiveData<NewsItem>, clubNewsWrittenBy: Activity? = null) {
        // One flag serves all requests. Whichever request finishes first sets it back to false,
        // even if another is still running.
        loading.value = true
        disposables.add(request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ item ->
                clubNewsWrittenBy?.let {
                    // Runs before the result is published, so the cached club news for clubId is
                    // already gone when observers receive the written item.
                    HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(it), ClubNewsService::class.java, clubId)
                }
                // loading drops to false before the result is set, so an observer of the result
                // already sees the request as finished.
                loading.value = false
                result.value = item
            }, { error ->
                loading.value = false
                // All calls report failures to this single LiveData, whichever request failed.
                networkError.value = error
            }))
    }

    override fun onCleared() {
        // Disposing pending subscriptions keeps their callbacks from setting LiveData values after
        // the ViewModel is cleared.
        disposables.clear()
    }
}
