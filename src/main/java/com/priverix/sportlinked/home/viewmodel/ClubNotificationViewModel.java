package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;

/**
 * A message of a club: the club's name and the message.
 */
public class ClubNotificationViewModel extends UserNotificationViewModel {

    public ClubNotificationViewModel(Context context, UserHomeContent.Notifications.ClubNotification notification, boolean isScrolling) {
        super(context, notification, notification.club.clubName, notification.text, isScrolling);
    }
}
