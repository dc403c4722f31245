/*
 * Turns one OfficialAvailabilityItem into the values a list row shows: weekday titles, a check or
 * cross icon with its tint, and a secondary text. Every value is set in init from the item and the
 * context. The nested TextIconItemViewModel gets its secondary text only at the end of init.
 */
package com.priverix.sportlinked.official.model

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

import androidx.appcompat.content.res.AppCompatResources

import com.priverix.sportlinked.R
import com.priverix.sportlinked.official.logic.OfficialAvailabilityItem
import com.priverix.sportlinked.util.DateUtil
import com.priverix.sportlinked.viewholder.viewmodel.TextIconItemViewModel

/**
 * Data class used to represent an availability item for an official. Available or unavailable.
 */
@SuppressLint("ParcelCreator")
data class OfficialAvailabilityItemViewModel(
    val officialAvailabilityItem: OfficialAvailabilityItem,
    var isEditAllowed: Boolean = false,
    val context: Context
): OfficialAvailabilityBaseHolderModel() {

    val textIconItemViewModel: TextIconItemViewModel
    var title: String
    private var secondaryText: String
    var showDetailIndicator: Boolean
    var availabilityImage: Drawable?
    var availabilityTintColor: ColorStateList?

    init {
        // The numeric weekday feeds all three DateUtil weekday lookups below.
        val dayInt = officialAvailabilityItem.weekday.toInt()
        title = DateUtil.getClientWeekDay(dayInt, true)
        val shortTitle = DateUtil.getClientWeekDayShort(dayInt)
        // Same call and arguments as for title.
        val longTitle = DateUtil.getClientWeekDay(dayInt, true)

        textIconItemViewModel = TextIconItemViewModel(shortTitle, longTitle,null, null, null)

        // Each branch must assign image, tint and secondaryText, since these properties have no
        // initializer.
        if(officialAvailabilityItem.available) {
            availabilityImage = AppCompatResources.getDrawable(
                context,
                R.drawable.ic_check
            )
            availabilityTintColor = AppCompatResources.getColorStateList(context,
                R.color.valid)

            val from = DateUtil.getFormattedTime(officialAvailabilityItem.from)
            val to = DateUtil.getFormattedTime(officialAvailabilityItem.to)

            // Builds "<from> - <to> <hour>", with each time passed through getFormattedTime and
            // the localized hour word appended last.
            secondaryText = "$from - $to ${context.getString(R.string.hour)}"
        }
        else {
            availabilityImage = AppCompatResources.getDrawable(
                context,
                R.drawable.ic_cross
            )
            availabilityTintColor = AppCompatResources.getColorStateList(context,
                R.color.invalid)

            secondaryText =
                context.getString(R.string.official_availability_not_available)
        }

        // Copied once here, so later changes to isEditAllowed do not update showDetailIndicator.
        showDetailIndicator = isEditAllowed

        textIconItemViewModel.setSecondaryText(secondaryText)
    }
}
