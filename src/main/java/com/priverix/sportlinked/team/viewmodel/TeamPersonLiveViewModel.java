/*
 * Builds the live-match row for one match-form person, deriving goals, faults, cards, injury and
 * disqualification indicators from the match events. The constructor first sets shirt-number
 * styling and function text, then branches on Config. KNZB counts goals with own goals and penalty
 * faults, NBB sums points and delegates the fault label to buildFaultsText, and any other build
 * leaves those fields at their defaults. Injury, yellow card and red card flags are computed for
 * every build at the end. Each indicator is a separate filterMatchEventsWithPerson query keyed by
 * person id and role.
 */
package com.priverix.sportlinked.team.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.logic.MatchEvents;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;

import java.util.List;

public class TeamPersonLiveViewModel extends TeamPersonViewModel {

    public String faults;
    public String goals;
    public String disqualification;
    public int inActiveVisibility;
    public int captainVisibility;
    public int redCardVisibility;
    public int yellowCardVisibility;
    public int faultsVisibility;
    public int faultsFlagVisibility;
    public int faultsTextVisibility;
    public int injuryVisibility;
    public int disqualificationVisibility;
    public int goalsVisibility;
    public int imageVisibility;
    public boolean customShirtNumberColorEnabled;
    public int shirtNumberBackgroundColor;
    public int shirtNumberTextColor;
    public int shirtNumberHintTextColor;

