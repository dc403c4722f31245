/*
 * Builds the vote request row: the headline names the team and the text gives the vote deadline.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.util.DateUtil;

/**
 * The user may vote for the player of the match of a team, until the deadline.
 */
public class ManOfTheMatchRequestToVoteNotificationViewModel extends UserNotificationViewModel {

    public ManOfTheMatchRequestToVoteNotificationViewModel(Context context, UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification notification, boolean isScrolling) {
        // The pattern EEEE d MMMM HH:mm writes the weekday and month as words and the time in
        // 24-hour form before it goes into the deadline string.
        super(context, notification, context.getString(R.string.home_notification_motm_vote, notification.team.teamName),
                context.getString(R.string.home_notification_motm_deadline, DateUtil.createClientDateString(notification.voteDeadline, "EEEE d MMMM HH:mm")), isScrolling);
    }
}
