/*
 * Makes the home feed row for a cancelled volunteer task: the headline string resource is filled
 * with the club's name, and the body formats the match, date and time, in that order, into one
 * line.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;

/**
 * A volunteer task of the user was cancelled by the club.
 */
public class VolunteerDeleteNotificationViewModel extends UserNotificationViewModel {

    public VolunteerDeleteNotificationViewModel(Context context, UserHomeContent.Notifications.VolunteerDeleteNotification notification, boolean isScrolling) {
        super(context, notification, context.getString(R.string.home_notification_volunteer_delete, notification.club.clubName),
                context.getString(R.string.home_notification_match_date_time, notification.match, notification.date, notification.time), isScrolling);
    }
}
