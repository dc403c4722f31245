package com.priverix.sportlinked.questionnaire.viewholder;

import android.view.ViewGroup;

/**
 * A group's own row, listed only when the group carries a value; it shows label and value.
 */
public class GroupQuestionViewHolder extends ReadOnlyQuestionViewHolder {
    public GroupQuestionViewHolder(ViewGroup parent) {
        super(parent);
    }
}
