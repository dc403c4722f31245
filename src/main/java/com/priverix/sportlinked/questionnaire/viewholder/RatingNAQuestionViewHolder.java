package com.priverix.sportlinked.questionnaire.viewholder;

import android.view.ViewGroup;

/**
 * A rating from 1 to 5, or "N/A" when it does not apply.
 */
public class RatingNAQuestionViewHolder extends RatingQuestionViewHolder {
    public static final String NOT_APPLICABLE = "N/A";

    public RatingNAQuestionViewHolder(ViewGroup parent) {
        super(parent, 5, NOT_APPLICABLE);
    }
}
