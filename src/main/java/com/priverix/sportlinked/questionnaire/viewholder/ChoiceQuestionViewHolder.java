package com.priverix.sportlinked.questionnaire.viewholder;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.questionnaire.logic.QuestionnaireQuestion;

import java.util.List;

/**
 * A question answered by choosing among buttons, laid out under its label. The answer may show or
 * hide other questions, so every choice asks for a refresh.
 */
public abstract class ChoiceQuestionViewHolder extends QuestionViewHolder {

    public ChoiceQuestionViewHolder(ViewGroup parent) {
        super(parent, R.layout.question_choice);
    }

    /**
     * One button per choice, checked as the answer stands.
     */
    public abstract List<CompoundButton> createButtons(QuestionnaireQuestion question);

    /**
     * Writes the answer of a tap on the button at index into the question.
     */
    public abstract void onChoice(QuestionnaireQuestion question, int index, boolean checked);

    @Override
    public void fillWith(QuestionnaireQuestion question, OnQuestionUpdateListener listener, Boolean isActive) {
        ((TextView) itemView.findViewById(R.id.label)).setText(question.label);
        ViewGroup choices = itemView.findViewById(R.id.choices);
        choices.removeAllViews();
        List<CompoundButton> buttons = createButtons(question);
        for (int i = 0; i < buttons.size(); i++) {
            final int index = i;
            CompoundButton button = buttons.get(i);
            button.setEnabled(isActive);
            button.setOnClickListener(v -> {
                onChoice(question, index, button.isChecked());
                listener.onQuestionUpdated(question, true);
            });
            choices.addView(button);
        }
    }
}
