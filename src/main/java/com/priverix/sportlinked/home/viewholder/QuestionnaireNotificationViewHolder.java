package com.priverix.sportlinked.home.viewholder;

import android.view.ViewGroup;

/**
 * A questionnaire to fill in; a tap opens it.
 */
public class QuestionnaireNotificationViewHolder extends UserNotificationTextViewHolder {

    public QuestionnaireNotificationViewHolder(ViewGroup parent) {
        super(parent);
    }
}
