package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.priverix.sportlinked.user.homecontent.logic.UserNotification;

/**
 * A notification row of the home feed: a headline, a text and, on a tap, what the notification
 * is about: the activity showing the feed gets the notification's type and details key, as from a
 * push notification.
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
        this.onClickListener = view -> context.startActivity(new Intent(context, context.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("type", notification.type)
                .putExtra("detailskey", notification.detailsKey));
    }
}
