package com.priverix.sportlinked.questionnaire.viewholder;

import android.view.ViewGroup;

import com.priverix.sportlinked.R;

/**
 * A question answered by typing a number.
 */
public class EditFloatQuestionViewHolder extends EditQuestionViewHolder {
    public EditFloatQuestionViewHolder(ViewGroup parent) {
        super(parent, R.layout.question_edit_float);
    }
}