    /**
     * @param teamPerson    the person
     * @param playedInHomeTeam true if this teamperson played for the home team in this match
     * @param matchEvents   the match events
     * @param isScrolling   passed on to the superclass
     */
    public TeamPersonLiveViewModel(MatchFormTeamPerson teamPerson,
                                   boolean playedInHomeTeam,
                                   MatchEvents matchEvents,
                                   Context context,
                                   boolean isScrolling) {
        super(teamPerson, isScrolling);

        // make sure lastName is uppercase
        this.lastName = this.lastName.toUpperCase();
        // Only staff keep the image view model; imageVisibility below applies the same rule.
        if (!teamPerson.isStaff()) {
            personImageViewModel = null;
        }
        if (Config.isKNZB()) {
            customShirtNumberColorEnabled = true;
            // For KNZB a keeper always gets the red circle. Other players get the inactive circle
            // in the home team and the blue circle away, with white text whenever the circle is
            // red or blue.
            if (teamPerson.isKeeper()) {
                shirtNumberBackgroundColor = R.drawable.circle_red;
            } else {
                shirtNumberBackgroundColor = playedInHomeTeam ? R.drawable.circle_inactive : R.drawable.circle_blue;
            }
            shirtNumberTextColor = ContextCompat.getColor(context, teamPerson.isKeeper() || !playedInHomeTeam ? R.color.white : R.color.text_primary);
            shirtNumberHintTextColor = ContextCompat.getColor(context, teamPerson.isKeeper() || !playedInHomeTeam ? R.color.white : R.color.text_secondary);
        } else if (Config.isNBB()) {
            customShirtNumberColorEnabled = true;
            // NBB ignores the keeper role and colors only by side: the home team gets the inactive
            // circle with primary text, the away team blue with white text.
            shirtNumberBackgroundColor = playedInHomeTeam ? R.drawable.circle_inactive : R.drawable.circle_blue;
            shirtNumberTextColor = ContextCompat.getColor(context, playedInHomeTeam ? R.color.text_primary : R.color.white);
            shirtNumberHintTextColor = ContextCompat.getColor(context, playedInHomeTeam ? R.color.text_secondary : R.color.white);
        }

        // The superclass functionText is replaced here, built from the function description in
        // lower case, or empty when that is null.
        functionText = teamPerson.teamPersonFunction.functionDescription != null ? teamPerson.teamPersonFunction.functionDescription.toLowerCase() : "";
        if (Config.isNBB() && teamPerson.disabledClassification != null) {
            //Change 45POINTS to 4.5
            functionText = functionText + " " + (float)Integer.parseInt(teamPerson.disabledClassification.replace("POINTS", "")) / 10;
            functionText = functionText.trim();
        }
        captainVisibility = teamPerson.captain ? View.VISIBLE : View.GONE;
        functionVisibility = TextUtils.isEmpty(functionText)  ? View.GONE : View.VISIBLE;
        inActiveVisibility = teamPerson.hasPlayed ? View.GONE : View.VISIBLE;
        imageVisibility = teamPerson.isStaff() ? View.VISIBLE : View.GONE;

        if (Config.isKNZB()) {
            int goalsTemp = matchEvents.filterMatchEventsWithPerson(teamPerson.personId, teamPerson.teamPersonFunction.roleId, MatchEventType.GOAL).size();
            int ownGoals = matchEvents.filterMatchEventsWithPerson(teamPerson.personId, teamPerson.teamPersonFunction.roleId, MatchEventType.OWN_GOAL).size();
            // Own goals are shown in brackets; for example, 2 goals and 1 own goal give "2 (1)".
            // With no own goals the text is just the count, which can be "0".
            goals = goalsTemp + (ownGoals > 0 ? " (" + ownGoals + ")" : "");
            // INVISIBLE rather than GONE keeps the goal column's space when there is nothing to
            // show.
            goalsVisibility = goalsTemp > 0 || ownGoals > 0  ? View.VISIBLE : View.INVISIBLE;

            int faultsTemp = matchEvents.filterMatchEventsWithPerson(teamPerson.personId, teamPerson.teamPersonFunction.roleId,
                    MatchEventType.U20, MatchEventType.U20S, MatchEventType.S, MatchEventType.SUMV, MatchEventType.UMV, MatchEventType.UMV4).size();
            faults = faultsTemp > 0 ? String.valueOf(faultsTemp) : "";

            faultsVisibility = faultsTemp > 0 ? View.VISIBLE : View.GONE;
            faultsTextVisibility = View.VISIBLE;

            boolean hasViolations = !matchEvents.filterMatchEventsWithPerson(teamPerson.personId, teamPerson.teamPersonFunction.roleId,
                    MatchEventType.UMV, MatchEventType.UMV4, MatchEventType.SUMV).isEmpty();
            // The flag appears once any UMV, UMV4 or SUMV event exists or three counted faults are
            // reached; for example, two S events and no violations keep it hidden.
            faultsFlagVisibility = !hasViolations && faultsTemp < 3 ? View.GONE : View.VISIBLE;

            disqualificationVisibility = View.GONE;
        } else if (Config.isNBB()) {
            int goalsTemp = matchEvents.filterMatchEventsWithPerson(teamPerson.personId, teamPerson.teamPersonFunction.roleId, MatchEventType.FREE_THROW).size();
            int twoPointers = matchEvents.filterMatchEventsWithPerson(teamPerson.personId, teamPerson.teamPersonFunction.roleId, MatchEventType.TWO_POINTS).size() * 2;
            int threePointers = matchEvents.filterMatchEventsWithPerson(teamPerson.personId, teamPerson.teamPersonFunction.roleId, MatchEventType.THREE_POINTS).size() * 3;
            // Points are summed: 3 free throws, 2 two-pointers and 1 three-pointer give 3 + 4 + 3
            // = 10.
            goalsTemp = goalsTemp + twoPointers + threePointers;
            goals = String.valueOf(goalsTemp);
            goalsVisibility = goalsTemp > 0 ? View.VISIBLE : View.INVISIBLE;

            faults = buildFaultsText(context, matchEvents, teamPerson);
            // buildFaultsText returns the marker FLAG to request the flag icon instead of text;
            // the marker is cleared here so it is never displayed.
            if (TextUtils.isEmpty(faults)) {
                faultsVisibility = View.INVISIBLE;
                faultsTextVisibility = View.GONE;
                faultsFlagVisibility= View.GONE;
            } else if(faults.equals("FLAG")) {
                faults = "";
                faultsVisibility = View.VISIBLE;
                faultsTextVisibility = View.GONE;
                faultsFlagVisibility= View.VISIBLE;
            } else {
                faultsVisibility = View.VISIBLE;
                faultsTextVisibility = View.VISIBLE;
                faultsFlagVisibility= View.GONE;
            }
            // On NBB a RED event is shown through this indicator, and redCardVisibility below is
            // forced to GONE for NBB.
            disqualificationVisibility = !matchEvents.filterMatchEventsWithPerson(teamPerson.personId, teamPerson.teamPersonFunction.roleId, MatchEventType.RED).isEmpty() ? View.VISIBLE : View.GONE;

            // The extra string argument narrows the RED events further. The disqualification check
            // runs second, so when both match, its text is the one kept. If neither matches,
            // disqualification stays null.
            boolean fightedEvent = !matchEvents.filterMatchEventsWithPerson(teamPerson.personId, teamPerson.teamPersonFunction.roleId, "AM-F", MatchEventType.RED).isEmpty();
            if (fightedEvent) disqualification = context.getString(MatchEventType.FIGHTING.getTextId());

            boolean disqualifiedEvent = !matchEvents.filterMatchEventsWithPerson(teamPerson.personId, teamPerson.teamPersonFunction.roleId, "AM-D", MatchEventType.RED).isEmpty();
            if (disqualifiedEvent) disqualification = context.getString(MatchEventType.DISQUALIFICATION.getTextId());
        }

        // These three lookups run for every build, after the federation branches.
        boolean hasInjury = !matchEvents.filterMatchEventsWithPerson(teamPerson.personId, teamPerson.teamPersonFunction.roleId, MatchEventType.INJURY).isEmpty();
        injuryVisibility = hasInjury ? View.VISIBLE : View.GONE;

        boolean hasYellowCard = !matchEvents.filterMatchEventsWithPerson(teamPerson.personId, teamPerson.teamPersonFunction.roleId, MatchEventType.YELLOW).isEmpty();
        yellowCardVisibility = hasYellowCard ? View.VISIBLE : View.GONE;

        boolean hasRedCard = !matchEvents.filterMatchEventsWithPerson(teamPerson.personId, teamPerson.teamPersonFunction.roleId, MatchEventType.RED).isEmpty();
        redCardVisibility = !Config.isNBB() && hasRedCard ? View.VISIBLE : View.GONE;
    }

