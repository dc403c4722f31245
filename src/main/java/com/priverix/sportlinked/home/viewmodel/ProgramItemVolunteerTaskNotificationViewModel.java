package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.user.homecontent.logic.UserNotificationProgramItem;

/**
 * A notification about a program item of the user: a volunteer task.
 */
public class ProgramItemVolunteerTaskNotificationViewModel extends UserNotificationViewModel {

    public ProgramItemVolunteerTaskNotificationViewModel(Context context, UserNotificationProgramItem notification, boolean isScrolling) {
        super(context, notification, context.getString(R.string.home_notification_program_volunteer_task), notification.text, isScrolling);
    }
}
