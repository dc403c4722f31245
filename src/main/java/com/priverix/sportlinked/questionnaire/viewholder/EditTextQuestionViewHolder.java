package com.priverix.sportlinked.questionnaire.viewholder;

import android.view.ViewGroup;

import com.priverix.sportlinked.R;

/**
 * A question answered by typing a line of text.
 */
public class EditTextQuestionViewHolder extends EditQuestionViewHolder {
    public EditTextQuestionViewHolder(ViewGroup parent) {
        super(parent, R.layout.question_edit_text);
    }
}
