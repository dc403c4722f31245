/*
 * Builds one button per option in the question's selection list, with the option's label and
 * checked state. A choice marks exactly that option as selected and clears the others. A subclass
 * can override newButton to use another kind of button.
 */
package com.priverix.sportlinked.questionnaire.viewholder;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.priverix.sportlinked.questionnaire.logic.QuestionnaireQuestion;

import java.util.ArrayList;
import java.util.List;

/**
 * One option of several; choosing it deselects the others.
 */
public class SingleSelectQuestionViewHolder extends ChoiceQuestionViewHolder {

    public SingleSelectQuestionViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public List<CompoundButton> createButtons(QuestionnaireQuestion question) {
        List<CompoundButton> buttons = new ArrayList<>();
        for (QuestionnaireQuestion.QuestionSelection selection : question.questionSelectionList) {
            CompoundButton button = newButton();
            button.setText(selection.label);
            button.setChecked(selection.selected);
            buttons.add(button);
        }
        return buttons;
    }

    /**
     * Radio buttons by default; MultiSelectQuestionViewHolder overrides this to use check boxes.
     */
    protected CompoundButton newButton() {
        return new RadioButton(itemView.getContext());
    }

    @Override
    public void onChoice(QuestionnaireQuestion question, int index, boolean checked) {
        for (int i = 0; i < question.questionSelectionList.size(); i++) {
            // Every option is rewritten, so after a tap exactly one is selected, even if the
            // stored data had several selected before.
            question.questionSelectionList.get(i).selected = i == index;
        }
    }
}
