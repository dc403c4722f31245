package com.priverix.sportlinked.ad

import android.content.Context
import android.view.View
import com.priverix.sportlinked.ad.model.Ad
import com.priverix.sportlinked.ad.model.AdCellModel
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Stand-in for the ad network (an outside service): it serves no ads. Setting up succeeds at
 * once, every placement is empty, and lists get no ad rows.
 */
object AdvertisingContext : IAdvertisingContext {

    override fun setupAds(context: Context): Completable = Completable.complete()

    override fun adFor(location: IAdvertisingContext.Location, clubId: String?, teamId: String?): Ad? = null

    override fun adForZone(zone: String): Ad? = null

    override fun adCellsFor(location: IAdvertisingContext.Location, clubId: String?, teamId: String?): Array<AdCellModel> =
        emptyArray()

    override fun adCellsForPosition(
        location: IAdvertisingContext.Location,
        clubId: String?,
        teamId: String?,
        itemCount: Int
    ): Array<AdCellModel> = emptyArray()

    override fun adCellsForMatchMyTeamTab(groupSize: Int): Array<AdCellModel> = emptyArray()

    /**
     * Nothing to show: the ad's view stays empty.
     */
    override fun fillWith(view: View, ad: Ad): Single<Boolean> = Single.just(false)
}
