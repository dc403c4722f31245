package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.team.datamodel.TeamPersonFunctionEntity;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPerson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * The events of a match, with the filters and score counts that the screens use. A filter
 * without types matches every type.
 */
public class MatchEvents implements Serializable {
    /** NBB: a person with this many fouls, or two technical or unsportsmanlike fouls, is sent off. */
    private static final int MAX_FOULS = 5;
    private static final int MAX_TECHNICAL_FOULS = 2;

    @SerializedName("MatchEvent") @NonNull public List<MatchEvent> matchEventList;

    public MatchEvents(@NonNull List<MatchEvent> matchEventList) {
        this.matchEventList = matchEventList;
    }

    /** What the score counts need to know of the match. */
    public interface MatchFormScoreInfo {
        MatchPeriod findPeriod(Integer periodId);

        Team getTeam(boolean home);

        boolean hasExtraTime();

        boolean hasPenaltyTime();
    }

    private static boolean hasType(MatchEvent e, MatchEventType... types) {
        return types.length == 0 || Arrays.asList(types).contains(e.getMatchEventType());
    }

    private static boolean hasRole(MatchEvent e, @Nullable TeamPersonFunctionEntity.RoleId roleId) {
        return roleId == null || e.roleId == null || e.roleId.equals(roleId.name());
    }

    public List<MatchEvent> filterMatchEventsWithType(MatchEventType... types) {
        List<MatchEvent> result = new ArrayList<>();
        for (MatchEvent e : matchEventList) {
            if (hasType(e, types)) result.add(e);
        }
        return result;
    }

    public List<MatchEvent> filterMatchEventsInPeriod(int periodId, MatchEventType... types) {
        List<MatchEvent> result = new ArrayList<>();
        for (MatchEvent e : filterMatchEventsWithType(types)) {
            if (e.periodId != null && e.periodId == periodId) result.add(e);
        }
        return result;
    }

    public List<MatchEvent> filterMatchEventsWithTypeExcludePeriod(int periodId, MatchEventType... types) {
        List<MatchEvent> result = new ArrayList<>();
        for (MatchEvent e : filterMatchEventsWithType(types)) {
            if (e.periodId == null || e.periodId != periodId) result.add(e);
        }
        return result;
    }

    public List<MatchEvent> filterMatchEventsWithPerson(String personId, MatchEventType... types) {
        return filterMatchEventsWithPerson(personId, null, types);
    }

    public List<MatchEvent> filterMatchEventsWithPerson(String personId, @Nullable TeamPersonFunctionEntity.RoleId roleId, MatchEventType... types) {
        List<MatchEvent> result = new ArrayList<>();
        for (MatchEvent e : filterMatchEventsWithType(types)) {
            if (personId != null && personId.equals(e.personId) && hasRole(e, roleId)) result.add(e);
        }
        return result;
    }

    /** Only events whose charge code starts with the given one ("AM-F", "AM-D"). */
    public List<MatchEvent> filterMatchEventsWithPerson(String personId, @Nullable TeamPersonFunctionEntity.RoleId roleId, String chargeCodeId, MatchEventType... types) {
        List<MatchEvent> result = new ArrayList<>();
        for (MatchEvent e : filterMatchEventsWithPerson(personId, roleId, types)) {
            if (e.chargeCodeId != null && e.chargeCodeId.startsWith(chargeCodeId)) result.add(e);
        }
        return result;
    }

    /** Events in which the person is the other person, e.g. the player coming in. */
    public List<MatchEvent> filterMatchEventsWithOtherPerson(String personId, @Nullable TeamPersonFunctionEntity.RoleId roleId, MatchEventType... types) {
        List<MatchEvent> result = new ArrayList<>();
        for (MatchEvent e : filterMatchEventsWithType(types)) {
            if (personId != null && personId.equals(e.otherPersonId)
                    && (roleId == null || e.otherRoleId == null || e.otherRoleId.equals(roleId.name()))) {
                result.add(e);
            }
        }
        return result;
    }

