/*
 * Shows a question's label and value as plain text. The listener and isActive are ignored, so this
 * row never changes the answer. GroupQuestionViewHolder reuses it for group rows.
 */
package com.priverix.sportlinked.questionnaire.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.questionnaire.logic.QuestionnaireQuestion;

/**
 * A question shown with its value, not to be answered.
 */
public class ReadOnlyQuestionViewHolder extends QuestionViewHolder {

    public ReadOnlyQuestionViewHolder(ViewGroup parent) {
        super(parent, R.layout.question_read_only);
    }

    @Override
    public void fillWith(QuestionnaireQuestion question, OnQuestionUpdateListener listener, Boolean isActive) {
        ((TextView) itemView.findViewById(R.id.label)).setText(question.label);
        ((TextView) itemView.findViewById(R.id.value)).setText(question.value);
    }
}
