/*
 * Orders and groups questionnaire lists for display. Both comparators sort in descending order.
 * groupPerDay sorts by start time first and then cuts the list into runs that share a formatted
 * day label. sortByStatus returns a new list instead.
 */
package com.priverix.sportlinked.user.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.priverix.sportlinked.user.datamodel.QuestionnairesEntity;
import com.priverix.sportlinked.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class Questionnaires extends QuestionnairesEntity {
    public Questionnaires(@NonNull List<Questionnaire> questionnaireList) {
        super(questionnaireList);
    }

    public static int compareByStartDateTime(Questionnaire questionnaire1, Questionnaire questionnaire2){
        // The arguments are swapped, which gives newest-first order: if one starts at 12:00 and
        // another at 10:00 on the same day, the 12:00 one comes first.
        return Long.compare(DateUtil.toUnixTimestampFromServerTimestamp(questionnaire2.startDateTime), DateUtil.toUnixTimestampFromServerTimestamp(questionnaire1.startDateTime));
    }

    public static int compareByStatus(Questionnaire questionnaire1, Questionnaire questionnaire2){
        // Also swapped, so statuses follow their natural compareTo order in reverse.
        return questionnaire2.status.compareTo(questionnaire1.status);
    }

    public static List<List<Questionnaire>> groupPerDay(List<Questionnaire> questionnaireList) {
        List<List<Questionnaire>> output = new ArrayList<>();
        // Sorts the caller's list in place, so the list passed in is reordered as a side effect.
        Collections.sort(questionnaireList, (a, b) -> compareByStartDateTime(a,b));
        String prevDate = null;
        for(Questionnaire questionnaire: questionnaireList) {
            // The day label has no year. A new group starts whenever the label changes from the
            // previous item's label, and because the list is sorted, items from the same day sit
            // next to each other. An empty input gives an empty output.
            String formattedStart = DateUtil.createClientTimestampString(questionnaire.startDateTime, "EEEE d MMMM");
            if(prevDate == null || !formattedStart.equals(prevDate)) {
                output.add(new ArrayList<Questionnaire>());
                prevDate = formattedStart;
            }
            output.get(output.size()-1).add(questionnaire);
        }
        return output;
    }

    public static List<Questionnaire> sortByStatus(List<Questionnaire> questionnaireList) {
        // Unlike groupPerDay, this leaves the input untouched and collects the result into a new
        // list.
        return questionnaireList.stream().sorted((a,b) ->  compareByStatus(a,b)).collect(Collectors.toList());
    }
}
