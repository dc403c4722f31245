package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.user.homecontent.logic.UserNotificationProgramItem;

/**
 * A notification about a program item of the user: a club event.
 */
public class ProgramItemClubEventNotificationViewModel extends UserNotificationViewModel {

    public ProgramItemClubEventNotificationViewModel(Context context, UserNotificationProgramItem notification, boolean isScrolling) {
        super(context, notification, context.getString(R.string.home_notification_program_club_event), notification.text, isScrolling);
    }
}
