/*
 * The list is fixed, with one row for the user's program calendar; refreshing loads nothing and
 * ends at once. Tapping the row starts the purchase step when in-app purchases are enabled.
 * Otherwise a dialog appears whose positive button is handled by a CalendarSyncListener subclass
 * bound to this fragment.
 */
package com.priverix.sportlinked.user.calendar

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.priverix.sportlinked.R
import com.priverix.sportlinked.constants.Config
import com.priverix.sportlinked.user.CalendarSyncListener
import com.priverix.sportlinked.user.calendar.helper.CalendarPurchaseUtil
import com.priverix.sportlinked.user.viewholder.NameWithDetailsAdapter
import com.priverix.sportlinked.util.BaseActivity
import com.priverix.sportlinked.util.fragments.RefreshFragment
import com.priverix.sportlinked.util.ui.AdapterSection

/**
 * The calendars the user can sync: the own program, through the same link as the program screen.
 */
class CalendarsFragment : RefreshFragment() {

    /**
     * Items are string resource ids. Each row gets the same details text and the same click
     * action, whatever the item.
     */
    private val adapter = NameWithDetailsAdapter<Int> { holder, item ->
        holder.fill(getString(item), getString(R.string.user_calendar_program_details))
        holder.itemView.setOnClickListener { syncProgramCalendar() }
    }

    override fun getTitle(): Int = R.string.user_calendars

    override fun getRootLayout(): Int = R.layout.fragment_list_swipe

    override fun initUIAfterRefresh() {
        adapter.showIn(findViewById(R.id.list))
    }

    override fun refreshImpl(useCache: Boolean, activity: Activity) {
        // The list has a single entry, the program calendar row.
        adapter.setSections(listOf(AdapterSection(listOf(R.string.user_calendar_program))))
        doneRefreshing()
    }

    private fun syncProgramCalendar() {
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        val activity = requireActivity() as BaseActivity
        if (Config.isInAppPurchasesEnabled()) {
            // A null team selects the user's own program rather than a team's.
            CalendarPurchaseUtil.purchaseCalendarStep1(activity, null)
        } else {
            // The negative button has no listener, so it only closes the dialog.
            AlertDialog.Builder(activity)
                .setTitle(R.string.sync_calendar)
                .setMessage(R.string.sync_calendar_message)
                .setPositiveButton(R.string.retrieve_calendar_link, ProgramCalendarSyncListener(this, activity))
                .setNegativeButton(R.string.cancel, null)
                .create().show()
        }
    }

    /** Requests the link of the user's program calendar from this screen */
    private class ProgramCalendarSyncListener(fragment: CalendarsFragment, activity: BaseActivity) : CalendarSyncListener(fragment, activity)
}
