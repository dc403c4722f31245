package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;

/**
 * A reminder of a questionnaire that is not filled in yet: the questionnaire's title.
 */
public class QuestionnaireReminderNotificationViewModel extends UserNotificationViewModel {

    public QuestionnaireReminderNotificationViewModel(Context context, UserHomeContent.Notifications.QuestionnaireReminderNotification notification) {
        super(context, notification, context.getString(R.string.home_notification_questionnaire_reminder), notification.questionnaire.title, false);
    }
}
