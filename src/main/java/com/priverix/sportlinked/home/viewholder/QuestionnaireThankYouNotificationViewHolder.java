/*
 * Gives thank-you notifications their own row type, reusing the text row of its parent.
 */
package com.priverix.sportlinked.home.viewholder;

import android.view.ViewGroup;

/**
 * Thanks for a filled-in questionnaire.
 */
public class QuestionnaireThankYouNotificationViewHolder extends UserNotificationTextViewHolder {

    public QuestionnaireThankYouNotificationViewHolder(ViewGroup parent) {
        super(parent);
    }
}
