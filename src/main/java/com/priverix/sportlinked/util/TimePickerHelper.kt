/*
 * Shows a TimePickerDialog and hands the chosen hour and minute to a callback.
 */
package com.priverix.sportlinked.util

import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import java.time.ZonedDateTime

/**
 * A time picker dialog starting at the given time.
 */
class TimePickerHelper(private val context: Context) {

    fun showTimePicker(time: ZonedDateTime, onTimeSet: (hour: Int, minute: Int) -> Unit) {
        // Starts at the hour and minute of the time in its own zone; the display follows the
        // device's 24-hour setting.
        TimePickerDialog(context, { _, hour, minute -> onTimeSet(hour, minute) },
            time.hour, time.minute, DateFormat.is24HourFormat(context)).show()
    }
}
