/*
 * Sorts and groups an official's questionnaires for display. groupPerDay orders them newest first
 * and splits them into per-day lists, while sortByStatus returns a new list ordered by status
 * descending.
 */
package com.priverix.sportlinked.official.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.official.datamodel.OfficialQuestionnairesEntity;
import com.priverix.sportlinked.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class OfficialQuestionnaires extends OfficialQuestionnairesEntity {

    public OfficialQuestionnaires(@NonNull List<OfficialQuestionnaire> questionnaires) {
        super(questionnaires);
    }

    /**
     * The arguments are swapped in Long.compare so later starts come first: a at 100 and b at 200
     * gives compare(200, 100) = 1, placing a after b.
     */
    public static int compareByStartDateTimeDesc(OfficialQuestionnaire a, OfficialQuestionnaire b) {
        return Long.compare(DateUtil.toUnixTimestampFromServerTimestamp(b.startDateTime), DateUtil.toUnixTimestampFromServerTimestamp(a.startDateTime));
    }

    public static int compareByStatusDesc(OfficialQuestionnaire a, OfficialQuestionnaire b) {
        return b.status.compareTo(a.status);
    }

    public static List<List<OfficialQuestionnaire>> groupPerDay(List<OfficialQuestionnaire> officialQuestionnaireList) {
        List<List<OfficialQuestionnaire>> groupedOfficialQuestionnaireList = new ArrayList<>();
        // Sorts the caller's list in place, so it stays reordered after the call.
        Collections.sort(officialQuestionnaireList, OfficialQuestionnaires::compareByStartDateTimeDesc);

        String currentDateString = null;

        for (OfficialQuestionnaire officialQuestionnaire : officialQuestionnaireList) {
            String startDate = DateUtil.createClientTimestampString(officialQuestionnaire.startDateTime, "EEEE d MMMM");
            // Because the list is sorted, equal day labels are adjacent; a new group opens
            // whenever the label changes, and an empty input returns an empty list.
            if (!startDate.equals(currentDateString)) {
                currentDateString = startDate;
                groupedOfficialQuestionnaireList.add(new ArrayList<>());
            }
            groupedOfficialQuestionnaireList.get(groupedOfficialQuestionnaireList.size() - 1).add(officialQuestionnaire);
        }

        return groupedOfficialQuestionnaireList;
    }

    public static List<OfficialQuestionnaire> sortByStatus(List<OfficialQuestionnaire> officialQuestionnaireList) {
        return officialQuestionnaireList.stream().sorted(OfficialQuestionnaires::compareByStatusDesc).collect(Collectors.toList());
    }
}
