/*
 * Builds the official appointment row: a fixed headline, then the match with its date.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;

/**
 * The user is appointed official of a match.
 */
public class OfficialAssignmentNotificationViewModel extends UserNotificationViewModel {

    public OfficialAssignmentNotificationViewModel(Context context, UserHomeContent.Notifications.OfficialAssignmentNotification notification) {
        // Only the match and its date fill the text, and isScrolling is always false.
        super(context, notification, context.getString(R.string.home_notification_official_assignment),
                context.getString(R.string.home_notification_match_date, notification.match, notification.date), false);
    }
}
