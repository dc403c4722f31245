/*
 * Binds an Ad into a list-item view by handing the item view to AdvertisingContext.fillWith, which
 * returns a Single. If that Single fails with an AdErrorWithAlternative, the alternative ad is
 * filled in its place; any other error hides the item. After a success, a delayed size check
 * pushes into a BehaviorSubject that callers watch through hasAdObservable. fill returns the
 * Single for the caller to subscribe, while fillWith and fillWithNoReload subscribe themselves and
 * record the outcome in hasLoadedAd.
 */
package com.priverix.sportlinked.ad.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import com.priverix.sportlinked.R
import com.priverix.sportlinked.ad.AdvertisingContext
import com.priverix.sportlinked.ad.model.Ad
import com.priverix.sportlinked.util.viewholder.ViewHolder
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class AdViewHolder(viewGroup: ViewGroup) :
    ViewHolder<Ad>(viewGroup, R.layout.list_item_ad) {

    var hasLoadedAd = false
    private var hasMeasuredSize = false
    /**
     * Starts at false so new observers see "no ad" until the first size check, then replay the
     * latest result.
     */
    private val hasAdSubject = BehaviorSubject.createDefault(false)

    fun clear() {
        itemView.findViewById<View>(R.id.webview).visibility = View.GONE
        itemView.findViewById<View>(R.id.sponsor).visibility = View.GONE
        itemView.findViewById<View>(R.id.google_mobile_ad_container).visibility = View.GONE
    }

    fun fill(ad: Ad?): Single<Boolean> {
        return fill(ad, true)
    }

    @SuppressLint("CheckResult")
    fun fillWithNoReload(ad: Ad?) {
        fill(ad, false).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ hasLoadedAd = true }, { hasLoadedAd = false })
    }

    fun hasAdObservable(): Observable<Boolean> {
        return hasAdSubject.hide()
    }

    /**
     * A null ad emits false, and a non-null ad with forceReload false emits true, and neither
     * touches the views. The clear and visibility steps run when fill is called, not when the
     * Single is subscribed.
     */
    fun fill(ad: Ad?, forceReload: Boolean): Single<Boolean> {
        if (ad == null) {
            return Single.just(false)
        }
        if (!forceReload) {
            return Single.just(true)
        }
        clear()
        itemView.visibility = View.VISIBLE

        return AdvertisingContext
            .fillWith(itemView, ad)
            .onErrorResumeNext {
                if (it is AdErrorWithAlternative)
                    // Retries with forceReload true, so the chain goes on as long as each error
                    // carries another alternative.
                    fill(it.alternative)
                else {
                    itemView.visibility = View.GONE
                    Single.error(it)
                }
            }
            .doOnSuccess {
                // Once laid out, report whether the ad actually takes up space
                itemView.postDelayed({
                    // The 500 ms delay gives layout time to happen, and a zero width or height
                    // counts as no ad.
                    hasMeasuredSize = itemView.width > 0 && itemView.height > 0
                    hasAdSubject.onNext(hasMeasuredSize)
                }, 500)
            }
    }

    @SuppressLint("CheckResult")
    override fun fillWith(viewModel: Ad?) {
        fill(viewModel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { hasLoadedAd = true },
                { hasLoadedAd = false }
            )
    }

    companion object {
        @JvmStatic
        fun create(viewGroup: ViewGroup): AdViewHolder {
            // Removing existing children first leaves the container holding only this holder's
            // view.
            viewGroup.removeAllViews()
            AdViewHolder(viewGroup).let {
                viewGroup.addView(it.itemView)
                return it
            }
        }
    }
}
