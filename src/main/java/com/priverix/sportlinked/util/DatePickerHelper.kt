/*
 * Opens a date picker on the last date it was given, limited by an optional earliest date. It
 * converts between ZonedDateTime's months 1-12 and the dialog's months 0-11 in both directions.
 */
package com.priverix.sportlinked.util

import android.app.DatePickerDialog
import android.content.Context
import java.time.ZonedDateTime

/**
 * A date picker dialog that remembers its date and lower bound. The callback gets the month as
 * 1-12.
 */
class DatePickerHelper(private val context: Context) {

    /**
     * Starts at the current moment in the server time zone until updateDate is called.
     */
    private var date: ZonedDateTime = ZonedDateTime.now(DateUtil.getServerTimeZone().toZoneId())
    private var minimumDate: ZonedDateTime? = null

    fun setMinimumDate(minimumDate: ZonedDateTime) {
        this.minimumDate = minimumDate
    }

    fun updateDate(date: ZonedDateTime) {
        this.date = date
    }

    fun showDatePicker(onDateSet: (year: Int, month: Int, day: Int) -> Unit) {
        // The dialog counts months from 0: a date in March (monthValue 3) opens with month 2, and
        // picking month 2 calls back with 3.
        val dialog = DatePickerDialog(context, { _, year, month, day -> onDateSet(year, month + 1, day) },
            date.year, date.monthValue - 1, date.dayOfMonth)
        // The dialog takes its lower bound as epoch milliseconds of that instant.
        minimumDate?.let { dialog.datePicker.minDate = it.toInstant().toEpochMilli() }
        dialog.show()
    }
}
