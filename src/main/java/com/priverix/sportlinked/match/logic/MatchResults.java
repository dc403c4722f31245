/*
 * Sorts the held match list newest first by server timestamp and cuts it into runs of matches that
 * DateUtil.isSameDay puts on one day.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.datamodel.MatchResultsEntity;
import com.priverix.sportlinked.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MatchResults extends MatchResultsEntity {

    public static final int MODE_ALL = 0;
    public static final int MODE_OWN = 1;

    public MatchResults(@NonNull List<MatchResult> matchResultList) {
        super(matchResultList);
    }

    public static int compareByTimestamp(MatchResult o1, MatchResult o2) {
        long x = DateUtil.toUnixTimestampFromServerTimestamp(o1.matchDateTime);
        long y = DateUtil.toUnixTimestampFromServerTimestamp(o2.matchDateTime);
        // Swapping x and y puts the later timestamp first.
        return Long.compare(y, x);
    }

    public List<List<MatchResult>> group() {
        // Sorts the stored list in place.
        matchResultList.sort((o1, o2) -> compareByTimestamp(o1, o2));

        List<MatchResult> currentList = new ArrayList<>();
        List<List<MatchResult>> result = new ArrayList<>();
        String previousDate = null;
        for (MatchResult m : matchResultList) {
            // Each match is checked against the first match of the current run, not the previous
            // one; after the newest-first sort, the matches of one day sit next to each other.
            if (!DateUtil.isSameDay(previousDate, m.matchDateTime)) {
                currentList = new ArrayList<>();
                result.add(currentList);
                previousDate = m.matchDateTime;
            }
            currentList.add(m);
        }
        return result;
    }
}
