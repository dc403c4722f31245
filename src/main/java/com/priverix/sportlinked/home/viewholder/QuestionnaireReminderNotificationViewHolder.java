package com.priverix.sportlinked.home.viewholder;

import android.view.ViewGroup;

/**
 * A reminder of a questionnaire; a tap opens it.
 */
public class QuestionnaireReminderNotificationViewHolder extends UserNotificationTextViewHolder {

    public QuestionnaireReminderNotificationViewHolder(ViewGroup parent) {
        super(parent);
    }
}
