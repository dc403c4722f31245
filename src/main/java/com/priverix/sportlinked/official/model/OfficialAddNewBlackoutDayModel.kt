/*
 * Availability row model that carries only a title label for adding a blackout day.
 */
package com.priverix.sportlinked.official.model

data class OfficialAddNewBlackoutDayModel(val titleLabel: String) : OfficialAvailabilityBaseHolderModel()
