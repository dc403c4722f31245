/*
 * Holds one questionnaire as exchanged with the backend. Gson maps each field to the JSON name in
 * its SerializedName annotation. The constructor fills the fields shared with the other
 * questionnaire models; startDateTime, publicMatchId and action stay null unless JSON or later
 * code sets them. Questions are stored as Questionnaire.Question objects, and the nested
 * QuestionEntity adds a list of sub-questions to a plain question.
 */
package com.priverix.sportlinked.questionnaire.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.priverix.sportlinked.questionnaire.logic.QuestionnaireQuestion;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A questionnaire about a match, an official or persons (its subjects), with its questions and
 * answers. action tells the backend whether a submit saves or sends it.
 */
public class QuestionnaireEntity implements Serializable {
    @NonNull
    @SerializedName("QuestionnaireId")
    public String questionnaireId;
    @SerializedName("Savable")
    public boolean savable;
    @SerializedName("Sendable")
    public boolean sendable;
    @NonNull
    @SerializedName("Description")
    public String description;
    @NonNull
    @SerializedName("Type")
    public String type;
    @NonNull
    @SerializedName("Title")
    public String title;
    /**
     * Objects built through the constructor start with an empty string here instead of null.
     */
    @NonNull
    @SerializedName("Subtitle")
    public String subtitle = "";
    @NonNull
    @SerializedName("Status")
    public Status status;
    @Nullable
    @SerializedName("Note")
    public String note;
    @Nullable
    @SerializedName("Comment")
    public String comment;
    @Nullable
    @SerializedName("StartDateTime")
    public String startDateTime;
    @Nullable
    @SerializedName("PublicMatchId")
    public String publicMatchId;
    @Nullable
    @SerializedName("Action")
    public String action;
    @NonNull
    @SerializedName("SubjectPersons")
    public List<Person> subjectPersonsList;
    @NonNull
    @SerializedName("Question")
    public List<Questionnaire.Question> questionList;

    /**
     * savable and sendable are primitive booleans here, so a missing JSON value reads as false.
     */
    public QuestionnaireEntity(@NonNull String questionnaireId, boolean savable, boolean sendable, @NonNull String description, @NonNull String type,
                               @NonNull String title, @NonNull Status status, @NonNull String note, @NonNull String comment,
                               @NonNull List<Person> subjectPersonsList, @NonNull List<Questionnaire.Question> questionList) {
        this.questionnaireId = questionnaireId;
        this.savable = savable;
        this.sendable = sendable;
        this.description = description;
        this.type = type;
        this.title = title;
        this.status = status;
        this.note = note;
        this.comment = comment;
        this.subjectPersonsList = subjectPersonsList;
        this.questionList = questionList;
    }

    /**
     * The questionnaire's states, matched by Gson against the Status value by constant name; a
     * name not listed here is read as null.
     */
    public enum Status {
        OPEN, SAVED, SENT, PENDING, CANCELLED, CLOSED, FINAL
    }

    /**
     * A question that carries further questions, read from the SubQuestion array. The
     * sub-questions are plain QuestionnaireQuestion objects, so they hold no deeper level of
     * questions.
     */
    public static class QuestionEntity extends QuestionnaireQuestion {
        @NonNull
        @SerializedName("SubQuestion")
        public List<QuestionnaireQuestion> subQuestionList;

        public QuestionEntity(@NonNull String key, @NonNull String label, @NonNull String type, @NonNull Boolean mandatory,
                              @NonNull List<QuestionSelection> questionSelectionList, @NonNull List<QuestionnaireQuestion> subQuestionList) {
            super(key, label, type, mandatory, questionSelectionList);
            this.subQuestionList = subQuestionList;
        }
    }
}
