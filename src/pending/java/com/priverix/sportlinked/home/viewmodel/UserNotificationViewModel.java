package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;
import android.view.View;

import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.user.homecontent.logic.UserNotification;

/**
 * A notification row of the home feed: a headline, a text and, on a tap, what the notification
 * is about, opened as a push notification of the same type and details key opens it.
 */
public class UserNotificationViewModel implements HomeItemViewModel {

    public final UserNotification notification;
    public final String title;
    public final String text;
    public final boolean isScrolling;
    public View.OnClickListener onClickListener;

    public UserNotificationViewModel(Context context, UserNotification notification, String title, String text, boolean isScrolling) {
        this.notification = notification;
        this.title = title;
        this.text = text;
        this.isScrolling = isScrolling;
        this.onClickListener = view -> {
            if (context instanceof NavigationActivity) {
                ((NavigationActivity) context).openUserNotification(notification.type, notification.detailsKey);
            }
        };
    }
}
