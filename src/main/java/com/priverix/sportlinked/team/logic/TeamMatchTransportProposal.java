/*
 * Carries the matches of a transport plan and groups them by month in time order.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.team.datamodel.TeamMatchTransportProposalEntity;
import com.priverix.sportlinked.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TeamMatchTransportProposal extends TeamMatchTransportProposalEntity {

    public TeamMatchTransportProposal(@NonNull List<Match> matchList, @NonNull TeamTransportPlanner teamTransportPlanner) {
        super(matchList, teamTransportPlanner);
    }

    /**
     * Converts the server time string to a Unix timestamp, which is the sort key in groupPerMonth.
     */
    public static long getMatchUnixTimestamp(Match m) {
        return DateUtil.toUnixTimestampFromServerTimestamp(m.matchDateTime);
    }

    public static List<List<Match>> groupPerMonth(List<Match> list) {
        List<List<Match>> result = new ArrayList<>();
        // Sorts the caller's list in place, so the caller also sees the new order.
        Collections.sort(list, Comparator.comparingLong(TeamMatchTransportProposal::getMatchUnixTimestamp));

        String previousDateStr = null;

        for (Match m : list) {
            // Only the month name is compared, so a new group opens whenever the name differs from
            // the previous match's. The first match always opens one because previousDateStr
            // starts null. Example: Sep 3, Sep 20, Oct 1 give [[Sep 3, Sep 20], [Oct 1]], and an
            // empty list gives an empty result.
            String newDateStr = DateUtil.createClientTimestampString(m.matchDateTime, "MMMM");

            if (!newDateStr.equals(previousDateStr)) {
                previousDateStr = newDateStr;
                result.add(new ArrayList<>());
            }

            result.get(result.size() - 1).add(m);
        }

        return result;
    }

    //region Match
    public static class Match extends MatchEntity {
        public Match(@NonNull String publicMatchId, @NonNull Integer matchNumber, @NonNull String matchDateTime, @NonNull String location, @NonNull Team homeTeam, @NonNull Team visitingTeam, @NonNull List<Person> personList) {
            super(publicMatchId, matchNumber, matchDateTime, location, homeTeam, visitingTeam, personList);
        }
    }
    //endregion
}
