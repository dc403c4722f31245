/*
 * Pairs one blackout-day entry with a required subtitle, two nullable ones and an alpha value.
 */
package com.priverix.sportlinked.official.model

import android.annotation.SuppressLint
import com.priverix.sportlinked.official.logic.OfficialBlackOutDays

@SuppressLint("ParcelCreator")
data class OfficialBlackoutDayHolderModel(
    val blackOutDays: OfficialBlackOutDays.BlackOutDays,
    val subTitle1: String,
    val subTitle2: String?,
    val subTitle3: String?,
    val alphaState: Float
): OfficialAvailabilityBaseHolderModel()
