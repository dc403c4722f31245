/*
 * Turns both kinds of finalize notification into a fixed headline and a one-line result. The two
 * public constructors only take matchResult from their own notification type and pass it to the
 * private one.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.user.homecontent.logic.UserNotification;

/**
 * The final result of a match (of the union's competition or of a club's own match).
 */
public class FinalizeMatchNotificationViewModel extends UserNotificationViewModel {

    public FinalizeMatchNotificationViewModel(Context context, UserHomeContent.Notifications.FinalizeMatchNotification notification, boolean isScrolling) {
        this(context, notification, notification.matchResult, isScrolling);
    }

    public FinalizeMatchNotificationViewModel(Context context, UserHomeContent.Notifications.FinalizeSportlinkClubMatchNotification notification, boolean isScrolling) {
        this(context, notification, notification.matchResult, isScrolling);
    }

    private FinalizeMatchNotificationViewModel(Context context, UserNotification notification, MatchResult matchResult, boolean isScrolling) {
        // The result string gets four values: home team name, home score, away score, away team
        // name. With teams A and B and a score of 2 to 1 it gets A, 2, 1, B. matchResult and both
        // of its teams must be non-null.
        super(context, notification, context.getString(R.string.home_notification_finalize),
                context.getString(R.string.home_notification_result, matchResult.homeTeam.teamName, matchResult.getHomeTeamScoreString(),
                        matchResult.getAwayTeamScoreString(), matchResult.awayTeam.teamName), isScrolling);
    }
}
