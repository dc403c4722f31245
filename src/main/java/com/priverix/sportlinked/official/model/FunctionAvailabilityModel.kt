/*
 * Wraps one function availability with a mutable selection flag, which the single-select dialog
 * sets to true when that row is tapped.
 */
package com.priverix.sportlinked.official.model

import com.priverix.sportlinked.official.logic.OfficialAvailability

data class FunctionAvailabilityModel(
    val functionAvailability: OfficialAvailability.FunctionAvailability,
    var isSelected: Boolean = false,
) : FunctionAvailabilityBaseModel()
