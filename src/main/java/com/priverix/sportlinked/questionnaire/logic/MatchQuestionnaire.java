/*
 * Orders and groups match questionnaires for display. The two comparators give newest start time
 * first and reversed status order. groupPerDay sorts the caller's list in place by start date,
 * then splits it into consecutive runs that share the same formatted day. sortByStatus leaves its
 * input as it is and returns a new sorted list.
 */
package com.priverix.sportlinked.questionnaire.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.questionnaire.datamodel.MatchQuestionnaireEntity;
import com.priverix.sportlinked.questionnaire.datamodel.QuestionnaireEntity;
import com.priverix.sportlinked.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class MatchQuestionnaire extends MatchQuestionnaireEntity {

    public MatchQuestionnaire(@NonNull String id,
                              @NonNull Boolean savable,
                              @NonNull Boolean sendable,
                              @NonNull String name,
                              @NonNull String type,
                              @NonNull String label,
                              @NonNull QuestionnaireEntity.Status status,
                              @NonNull String note,
                              @NonNull String comment,
                              @NonNull List<Person> personList,
                              @NonNull List<Questionnaire.Question> questionnaireQuestions) {
        super(id, savable, sendable, name, type, label, status, note, comment, personList, questionnaireQuestions);
    }

    public static int compareByStartDate(MatchQuestionnaire left, MatchQuestionnaire right) {
        // The arguments are swapped so later start times sort first; with left at 10:00 and right
        // at 12:00 the result is positive, so right comes before left.
        return Long.compare(DateUtil.toUnixTimestampFromServerTimestamp(right.startDateTime), DateUtil.toUnixTimestampFromServerTimestamp(left.startDateTime));
    }

    public static int compareByStatus(MatchQuestionnaire left, MatchQuestionnaire right) {
        // Reverses the enum's natural (declaration) order, so statuses declared later come first.
        return right.status.compareTo(left.status);
    }

    public static List<List<MatchQuestionnaire>> groupPerDay(List<MatchQuestionnaire> matchQuestionnaireList) {
        List<List<MatchQuestionnaire>> result = new ArrayList<>();

        // This sorts the caller's list in place, and grouping depends on it: entries of one day
        // must be adjacent to land in one bucket.
        Collections.sort(matchQuestionnaireList, (lhs, rhs) -> compareByStartDate(lhs, rhs));

        String currentDate = null;
        for (MatchQuestionnaire matchQuestionnaire : matchQuestionnaireList) {
            // The formatted day string is the bucket key, so two entries share a group exactly
            // when these strings are equal.
            String date = DateUtil.createClientTimestampString(matchQuestionnaire.startDateTime, "EEEE d MMMM");

            // currentDate starts as null, so the first entry always opens a group; empty input
            // returns an empty list.
            if (!date.equals(currentDate)) {
                result.add(new ArrayList<>());
                currentDate = date;
            }
            result.get(result.size() - 1).add(matchQuestionnaire);
        }

        return result;
    }

    public static List<MatchQuestionnaire> sortByStatus(List<MatchQuestionnaire> matchQuestionnaireList) {
        // Stream sorting is stable, so entries with equal status keep their incoming order.
        return matchQuestionnaireList.stream().sorted((lhs, rhs) -> compareByStatus(lhs, rhs)).collect(Collectors.toList());
    }
}
