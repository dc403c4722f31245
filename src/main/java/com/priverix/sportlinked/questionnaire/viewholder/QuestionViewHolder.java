package com.priverix.sportlinked.questionnaire.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.questionnaire.logic.QuestionnaireQuestion;

/**
 * A question row. It writes the answer into the question and tells the listener.
 */
public abstract class QuestionViewHolder extends RecyclerView.ViewHolder {

    public interface OnQuestionUpdateListener {
        /**
         * refresh: whether other questions may show or hide because of this answer.
         */
        void onQuestionUpdated(QuestionnaireQuestion question, @Nullable Boolean refresh);
    }

    public QuestionViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /**
     * isActive: whether the answer may be changed.
     */
    public abstract void fillWith(QuestionnaireQuestion question, OnQuestionUpdateListener listener, Boolean isActive);
}
