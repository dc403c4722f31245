/*
 * The same rating row with ten buttons, "1" to "10", and no extra labels.
 */
package com.priverix.sportlinked.questionnaire.viewholder;

import android.view.ViewGroup;

/**
 * A rating from 1 to 10.
 */
public class RatingTenQuestionViewHolder extends RatingQuestionViewHolder {
    public RatingTenQuestionViewHolder(ViewGroup parent) {
        super(parent, 10);
    }
}
