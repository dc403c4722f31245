/*
 * Builds the team manager's row for a match without a driver: a fixed headline, then the match,
 * date and time.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;

/**
 * For a team manager: nobody drives to a match yet.
 */
public class MatchTransportTeamManagerNoDriveNotificationViewModel extends UserNotificationViewModel {

    public MatchTransportTeamManagerNoDriveNotificationViewModel(Context context, UserHomeContent.Notifications.MatchTransportTeamManagerNoDriveNotification notification, boolean isScrolling) {
        // This uses the date-and-time string, with match, date and time passed in that order.
        super(context, notification, context.getString(R.string.home_notification_transport_no_drive),
                context.getString(R.string.home_notification_match_date_time, notification.match, notification.date, notification.time), isScrolling);
    }
}
