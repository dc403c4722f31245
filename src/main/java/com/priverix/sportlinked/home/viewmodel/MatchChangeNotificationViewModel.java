/*
 * Gives both kinds of match change the same headline, with differently formatted text.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;

/**
 * A match (of the union's competition or of a club's own match) has a new date or time.
 */
public class MatchChangeNotificationViewModel extends UserNotificationViewModel {

    public MatchChangeNotificationViewModel(Context context, UserHomeContent.Notifications.MatchChangeNotification notification) {
        // The union notification fills the date-and-time string with the match, its date and its
        // time, in that order.
        super(context, notification, context.getString(R.string.home_notification_match_change),
                context.getString(R.string.home_notification_match_date_time, notification.match, notification.matchDate, notification.matchTime), false);
    }

    public MatchChangeNotificationViewModel(Context context, UserHomeContent.Notifications.SportlinkClubMatchChangeNotification notification) {
        // The club match fills the time string with its date and time. Neither constructor takes
        // isScrolling, so both always pass false.
        super(context, notification, context.getString(R.string.home_notification_match_change),
                context.getString(R.string.home_notification_match_time, notification.date, notification.time), false);
    }
}
