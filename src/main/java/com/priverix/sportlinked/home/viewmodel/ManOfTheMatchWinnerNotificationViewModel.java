/*
 * Built like the voted row, with a fixed headline and the team name as text, but it also keeps the
 * winners so the row can list them.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;

import java.util.List;

/**
 * The player(s) of the match of a team, listed below the text.
 */
public class ManOfTheMatchWinnerNotificationViewModel extends UserNotificationViewModel {

    /**
     * Holds the notification's own list, not a copy.
     */
    public final List<Person> winnerList;

    public ManOfTheMatchWinnerNotificationViewModel(Context context, UserHomeContent.Notifications.ManOfTheMatchWinnerNotification notification, boolean isScrolling) {
        super(context, notification, context.getString(R.string.home_notification_motm_winner), notification.team.teamName, isScrolling);
        this.winnerList = notification.winnerList;
    }
}
