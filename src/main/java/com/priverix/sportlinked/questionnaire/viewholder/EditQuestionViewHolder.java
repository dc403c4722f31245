/*
 * Shows a question's label and single text value in a list row, and writes what the user types
 * back into the question before telling the listener. The text watcher is registered once per
 * holder and reads the question and listener fields that fillWith sets. A recycled row therefore
 * updates whichever question it was last bound to.
 */
package com.priverix.sportlinked.questionnaire.viewholder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.questionnaire.logic.QuestionnaireQuestion;

public class EditQuestionViewHolder extends QuestionViewHolder {
    public QuestionnaireQuestion question;
    public OnQuestionUpdateListener listener;

    public EditQuestionViewHolder(ViewGroup parent, int layoutResId) {
        super(parent, layoutResId);

        ((EditText) itemView.findViewById(R.id.value)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing to do here
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // nothing to do here
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText in fillWith also fires this callback; requiring focus means only typing
                // by the user is written back and reported, not the programmatic fill.
                if (itemView.findViewById(R.id.value).hasFocus() && (question != null)) {
                    question.value = s.toString();
                    if (listener != null) {
                        listener.onQuestionUpdated(question, false);
                    }
                }
            }
        });
    }

    @Override
    public void fillWith(QuestionnaireQuestion question, OnQuestionUpdateListener listener, Boolean isActive) {
        this.question = question;
        this.listener = listener;

        ((TextView) itemView.findViewById(R.id.label)).setText(question.label);
        // Focus is cleared before setText so the watcher ignores the text being loaded into the
        // field.
        itemView.findViewById(R.id.value).clearFocus();
        ((TextView) itemView.findViewById(R.id.value)).setText(question.value);
        // Inactive rows still show the value but cannot be edited.
        itemView.findViewById(R.id.value).setEnabled(isActive);
    }
}