    /**
     * Builds the NBB fault label: the personal-foul count followed by P, then the text of each
     * technical or unsportsmanlike conduct event in list order. For example, two personal fouls
     * and one technical foul give 2P followed by that foul's text. An empty string means there are
     * no faults to show.
     */
    public final String buildFaultsText(Context context, MatchEvents matchEvents, MatchFormTeamPerson teamPerson) {
        StringBuilder result = new StringBuilder();

        List<MatchEvent> personalFouls = matchEvents.filterMatchEventsWithPerson(teamPerson.personId,
                teamPerson.teamPersonFunction.roleId,
                MatchEventType.PERSONAL_FOUL, MatchEventType.PERSONAL_FOUL_2, MatchEventType.PERSONAL_FOUL_1, MatchEventType.PERSONAL_FOUL_3);
        int personalFoulsCount = personalFouls.size();

        boolean hasPeronsweik = matchEvents.hasFaultScore(teamPerson.personId, teamPerson.teamPersonFunction.roleId.name(), -1);
        // The -1 fault score check wins over everything else: the method returns before any count
        // or foul text is added.
        if (hasPeronsweik) {
            // only show flag when peronsweik
            return "FLAG";
        } else if (personalFoulsCount > 0) {
            result.append(personalFoulsCount);
            result.append("P");
        }

        // No event types are passed here, so the switch below picks the relevant events; events
        // with a null type, and any other type, add nothing.
        List<MatchEvent> unsportsmanlikeFouls = matchEvents.filterMatchEventsWithPerson(teamPerson.personId, teamPerson.teamPersonFunction.roleId);
        for (MatchEvent unsportsmanlikeFoul : unsportsmanlikeFouls) {
            if (unsportsmanlikeFoul.getMatchEventType() != null) {
                switch (unsportsmanlikeFoul.getMatchEventType()) {
                    case TECHNICAL_FOUL:
                    case TECHNICAL_FOUL_BENCH:
                    case TECHNICAL_FOUL_COACH:
                    case TECHNICAL_FOUL_BENCH_2:
                    case UNSPORTSMAN_LIKE_CONDUCT:
                        result.append(context.getString(unsportsmanlikeFoul.getMatchEventType().getTextId()));
                        break;
                }
            }
        }
        return result.toString();
    }
}
