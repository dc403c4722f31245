/*
 * Holds the answer of the fair-play questionnaire service, with one questionnaire for the home
 * team and one for the away team. Both nested types extend Questionnaire and add only a Submitted
 * flag, and Gson builds each field's own class from its key.
 */
package com.priverix.sportlinked.matchform.logic;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;

import java.io.Serializable;
import java.util.List;

/**
 * The fair-play questionnaires of both teams of a match.
 */
public class MatchFormFairPlayQuestionnaire implements Serializable {
    @SerializedName("HomeQuestionnaire")
    public HomeQuestionnaire homeQuestionnaire;
    @SerializedName("AwayQuestionnaire")
    public AwayQuestionnaire awayQuestionnaire;

    public static class HomeQuestionnaire extends Questionnaire {
        @SerializedName("Submitted")
        public boolean submitted;

        /**
         * Passes every argument unchanged to Questionnaire; submitted keeps its default false
         * until set or read from JSON.
         */
        public HomeQuestionnaire(@NonNull String id, boolean savable, boolean sendable, @NonNull String name, @NonNull String type, @NonNull String label, @NonNull Status status, @NonNull String note, @NonNull String comment, @NonNull List<Person> personList, @NonNull List<Question> questionnaireQuestions) {
            super(id, savable, sendable, name, type, label, status, note, comment, personList, questionnaireQuestions);
        }
    }

    public static class AwayQuestionnaire extends Questionnaire {
        @SerializedName("Submitted")
        public boolean submitted;

        /**
         * Same as HomeQuestionnaire's constructor: all arguments go to Questionnaire, and
         * submitted starts false.
         */
        public AwayQuestionnaire(@NonNull String id, boolean savable, boolean sendable, @NonNull String name, @NonNull String type, @NonNull String label, @NonNull Status status, @NonNull String note, @NonNull String comment, @NonNull List<Person> personList, @NonNull List<Question> questionnaireQuestions) {
            super(id, savable, sendable, name, type, label, status, note, comment, personList, questionnaireQuestions);
        }
    }
}
