package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.user.homecontent.logic.UserNotification;

/**
 * A notification of a kind without a row of its own: its author and its text.
 */
public class GenericNotificationViewModel extends UserNotificationViewModel {

    public GenericNotificationViewModel(Context context, UserNotification notification) {
        super(context, notification, notification.author != null ? notification.author.name : null, notification.text, false);
    }
}
