/*
 * Answers lookup and filtering questions about one match form's shared data: periods, charge
 * codes, formations, team person functions, discipline statuses and the two teams. Most lookups
 * walk a list held by the entity in its stored order, and most return the first match. Period
 * order matters, because time-to-period mapping and before/after checks both follow that list
 * order. Match length, extra time and penalty support come from the details' competition and class
 * attributes, so those must be filled before time-based lookups run. It also checks whether this
 * match's save files exist in the app files directory.
 */
package com.priverix.sportlinked.matchform.logic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.logic.MatchEvents;
import com.priverix.sportlinked.match.logic.MatchFormation;
import com.priverix.sportlinked.match.logic.MatchPeriod;
import com.priverix.sportlinked.matchform.datamodel.MatchFormInfoEntity;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.team.datamodel.TeamPersonFunctionEntity;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class MatchFormInfo extends MatchFormInfoEntity implements MatchEvents.MatchFormScoreInfo {

    public static final String MATCH_FINALIZED = "MATCH_FINALIZED";

    public MatchFormInfo(@NonNull String publicMatchId, @NonNull Details details, @NonNull List<TeamPersonFunction> teamPersonFunctionList) {
        super(publicMatchId, details, teamPersonFunctionList);
    }

    /**
     * Used as the sort key for staff functions, so a null description becomes "" and sorts ahead
     * of any non-empty text instead of failing inside the comparator.
     */
    public static String functionDescriptionOrEmpty(TeamPersonFunction o) {
        return o.functionDescription == null ? "" : o.functionDescription;
    }

    /**
     * Keeps only play periods, in their input order; extra-time and penalty periods stay out
     * unless their flag allows them. The raw list must hold MatchPeriod items or the cast in the
     * loop fails.
     */
    public final List filterPlayPeriods(List periods, boolean allowExtraTime, boolean allowPenaltyTime) {
        List list = new ArrayList();
        for (MatchPeriod m: (List<MatchPeriod>) periods) {
            if (m.isPlayPeriod && (!m.isExtraTime || allowExtraTime) && (!m.isPenaltyTime || allowPenaltyTime)) {
                list.add(m);
            }
        }
        return list;
    }


    /**
     * finds the ChargeCode.Option object from the given chargeCodeId
     * @param chargeCodeId the chargeCode to look for
     * @return null if not found, else the Option with the given chargeCodeId
     */
    public ChargeCode.Option findChargeCodeOption(String chargeCodeId) {
        // A null id can never match, so it returns before scanning.
        if (chargeCodeId == null)
            return null;

        // Searches every charge code's options in order and returns the first option whose id
        // matches, so a duplicate id in a later code is never reached.
        Iterator iterator0 = chargeCodeList.iterator();
        while (iterator0.hasNext()) {
            ChargeCode chargeCode = (ChargeCode) iterator0.next();
            Iterator iterator1 = chargeCode.optionList.iterator();
            while (iterator1.hasNext()) {
                ChargeCode.Option option = (ChargeCode.Option) iterator1.next();
                if (option.chargeCodeId.equals(chargeCodeId))
                    return option;
            }
        }
        return null;
    }

    @Override
    public MatchPeriod findPeriod(Integer periodId) {
        // Ids are compared with equals, so two Integer objects holding the same value still match.
        if (periodId == null)
            return null;

        for (MatchPeriod p : matchPeriodList)
            if (p.periodId.equals(periodId))
                return p;
        return null;
    }

    public List<ChargeCode.Option> getChargeCodes(MatchEventType matchEventType) {
        // Returns the options of the first charge code whose event type matches the given type's
        // code, or null when none matches; callers must allow for null, not an empty list.
        Iterator iterator = this.chargeCodeList.iterator();

        ChargeCode chargeCode;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            chargeCode = (ChargeCode)iterator.next();
        } while(chargeCode.typeOfEvent != matchEventType.getSportlinkCode());

        return chargeCode.optionList;
    }


    public MatchFormation getFormation(String formationId) {
        // Returns the formation with a matching id; when none matches it falls back to the first
        // formation, and an empty list then throws IndexOutOfBoundsException.
        Iterator iterator = this.matchFormationList.iterator();

        MatchFormation matchFormation;
        do {
            if (!iterator.hasNext()) {
                return this.matchFormationList.get(0);
            }

            matchFormation = (MatchFormation)iterator.next();
        } while(!matchFormation.formationId.equals(formationId));

        return matchFormation;
    }


    public MatchPeriod getPeriodFromTime(List<MatchPeriod> list, int minute) {
        // Minutes count from 1, so zero or negative minutes have no period.
        if (minute < 1)
            return null;

        // Regular period length is total duration split evenly by integer division, so a zero part
        // count throws ArithmeticException; each extra-time period gets half the extra time.
        int n = details.competitionDetails.duration / details.competitionDetails.matchParts;
        Integer e = details.competitionDetails.extraTime;
        int eh = e == null ? 0 : (e / 2);

        // Subtracts one period length per regular period until the minute fits. For duration 90
        // and 2 parts, n is 45: minute 50 passes the first period (5 left) and lands in the
        // second.
        List<MatchPeriod> regular = filterPlayPeriods(list, false, false);
        for (MatchPeriod m: regular) {
            if (minute <= n)
                return m;
            minute -= n;
        }
        // Continues with the minutes left after all regular periods. With extra time 30, eh is 15:
        // minute 100 leaves 10 after two regular periods and lands in the first extra period.
        if (hasExtraTime()) {
            // This list also holds the regular periods, so the inner loop skips those by identity
            // to avoid charging their time twice.
            List<MatchPeriod> extra = filterPlayPeriods(list, true, false);
            for (MatchPeriod m : extra) {
                // skip periods already counted as regular time (same instance)
                boolean isRegular = false;
                for (MatchPeriod r : regular) {
                    if (r == m)
                        isRegular = true;
                }
                if (isRegular)
                    continue;

                if (minute <= eh)
                    return m;
                minute -= eh;
            }
        }
        // Null also covers minutes beyond all regular and extra time.
        return null;
    }

    public int getPeriodIndex(Integer periodId) {
        // Returns -1 when the id is missing or the period list is null, unlike periodIndex, which
        // returns 0.
        if (matchPeriodList != null) {
            for (int i = 0; i < matchPeriodList.size(); i++) {
                if (matchPeriodList.get(i).periodId.equals(periodId))
                    return i;
            }
        }
        return -1;
    }

    public List<TeamPersonFunction> getPlayerTeamPersonFunctions() {
        List list = new ArrayList();
        Iterator iterator = this.teamPersonFunctionList.iterator();

        while(iterator.hasNext()) {
            TeamPersonFunction teamPersonFunction = (TeamPersonFunction)iterator.next();
            // Only the default player role counts as a player here; every other role goes to the
            // staff list.
            if (teamPersonFunction.roleId == TeamPersonFunctionEntity.RoleId.PLAYER_DEFAULT) {
                list.add(teamPersonFunction);
            }
        }

        return list;
    }

    public List<MatchPeriod> getRegularPeriods() {
        // Yields the same periods as filterPlayPeriods with both flags off: the inner do-while
        // skips non-play periods, then extra-time and penalty periods are dropped.
        List list = new ArrayList();
        Iterator iterator = this.matchPeriodList.iterator();

        while(true) {
            while(true) {
                MatchPeriod matchPeriod;
                do {
                    if (!iterator.hasNext()) {
                        return list;
                    }

                    matchPeriod = (MatchPeriod)iterator.next();
                } while(!matchPeriod.isPlayPeriod);

                if (!matchPeriod.isExtraTime && !matchPeriod.isPenaltyTime) {
                    list.add(matchPeriod);
                }
            }
        }
    }

    public List<TeamPersonFunction> getStaffTeamPersonFunctionsSorted() {
        ArrayList list = new ArrayList();
        Iterator iterator = this.teamPersonFunctionList.iterator();

        while(iterator.hasNext()) {
            TeamPersonFunction teamPersonFunction = (TeamPersonFunction)iterator.next();
            // Sorted by function description with nulls as "", and the stream sort is stable, so
            // equal descriptions keep their list order.
            if (teamPersonFunction.roleId != TeamPersonFunctionEntity.RoleId.PLAYER_DEFAULT) {
                list.add(teamPersonFunction);
            }
        }

        return (List)list.stream().sorted(Comparator.comparing((TeamPersonFunction o) -> {
            return functionDescriptionOrEmpty(o);
        })).collect(Collectors.toList());
    }


    @Override
    public Team getTeam(boolean home) {
        return home ? this.details.homeTeam : this.details.awayTeam;
    }

    public TeamPersonFunction getTeamPersonFunction(String functionId) {
        // Objects.equals makes a null functionId match the first function whose id is also null.
        Iterator iterator = this.teamPersonFunctionList.iterator();

        TeamPersonFunction teamPersonFunction;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            teamPersonFunction = (TeamPersonFunction)iterator.next();
        } while(!Objects.equals(teamPersonFunction.functionId, functionId));

        return teamPersonFunction;
    }

    @Override
    public boolean hasExtraTime() {
        // A missing or zero extra time means no extra time, so getPeriodFromTime then stops after
        // the regular periods.
        Integer extraTime = details.competitionDetails.extraTime;
        return extraTime != null && extraTime > 0;
    }

    @Override
    public boolean hasPenaltyTime() {
        return details.classAttributes.allowsPenaltyTakers;
    }

    public void load(Context context) {
        File f = new File(context.getFilesDir(), publicMatchId +"-events.save");
    }

    /**
     * With isPlayPeriod false every period passes the first check; with ignoreHideFlag true hidden
     * periods are kept too.
     */
    public List<MatchPeriod> matchPeriodList(boolean isPlayPeriod, boolean ignoreHideFlag) {
        List list  = new ArrayList();
        for (MatchPeriod m : matchPeriodList) {
            if (!isPlayPeriod || m.isPlayPeriod) {
                if (ignoreHideFlag || !m.hide) {
                    list.add(m);
                }
            }
        }
        return list;
    }


    /**
     * returns true if this periodId is 'later' than the given reference 'referencePeriod'
     */
    public boolean periodIdAfterPeriod(Integer periodId, MatchPeriod referencePeriod) {
        for (MatchPeriod m : matchPeriodList) {
            if (m.periodId.equals(periodId))
                return false;
            if (referencePeriod.periodId.equals(m.periodId))
                return true;
        }
        return false;
    }

    public int periodIndex(Integer periodId) {
        for (int i = 0; i < matchPeriodList.size(); i++) {
            if (matchPeriodList.get(i).periodId.equals(periodId))
                return i;
        }
        // A missing id maps to index 0, the same as the first period.
        return 0;
    }


    public boolean saveFilesExist(Context context) {
        // One events file plus one file per team, keyed by each team's public id; all three must
        // exist.
        File f1 = new File(context.getFilesDir(), publicMatchId +"-events.save");
        File f2 = new File(context.getFilesDir(), publicMatchId +"-team-"+ details.homeTeam.publicTeamId + ".save");
        File f3 = new File(context.getFilesDir(), publicMatchId +"-team-"+ details.awayTeam.publicTeamId + ".save");

        return f1.exists() && f2.exists() && f3.exists();
    }

    /**
     * Returns 0 for the "FINAL" line and for a code that is not found. Otherwise it numbers
     * statuses whose started flag equals finalStatus from 2 upward. For statuses A (not started),
     * B (started) and C (not started) with finalStatus false, A gets 2, B is skipped and C gets 3.
     */
    public int statusIndex(boolean finalStatus, String statusLine, String code) {
        if (statusLine.equals("FINAL")) {
            return 0;
        } else {
            int n = 1;
            Iterator iterator = this.details.disciplineStatusList.iterator();
            while (iterator.hasNext()) {
                DetailsEntity.DisciplineStatusEntity stat = (Details.DisciplineStatus) iterator.next();
                if (stat.matchStarted == finalStatus) {
                    n++;
                    if (stat.code.equals(code))
                        return n;
                }
            }
            return 0;
        }
    }

    public String teamForPerson(String personId, List<MatchFormTeamPerson> home, List<MatchFormTeamPerson> away) {
        // Home is checked first, so a person id found in both lists is credited to the home team;
        // null means neither list holds it.
        for (MatchFormTeamPerson m : home) {
            if (m.personId.equals(personId))
                return this.details.homeTeam.publicTeamId;
        }
        for (MatchFormTeamPerson m : away) {
            if (m.personId.equals(personId))
                return this.details.awayTeam.publicTeamId;
        }
        return null;
    }


    public static class Details extends MatchFormInfoEntity.DetailsEntity {

        public Details(@NonNull Boolean availableForEditing, @NonNull Boolean availableForLiveScoring, @NonNull Boolean driverAssignmentAvailable, @NonNull Boolean finalized, @NonNull Boolean isCompetitionMatch, @NonNull String matchId, @NonNull ClassAttributes classAttributes, @NonNull CompetitionDetails competitionDetails, @NonNull Team homeTeam, @NonNull Team awayTeam, @NonNull Pool pool, @NonNull List<DisciplineStatus> disciplineStatusList) {
            super(availableForEditing, availableForLiveScoring, driverAssignmentAvailable, finalized, isCompetitionMatch, matchId, classAttributes, competitionDetails, homeTeam, awayTeam, pool, disciplineStatusList);
        }

        public static class DisciplineStatus extends DetailsEntity.DisciplineStatusEntity {

            public DisciplineStatus(@NonNull String code, @NonNull String description, @NonNull Boolean matchStarted) {
                super(code, description, matchStarted);
            }

        }


        public static class CompetitionDetails extends DetailsEntity.CompetitionDetailsEntity {

            public CompetitionDetails(@NonNull Integer duration, @NonNull Integer matchParts, @NonNull String name) {
                super(duration, matchParts, name);
            }

        }


        public static class ClassAttributes extends DetailsEntity.ClassAttributesEntity {

            public ClassAttributes(@NonNull EventTimeResolution eventTimeResolution, @NonNull Boolean isPlayerSubstitutionsAllowed, @NonNull Boolean isPlayerAdditionsAllowed, @NonNull MandatoryRegistrations mandatoryRegistrations, @NonNull Boolean forceScore, @NonNull Boolean scoreInputEnabled, @NonNull Boolean allowsTactics, @NonNull Boolean allowsPlayerSwap, @NonNull Boolean fixedFormations, @NonNull Boolean enableReserves, @NonNull Boolean forceVerification, @NonNull Integer minNumberOfPlayers, @NonNull Integer maximumNumberOfPlayers, @NonNull Integer maximumPlayersOnPlayingField, @NonNull Integer minimumSpectatorTribunes, @NonNull Integer maximumNumberOfSpectators, @NonNull Boolean inputSpectatorsPerTribune, @NonNull Boolean askChargeCodesForCards, @NonNull Boolean allowsPenaltyTakers) {
                super(eventTimeResolution, isPlayerSubstitutionsAllowed, isPlayerAdditionsAllowed, mandatoryRegistrations, forceScore, scoreInputEnabled, allowsTactics, allowsPlayerSwap, fixedFormations, enableReserves, forceVerification,  minNumberOfPlayers, maximumNumberOfPlayers, maximumPlayersOnPlayingField, minimumSpectatorTribunes, maximumNumberOfSpectators, inputSpectatorsPerTribune, askChargeCodesForCards, allowsPenaltyTakers);
            }

        }

    }



    public static class ChargeCode extends ChargeCodeEntity {

        public ChargeCode(@NonNull Integer typeOfEvent, @NonNull List<Option> optionList) {
            super(typeOfEvent, optionList);
        }

        public static class Option extends ChargeCodeEntity.OptionEntity {

            public Option(@NonNull String chargeCodeId, @NonNull String codeId, @NonNull String description) {
                super(chargeCodeId, codeId, description);
            }

        }

    }


}
