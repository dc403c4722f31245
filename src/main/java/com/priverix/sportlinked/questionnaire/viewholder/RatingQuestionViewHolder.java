/*
 * Shows a rating as a row of radio buttons labelled "1" up to the highest number, followed by any
 * extra labels. A button is checked when its label equals the question's value. Choosing a button
 * stores its label as the value.
 */
package com.priverix.sportlinked.questionnaire.viewholder;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.priverix.sportlinked.questionnaire.logic.QuestionnaireQuestion;

import java.util.ArrayList;
import java.util.List;

/**
 * A rating from 1 to 5; the value is the chosen number.
 */
public class RatingQuestionViewHolder extends ChoiceQuestionViewHolder {
    private final String[] ratings;

    public RatingQuestionViewHolder(ViewGroup parent) {
        this(parent, 5);
    }

    protected RatingQuestionViewHolder(ViewGroup parent, int highest, String... extra) {
        super(parent);
        // Leaves room for the numbers plus the extra labels; for example, highest 5 with "N/A"
        // gives {"1","2","3","4","5","N/A"}.
        ratings = new String[highest + extra.length];
        for (int i = 0; i < highest; i++) {
            ratings[i] = String.valueOf(i + 1);
        }
        System.arraycopy(extra, 0, ratings, highest, extra.length);
    }

    @Override
    public List<CompoundButton> createButtons(QuestionnaireQuestion question) {
        List<CompoundButton> buttons = new ArrayList<>();
        for (String rating : ratings) {
            RadioButton button = new RadioButton(itemView.getContext());
            button.setText(rating);
            // If the value is null or matches no label, no button is checked.
            button.setChecked(rating.equals(question.value));
            buttons.add(button);
        }
        return buttons;
    }

    @Override
    public void onChoice(QuestionnaireQuestion question, int index, boolean checked) {
        // index follows the same order in which createButtons built the buttons; checked is
        // ignored, so a tap always sets a rating and never clears it.
        question.value = ratings[index];
    }
}
