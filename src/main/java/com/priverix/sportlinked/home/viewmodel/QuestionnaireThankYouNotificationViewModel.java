/*
 * Makes the home feed row thanking the user for a questionnaire: the thank-you string resource is
 * the headline and the questionnaire's title the body, so notification.questionnaire must not be
 * null.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;

/**
 * Thanks for a filled-in questionnaire: the questionnaire's title.
 */
public class QuestionnaireThankYouNotificationViewModel extends UserNotificationViewModel {

    public QuestionnaireThankYouNotificationViewModel(Context context, UserHomeContent.Notifications.QuestionnaireThankYouNotification notification) {
        super(context, notification, context.getString(R.string.home_notification_questionnaire_thank_you), notification.questionnaire.title, false);
    }
}