    /**
     * Whether the person has reached the number of fouls that sends him off, leaving out the event
     * with the given id (-1 leaves out none).
     */
    public boolean hasFaultScore(String personId, String roleId, int ignoredEventId) {
        int fouls = 0;
        int technicalFouls = 0;
        for (MatchEvent e : matchEventList) {
            if (!Objects.equals(personId, e.personId) || (roleId != null && e.roleId != null && !roleId.equals(e.roleId))
                    || (e.eventId != null && e.eventId == ignoredEventId) || e.getMatchEventType() == null) {
                continue;
            }
            switch (e.getMatchEventType()) {
                case PERSONAL_FOUL:
                case PERSONAL_FOUL_1:
                case PERSONAL_FOUL_2:
                case PERSONAL_FOUL_3:
                    fouls++;
                    break;
                case TECHNICAL_FOUL:
                case TECHNICAL_FOUL_COACH:
                case TECHNICAL_FOUL_BENCH:
                case TECHNICAL_FOUL_BENCH_2:
                case UNSPORTSMAN_LIKE_CONDUCT:
                    fouls++;
                    technicalFouls++;
                    break;
                default:
                    break;
            }
        }
        return fouls >= MAX_FOULS || technicalFouls >= MAX_TECHNICAL_FOULS;
    }

    /** The person of the event, looked up in the home list and then in the away list. */
    @Nullable
    public <T extends TeamPerson> T findTeamPerson(MatchEvent matchEvent, List<T> homeTeamPersons, List<T> awayTeamPersons) {
        for (List<T> list : Arrays.asList(homeTeamPersons, awayTeamPersons)) {
            if (list == null) continue;
            for (T person : list) {
                if (Objects.equals(person.personId, matchEvent.personId)) return person;
            }
        }
        return null;
    }

    /** The points one event brings to the team it counts for. */
    private static int points(MatchEvent e) {
        MatchEventType type = e.getMatchEventType();
        if (type == null) return 0;
        switch (type) {
            case GOAL:
            case OWN_GOAL:
            case PENALTY_HIT:
            case FREE_THROW:
                return 1;
            case TWO_POINTS:
                return 2;
            case THREE_POINTS:
                return 3;
            default:
                return 0;
        }
    }

    /** An own goal counts for the other team. */
    private static boolean countsFor(MatchEvent e, Team team) {
        boolean ownTeam = team != null && Objects.equals(team.publicTeamId, e.publicTeamId);
        return e.getMatchEventType() == MatchEventType.OWN_GOAL ? !ownTeam : ownTeam;
    }

    private int sum(MatchFormScoreInfo info, boolean home, boolean extraTime, boolean penaltyTime) {
        Team team = info.getTeam(home);
        int total = 0;
        for (MatchEvent e : matchEventList) {
            MatchPeriod period = info.findPeriod(e.periodId);
            boolean inPenaltyTime = period != null && period.isPenaltyTime;
            boolean inExtraTime = period != null && period.isExtraTime;
            if (inPenaltyTime != penaltyTime || (inExtraTime && !extraTime) || !countsFor(e, team)) continue;
            total += points(e);
        }
        return total;
    }

    /** The score in regular time. */
    public Integer computeScore(MatchFormScoreInfo info, boolean home) {
        return sum(info, home, false, false);
    }

    /** The score after extra time, null for a match without extra time. */
    public Integer computeScoreExtraTime(MatchFormScoreInfo info, boolean home) {
        return info.hasExtraTime() ? sum(info, home, true, false) : null;
    }

    /** The penalty shoot-out's score, null for a match without one. */
    public Integer computeScorePenalty(MatchFormScoreInfo info, boolean home) {
        return info.hasPenaltyTime() ? sum(info, home, true, true) : null;
    }

    /** The score so far, extra time included. */
    public int computeScoreLive(MatchFormScoreInfo info, boolean home) {
        return sum(info, home, true, false);
    }
}
