/*
 * Nothing is requested from the network. A refresh reads the transfer notifications already held
 * in the HomeViewModel's home content and shows them newest first in one untitled section.
 */
package com.priverix.sportlinked.user

import android.app.Activity
import com.priverix.sportlinked.R
import com.priverix.sportlinked.home.viewmodel.HomeViewModel
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent
import com.priverix.sportlinked.user.viewholder.NameWithDetailsAdapter
import com.priverix.sportlinked.util.DateUtil
import com.priverix.sportlinked.util.fragments.RefreshFragment
import com.priverix.sportlinked.util.ui.AdapterSection

/**
 * The transfers of the user between clubs, as the home content announced them.
 */
class UserTransfersFragment : RefreshFragment() {

    /**
     * The detail line is the formatted date followed by the sending and receiving club names
     * joined by an arrow.
     */
    private val adapter = NameWithDetailsAdapter<UserHomeContent.Notifications.TransferNotification> { holder, item ->
        holder.fill(item.message, "${DateUtil.createClientTimestampString(item.date, "d MMMM yyyy")}  ${item.sendingClub.clubName} → ${item.receivingClub.clubName}")
    }

    override fun getTitle(): Int = R.string.user_transfers

    override fun getRootLayout(): Int = R.layout.fragment_list_swipe

    override fun initUIAfterRefresh() {
        adapter.showIn(findViewById(R.id.list))
    }

    override fun refreshImpl(useCache: Boolean, activity: Activity) {
        // If home content, notifications or the list is null, the result is an empty section.
        val transfers = HomeViewModel.getInstance(activity).homeContent?.notifications?.transferNotificationList ?: emptyList()
        // Ordering uses timestamp, while the row displays the date field.
        adapter.setSections(listOf(AdapterSection(transfers.sortedByDescending { it.timestamp })))
        // Nothing here is asynchronous, so refreshing ends right after the list is set.
        doneRefreshing()
    }
}
