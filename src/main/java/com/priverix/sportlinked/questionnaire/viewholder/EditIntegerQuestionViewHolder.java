package com.priverix.sportlinked.questionnaire.viewholder;

import android.view.ViewGroup;

import com.priverix.sportlinked.R;

/**
 * A question answered by typing a whole number.
 */
public class EditIntegerQuestionViewHolder extends EditQuestionViewHolder {
    public EditIntegerQuestionViewHolder(ViewGroup parent) {
        super(parent, R.layout.question_edit_integer);
    }
}
