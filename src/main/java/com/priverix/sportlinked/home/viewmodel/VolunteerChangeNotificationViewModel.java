/*
 * Makes the home feed row for a change in the user's volunteer part: title chooses the headline
 * resource from the notification's status, and the body formats the task description and the date,
 * in that order, into one string resource.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;

/**
 * The user's part in a volunteer task changed: signed up, withdrawn or assigned.
 */
public class VolunteerChangeNotificationViewModel extends UserNotificationViewModel {

    public VolunteerChangeNotificationViewModel(Context context, UserHomeContent.Notifications.VolunteerChangeNotification notification, boolean isScrolling) {
        super(context, notification, context.getString(title(notification)),
                context.getString(R.string.home_notification_match_date, notification.description, notification.date), isScrolling);
    }

    /**
     * Subscribed and withdraw each have their own headline, and every other status value falls
     * through to the assigned headline; a null status throws a NullPointerException in the switch.
     */
    private static int title(UserHomeContent.Notifications.VolunteerChangeNotification notification) {
        switch (notification.status) {
            case subscribed:
                return R.string.home_notification_volunteer_subscribed;
            case withdraw:
                return R.string.home_notification_volunteer_withdraw;
            default:
                return R.string.home_notification_volunteer_assigned;
        }
    }
}
