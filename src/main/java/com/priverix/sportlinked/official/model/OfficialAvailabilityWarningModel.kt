package com.priverix.sportlinked.official.model

import android.annotation.SuppressLint

/**
 * Data class used to display the warning - to set an availability.
 */
@SuppressLint("ParcelCreator")
data class OfficialAvailabilityWarningModel(
    var imageWarning: Int,
    val warningMessage: String
): OfficialAvailabilityBaseHolderModel()
