/*
 * Makes the home feed row for a questionnaire to fill in, with the questionnaire string resource
 * as headline and the questionnaire's title as body; isScrolling is always passed as false.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;

/**
 * A questionnaire to fill in: the questionnaire's title.
 */
public class QuestionnaireNotificationViewModel extends UserNotificationViewModel {

    public QuestionnaireNotificationViewModel(Context context, UserHomeContent.Notifications.QuestionnaireNotification notification) {
        super(context, notification, context.getString(R.string.home_notification_questionnaire), notification.questionnaire.title, false);
    }
}
