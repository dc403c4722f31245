/*
 * Holds the list of questionnaires for an official. Gson reads the JSON key "Questionnaire" into
 * the list field. Each entry is an OfficialQuestionnaire, a Questionnaire subtype that adds
 * nothing and passes every constructor argument unchanged to its parent.
 */
package com.priverix.sportlinked.official.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The questionnaires (match evaluations and the like) an official is asked to fill in.
 */
public class OfficialQuestionnairesEntity implements Serializable {

    @SerializedName("Questionnaire")
    @NonNull
    public List<OfficialQuestionnaire> officialQuestionnaireList;

    public OfficialQuestionnairesEntity(@NonNull List<OfficialQuestionnaire> officialQuestionnaireList) {
        this.officialQuestionnaireList = officialQuestionnaireList;
    }

    /**
     * Gives the list its own element type while keeping all state and behaviour in Questionnaire.
     */
    public static class OfficialQuestionnaire extends Questionnaire {
        public OfficialQuestionnaire(@NonNull String id, boolean savable, boolean sendable, @NonNull String name, @NonNull String type, @NonNull String label, @NonNull Status status, @NonNull String note, @NonNull String comment, @NonNull List<Person> personList, @NonNull List<Question> questionnaireQuestions) {
            super(id, savable, sendable, name, type, label, status, note, comment, personList, questionnaireQuestions);
        }
    }
}
