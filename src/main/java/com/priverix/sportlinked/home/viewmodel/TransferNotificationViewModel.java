/*
 * Makes the home feed row for a club transfer: the headline is a formatted string resource filled
 * with the sending club's name first and the receiving club's name second, and the body is the
 * notification's message.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;

/**
 * A transfer of the user from one club to another.
 */
public class TransferNotificationViewModel extends UserNotificationViewModel {

    public TransferNotificationViewModel(Context context, UserHomeContent.Notifications.TransferNotification notification, boolean isScrolling) {
        super(context, notification, context.getString(R.string.home_notification_transfer, notification.sendingClub.clubName, notification.receivingClub.clubName),
                notification.message, isScrolling);
    }
}
