/*
 * Shows a fixed "voted" headline, with the team name alone as the text.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;

/**
 * The user's vote for the player of the match was counted.
 */
public class ManOfTheMatchVotedNotificationViewModel extends UserNotificationViewModel {

    public ManOfTheMatchVotedNotificationViewModel(Context context, UserHomeContent.Notifications.ManOfTheMatchVotedNotification notification, boolean isScrolling) {
        // notification.team must be non-null, since its name is read here.
        super(context, notification, context.getString(R.string.home_notification_motm_voted), notification.team.teamName, isScrolling);
    }
}
