package com.priverix.sportlinked.questionnaire.viewholder;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.priverix.sportlinked.questionnaire.logic.QuestionnaireQuestion;

import java.util.ArrayList;
import java.util.List;

/**
 * Any number of options, each on or off.
 */
public class MultiSelectQuestionViewHolder extends ChoiceQuestionViewHolder {

    public MultiSelectQuestionViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public List<CompoundButton> createButtons(QuestionnaireQuestion question) {
        List<CompoundButton> buttons = new ArrayList<>();
        for (QuestionnaireQuestion.QuestionSelection selection : question.questionSelectionList) {
            CheckBox box = new CheckBox(itemView.getContext());
            box.setText(selection.label);
            box.setChecked(selection.selected);
            buttons.add(box);
        }
        return buttons;
    }

    @Override
    public void onChoice(QuestionnaireQuestion question, int index, boolean checked) {
        question.questionSelectionList.get(index).selected = checked;
    }
}
