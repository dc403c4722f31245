/*
 * Gson maps the JSON "Questionnaire" key into this holder for the user's questionnaires, and the
 * class is Serializable so it can travel in bundles.
 */
package com.priverix.sportlinked.user.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The personal questionnaires of the user.
 */
public class QuestionnairesEntity implements Serializable {

    @SerializedName("Questionnaire")
    @NonNull
    public List<Questionnaire> questionnaireList;

    /**
     * The constructor stores the given list without copying it.
     */
    public QuestionnairesEntity(@NonNull List<Questionnaire> questionnaireList) {
        this.questionnaireList = questionnaireList;
    }
}
