/*
 * Binds a question's label and multi-line memo value to a row and writes user edits back to the
 * question, notifying the listener. The single text watcher works off the question and listener
 * fields that fillWith sets on every bind. When the row is active, a touch listener lets the memo
 * field scroll its own text rather than the list around it.
 */
package com.priverix.sportlinked.questionnaire.viewholder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.questionnaire.logic.QuestionnaireQuestion;

public class MemoQuestionViewHolder extends QuestionViewHolder {
    public QuestionnaireQuestion question;
    public OnQuestionUpdateListener listener;

    public MemoQuestionViewHolder(ViewGroup parent) {
        super(parent, R.layout.question_memo);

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
                // The focus check keeps the setText in fillWith, which also triggers this, from
                // being stored or reported as a user edit.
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
        // Focus must be dropped before setText, or the loaded text would pass the focus check
        // above.
        itemView.findViewById(R.id.value).clearFocus();
        ((TextView) itemView.findViewById(R.id.value)).setText(question.value);
        itemView.findViewById(R.id.value).setEnabled(isActive);

        // let the memo field scroll itself instead of its scrolling parent
        if (isActive) {
            // The touch listener is attached only for active rows, since disabled fields need no
            // inner scrolling.
            itemView.findViewById(R.id.value).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (view.getId() == R.id.value) {
                        // While the finger is down the parent is asked not to intercept, so
                        // vertical drags scroll the memo's text instead of the list. ACTION_MASK
                        // strips the pointer index bits before the action is compared.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                // When the finger lifts, interception is allowed again so the list
                                // can scroll on later gestures.
                                view.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                    }
                    // Returning false leaves the event unconsumed, so the EditText still handles
                    // it itself (cursor placement, focus, text scrolling).
                    return false;
                }
            });
        }
    }

}
