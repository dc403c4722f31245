/*
 * Adds per-side views of the lineup, lookups of periods and officials, a live check and an
 * in-place live update to the match detail entity. Each list getter picks homeTeamPersonList or
 * awayTeamPersonList by the home flag, walks it in order and copies the matching persons into a
 * new list. Callers can therefore change a returned list without touching the stored one.
 * updateWith swaps the lineups, events and results for those of a live update, and the getters
 * then read the new lists.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.match.datamodel.MatchResultDetailsEntity;
import com.priverix.sportlinked.team.logic.Team;

import java.util.ArrayList;
import java.util.List;

public class MatchResultDetails extends MatchResultDetailsEntity {

    public MatchResultDetails(@NonNull String matchId, @NonNull Integer matchNumber, @NonNull String matchDateTime, @NonNull String matchLocation, @NonNull Team homeTeam, @NonNull Team awayTeam, @NonNull String status, @NonNull MatchResultScore homeTeamResult, @NonNull MatchResultScore awayTeamResult, @NonNull Boolean matchPlayed, @NonNull Boolean isHomeMatch, @NonNull Boolean isNeutral, @NonNull Boolean hasHomeTeamLineUp, @NonNull Boolean hasAwayTeamLineUp, @NonNull Boolean hasEvents, @NonNull Boolean hasTimeline, @NonNull Boolean isPublic, @NonNull Boolean isOfficialsDataSet, @NonNull Boolean isStaffDataSet, @NonNull Boolean isFormationsDataSet, @NonNull Integer matchDuration, @NonNull Boolean isLive, @NonNull EventTimeResolution eventTimeResolution, @NonNull Boolean isReadOnly, @NonNull Boolean isFinished, @NonNull List<MatchOfficial> matchOfficialList, @NonNull List<MatchResultTeamPerson> homeTeamPersonList, @NonNull List<MatchResultTeamPerson> awayTeamPersonList, @NonNull MatchEvents matchEvents, @NonNull List<MatchPeriod> matchPeriodList, @NonNull CompetitionDetails competitionDetails) {
        super(matchId, matchNumber, matchDateTime, matchLocation, homeTeam, awayTeam, status, homeTeamResult, awayTeamResult,
                matchPlayed, isHomeMatch, isNeutral, hasHomeTeamLineUp, hasAwayTeamLineUp, hasEvents, hasTimeline, isPublic,
                isOfficialsDataSet, isStaffDataSet, isFormationsDataSet, matchDuration, isLive, eventTimeResolution,
                isReadOnly, isFinished, matchOfficialList, homeTeamPersonList, awayTeamPersonList, matchEvents, matchPeriodList,
                competitionDetails);
    }

    /**
     * Returns the first period whose periodId equals the given number, or null when none does;
     * equals is false for a null argument, so a null number also gives null.
     */
    public MatchPeriod findPeriod(Integer periodNumber) {
        MatchPeriod result = null;
        for (MatchPeriod p : matchPeriodList) {
            if (p.periodId.equals(periodNumber)) {
                return p;
            }
        }
        return result;
    }

    /*
     * Returns the list of base players (from home team if home==true, otherwise away team) list.
     * Empty list if either no basePlayers exist for relevant team.
     */
    public List<MatchResultTeamPerson> getBasePlayers(boolean home) {
        List<MatchResultTeamPerson> list = new ArrayList<>();
        List<MatchResultTeamPerson> teamPersons = (home ? homeTeamPersonList : awayTeamPersonList);
        for (MatchResultTeamPerson tp : teamPersons) {
            // This filter and the one in getSubstitutes split the players by basePlayer, so
            // together they hold every player of the side exactly once.
            if (tp.isPlayer() && tp.basePlayer) {
                list.add(tp);
            }
        }
        return list;
    }

    public List<MatchResultTeamPerson> getPlayers(boolean home) {
        List<MatchResultTeamPerson> list = new ArrayList<>();
        List<MatchResultTeamPerson> teamPersons = (home ? homeTeamPersonList : awayTeamPersonList);
        for (MatchResultTeamPerson tp : teamPersons) {
            if (tp.isPlayer()) {
                list.add(tp);
            }
        }
        return list;
    }


    /*
     * Returns the list of formation players (from home team if home==true, otherwise away team) list.
     * Empty list if either no formation players exist for relevant team.
     */
    public List<MatchResultTeamPerson> getPlayersWithFormationPosition(boolean home) {
        List<MatchResultTeamPerson> list = new ArrayList<>();
        List<MatchResultTeamPerson> teamPersons = (home ? homeTeamPersonList : awayTeamPersonList);
        for (MatchResultTeamPerson tp : teamPersons) {
            // Together with getPlayersWithoutFormationPosition, this splits the side's players by
            // whether formationPosition is set.
            if (tp.isPlayer() && tp.formationPosition != null) {
                list.add(tp);
            }
        }
        return list;
    }
    public List<MatchResultTeamPerson> getPlayersWithoutFormationPosition(boolean home) {
        List<MatchResultTeamPerson> list = new ArrayList<>();
        List<MatchResultTeamPerson> teamPersons = (home ? homeTeamPersonList : awayTeamPersonList);
        for (MatchResultTeamPerson tp : teamPersons) {
            if (tp.isPlayer() && tp.formationPosition==null) {
                list.add(tp);
            }
        }
        return list;
    }

    public List<MatchResultTeamPerson> getStaff(boolean home) {
        List<MatchResultTeamPerson> list = new ArrayList<>();
        List<MatchResultTeamPerson> teamPersons = (home ? homeTeamPersonList : awayTeamPersonList);
        for (MatchResultTeamPerson tp : teamPersons) {
            // Staff are chosen by isStaff alone, independently of the player filters.
            if (tp.isStaff()) {
                list.add(tp);
            }
        }
        return list;
    }

    public List<MatchResultTeamPerson> getSubstitutes(boolean home) {
        List<MatchResultTeamPerson> list = new ArrayList<>();
        List<MatchResultTeamPerson> teamPersons = (home ? homeTeamPersonList : awayTeamPersonList);
        for (MatchResultTeamPerson tp : teamPersons) {
            if (tp.isPlayer() && !tp.basePlayer) {
                list.add(tp);
            }
        }
        return list;
    }

    public boolean isLive() {
        // Both the configuration switch and the match's own isLive field must be true; the method
        // name hides the field, which is read directly here.
        return Config.isLiveEnabled() && isLive;
    }

    public List<MatchOfficial> nonEmptyOfficialList() {
        List<MatchOfficial> result = new ArrayList<>();
        for (MatchOfficial mo : matchOfficialList) {
            // Officials without a personId are left out, and the others keep their order.
            if (mo.personId != null) {
                result.add(mo);
            }
        }
        return result;
    }

    public void updateWith(MatchResultDetailsLiveUpdate update) {
        // The update's lists are assigned by reference, so this object and the update share them
        // afterwards. Periods, officials, status and the other fields keep their current values.
        this.homeTeamPersonList = update.homeTeamPersonList;
        this.awayTeamPersonList = update.awayTeamPersonList;
        this.matchEvents = update.matchEvents;
        this.homeResult = update.homeResult;
        this.awayResult = update.awayResult;
    }


    /**
     * Adds no members of its own to CompetitionDetailsEntity.
     */
    public static class CompetitionDetails extends CompetitionDetailsEntity {
    }
}
