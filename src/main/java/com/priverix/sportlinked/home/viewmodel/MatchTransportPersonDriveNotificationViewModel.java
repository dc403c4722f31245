/*
 * Builds the row telling the user they drive: a fixed headline, then the match and its time.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;

/**
 * The user drives to a match.
 */
public class MatchTransportPersonDriveNotificationViewModel extends UserNotificationViewModel {

    public MatchTransportPersonDriveNotificationViewModel(Context context, UserHomeContent.Notifications.MatchTransportPersonDriveNotification notification, boolean isScrolling) {
        // The time string gets the match first and then its time.
        super(context, notification, context.getString(R.string.home_notification_transport_drive),
                context.getString(R.string.home_notification_match_time, notification.match, notification.time), isScrolling);
    }
}
