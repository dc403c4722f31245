package com.priverix.sportlinked.questionnaire.logic;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One question of a questionnaire. Its type decides how it is asked and answered: a value for
 * ratings and text fields, selected options for single and multiple choice.
 */
public class QuestionnaireQuestion implements Serializable {
    @NonNull
    @SerializedName("Key")
    public String key;
    @NonNull
    @SerializedName("Type")
    public String type;
    @NonNull
    @SerializedName("Label")
    public String label;
    @Nullable
    @SerializedName("Value")
    public String value;
    @NonNull
    @SerializedName("Mandatory")
    public Boolean mandatory;
    /**
     * When it is shown: a list of values of its parent rating ("4,5"), a condition over the other
     * questions ("q1=='yes' AND q2!='null'"), or null for always.
     */
    @Nullable
    @SerializedName("ParentCondition")
    public String parentCondition;
    @NonNull
    @SerializedName("QuestionSelection")
    public List<QuestionSelection> questionSelectionList;

    public QuestionnaireQuestion(@NonNull String key, @NonNull String label, @NonNull String type, @NonNull Boolean mandatory,
                                 @NonNull List<QuestionSelection> questionSelectionList) {
        this.key = key;
        this.label = label;
        this.type = type;
        this.mandatory = mandatory;
        this.questionSelectionList = questionSelectionList;
    }

    /**
     * An optional question is always complete; a mandatory one needs a selected option (choice
     * types), nothing (group and read-only) or a value (the others).
     */
    public boolean isComplete() {
        if (mandatory == null || !mandatory) {
            return true;
        }
        switch (type) {
            case "group":
            case "read_only":
                return true;
            case "singleselect":
            case "multiselect":
                if (questionSelectionList != null) {
                    for (QuestionSelection selection : questionSelectionList) {
                        if (selection.selected) {
                            return true;
                        }
                    }
                }
                return false;
            default:
                return !TextUtils.isEmpty(value);
        }
    }

    public static class QuestionSelection implements Serializable {
        @NonNull
        @SerializedName("Key")
        public String key;
        @NonNull
        @SerializedName("Label")
        public String label;
        @SerializedName("Selected")
        public boolean selected;

        public QuestionSelection(@NonNull String key, @NonNull String label, boolean selected) {
            this.key = key;
            this.label = label;
            this.selected = selected;
        }
    }
}
