/*
 * Declares the app's ad placements and the calls it makes to the ad network: setting the network
 * up, looking up an ad by placement or zone, building ad rows for lists, and filling a view with
 * an ad.
 */
package com.priverix.sportlinked.ad

import android.content.Context
import android.view.View
import com.priverix.sportlinked.ad.model.Ad
import com.priverix.sportlinked.ad.model.AdCellModel
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Where the app places ads, and what it asks of the ad network.
 */
interface IAdvertisingContext {

    enum class Location {
        HOME,
        POST_LOGIN_INTERSTITIAL,
        CLUB_PROGRAM,
        MATCH_DETAILS_LOCATION,
        MATCH_DETAILS_OFFICIALS,
        MATCH_DETAILS_TRANSPORT,
        TEAM_PLAYERS,
        TEAM_PLAYERS_CLUB_SPONSOR,
        TEAM_PLAYERS_SPONSOR,
        TEAM_PROGRAM,
        TEAM_RESULTS,
        USER_PROGRAM,
        USER_RESULTS,
        VOLUNTEER_TASK_DETAILS
    }

    fun setupAds(context: Context): Completable

    fun adFor(location: Location, clubId: String?, teamId: String?): Ad?

    fun adForZone(zone: String): Ad?

    fun adCellsFor(location: Location, clubId: String?, teamId: String?): Array<AdCellModel>

    /**
     * Like adCellsFor, but also given the list's item count.
     */
    fun adCellsForPosition(location: Location, clubId: String?, teamId: String?, itemCount: Int): Array<AdCellModel>

    fun adCellsForMatchMyTeamTab(groupSize: Int): Array<AdCellModel>

    /**
     * The Boolean reports whether the view was filled; AdvertisingContext always answers false.
     */
    fun fillWith(view: View, ad: Ad): Single<Boolean>
}
