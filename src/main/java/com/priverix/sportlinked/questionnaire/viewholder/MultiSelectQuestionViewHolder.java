package com.priverix.sportlinked.questionnaire.viewholder;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.priverix.sportlinked.questionnaire.logic.QuestionnaireQuestion;

/**
 * Any number of options, each on or off: the options of a single select, as check boxes.
 */
public class MultiSelectQuestionViewHolder extends SingleSelectQuestionViewHolder {

    public MultiSelectQuestionViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected CompoundButton newButton() {
        return new CheckBox(itemView.getContext());
    }

    @Override
    public void onChoice(QuestionnaireQuestion question, int index, boolean checked) {
        question.questionSelectionList.get(index).selected = checked;
    }
}
