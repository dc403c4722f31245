/*
 * A questionnaire about a match, built from the same eleven values as its parent Questionnaire.
 * The constructor passes them on unchanged and adds no state or behaviour of its own.
 */
package com.priverix.sportlinked.questionnaire.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;

import java.util.List;

/**
 * A questionnaire about a match.
 */
public class MatchQuestionnaireEntity extends Questionnaire {
    public MatchQuestionnaireEntity(@NonNull String id, @NonNull Boolean savable, @NonNull Boolean sendable, @NonNull String name, @NonNull String type,
                                    @NonNull String label, @NonNull QuestionnaireEntity.Status status, @NonNull String note, @NonNull String comment,
                                    @NonNull List<Person> personList, @NonNull List<Questionnaire.Question> questionList) {
        super(id, savable, sendable, name, type, label, status, note, comment, personList, questionList);
    }
}
