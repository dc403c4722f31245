/*
 * Builds the match-result row for one team person, turning that person's match events into a
 * visibility and counter text for goals, fouls, cards and substitutions. Each category is fetched
 * through filterEvents, which asks matchEvents for events tied to this person id and role. The
 * list is then passed to formatCounterText, which shows either a minute or a count. Incoming
 * substitutions are the exception: they are looked up where this person is the other party of a
 * SUBSTITUTE event. Both helpers read matchResultDetails and matchEvents, so those fields must be
 * assigned before the first call.
 */
package com.priverix.sportlinked.team.viewmodel;

import android.text.TextUtils;
import android.view.View;

import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.datamodel.MatchResultDetailsEntity;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.logic.MatchEventExtension;
import com.priverix.sportlinked.match.logic.MatchEvents;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.logic.MatchResultTeamPerson;

import java.util.List;

public class MatchResultTeamPersonViewModel extends TeamPersonViewModel {
    public final MatchResultTeamPerson teamPerson;
    public final MatchResultDetails matchResultDetails;
    public final MatchEvents matchEvents;
    public int captainVisibility;
    public int motmVisibility;

    public int goalVisibility;
    public String goalCounterText;
    public int faultsVisibility;
    public String faultsCounterText;
    public int threePointerVisibility;
    public String threePointerCounterText;
    public int yellowVisibility;
    public String yellowCounterText;
    public int redVisibility;
    public String redCounterText;
    public int yellowCaptainVisibility;
    public String yellowCaptainCounterText;
    public int greenVisibility;
    public String greenCounterText;

    public int substituteOutVisibility;
    public String substituteOutCounterText;
    public int substituteInVisibility;
    public String substituteInCounterText;

    public MatchResultTeamPersonViewModel(MatchResultTeamPerson teamPerson,
                                          MatchResultDetails matchResultDetails,
                                          MatchEvents matchEvents,
                                          boolean isScrolling) {
        super(teamPerson, isScrolling);

        this.teamPerson = teamPerson;
        this.matchResultDetails = matchResultDetails;
        this.matchEvents = matchEvents;

        captainVisibility = teamPerson.captain ? View.VISIBLE : View.GONE;
        // The man-of-the-match marker is never shown in the Wedstrijdzaken app build, whatever the
        // flag on the person says.
        motmVisibility = !Config.isWedstrijdzakenApp() && teamPerson.isManOfTheMatch ? View.VISIBLE : View.GONE;
        // Only hides the shirt number; when a number exists the superclass value is kept.
        if (teamPerson.shirtNumber == null)
            shirtNumberVisibility = View.GONE;

        final List<MatchEvent> faultEvents = filterEvents(MatchEventType.SUMV, MatchEventType.S,MatchEventType.UMV, MatchEventType.U20, MatchEventType.U20S, MatchEventType.UMV4, MatchEventType.PERSONAL_FOUL, MatchEventType.PERSONAL_FOUL_1, MatchEventType.PERSONAL_FOUL_2, MatchEventType.PERSONAL_FOUL_3);
        faultsVisibility = !faultEvents.isEmpty() ? View.VISIBLE : View.GONE;
        faultsCounterText = formatCounterText(faultEvents);

        final List<MatchEvent> goalEvents = filterEvents(MatchEventType.GOAL, MatchEventType.PENALTY_HIT, MatchEventType.FREE_THROW);
        final List<MatchEvent> twoPointerEvents = filterEvents(MatchEventType.TWO_POINTS);
        final List<MatchEvent> threePointerEvents = filterEvents(MatchEventType.THREE_POINTS);
        // Goals are counted as points: for example, two goal events, one two-pointer and one
        // three-pointer give 2 + 2 + 3 = 7.
        final int goals = goalEvents.size() + twoPointerEvents.size() * 2 + threePointerEvents.size() * 3;
        goalVisibility = goals > 0 ? View.VISIBLE : View.GONE;
        // A total of 1 can only come from a single goal, penalty or free-throw event, so that lone
        // event can be shown by its minute. Any other total shows the number.
        if (goals == 1)
            goalCounterText = formatCounterText(goalEvents);
        else
            goalCounterText = String.valueOf(goals);

        // The same THREE_POINTS lookup is made again for the separate badge, which is shown only
        // for NBB.
        final List<MatchEvent> threePointTeamPersonEvents = filterEvents(MatchEventType.THREE_POINTS);
        threePointerVisibility = Config.isNBB() && !threePointTeamPersonEvents.isEmpty() ? View.VISIBLE : View.GONE;
        threePointerCounterText = formatCounterText(threePointTeamPersonEvents);

        final List<MatchEvent> redEvents = filterEvents(MatchEventType.RED, MatchEventType.DISCIPLINE_CASE, MatchEventType.FIGHTING, MatchEventType.DISQUALIFICATION);
        redVisibility = !redEvents.isEmpty() ? View.VISIBLE : View.GONE;
        redCounterText = formatCounterText(redEvents);

        final List<MatchEvent> yellowEvents = filterEvents(MatchEventType.YELLOW, MatchEventType.TWO_MINUTES);
        yellowVisibility = !yellowEvents.isEmpty() ? View.VISIBLE : View.GONE;
        yellowCounterText = formatCounterText(yellowEvents);

        final List<MatchEvent> yellowCaptainEvents = filterEvents(MatchEventType.YELLOW_CAPTAIN);
        yellowCaptainVisibility = !yellowCaptainEvents.isEmpty() ? View.VISIBLE : View.GONE;
        yellowCaptainCounterText = formatCounterText(yellowCaptainEvents);

        final List<MatchEvent> greenEvents = filterEvents(MatchEventType.GREEN);
        greenVisibility = !greenEvents.isEmpty() ? View.VISIBLE : View.GONE;
        greenCounterText = formatCounterText(greenEvents);

        final List<MatchEvent> substituteOutEvents = filterEvents(MatchEventType.SUBSTITUTE);
        substituteOutVisibility = !substituteOutEvents.isEmpty() ? View.VISIBLE : View.GONE;
        substituteOutCounterText = formatCounterText(substituteOutEvents);

        // One SUBSTITUTE event marks the outgoing player through filterEvents and, through this
        // lookup, the incoming player named as the other person.
        final List<MatchEvent> substituteInEvents = matchEvents.filterMatchEventsWithOtherPerson(teamPerson.personId, teamPerson.teamPersonFunction.roleId, MatchEventType.SUBSTITUTE);
        substituteInVisibility = !substituteInEvents.isEmpty() ? View.VISIBLE : View.GONE;
        substituteInCounterText = formatCounterText(substituteInEvents);
    }

    /**
     * Returns a minute such as 12' only under all of these conditions: the list holds exactly one
     * event, that event yields a non-empty offset time, and the details use MINUTE resolution, or
     * NONE in the KNVB build. Every other case, including an empty list, returns the count, such
     * as 0 or 3.
     */
    public final String formatCounterText(List<MatchEvent> eventsForType) {
        if (eventsForType.size() == 1) {
            final MatchEvent matchEvent = eventsForType.get(0);
            // Duration and extra time come from the match result details.
            final String timeString = MatchEventExtension.getOffsetTimeAndExtraTime(matchEvent, matchResultDetails.duration, matchResultDetails.extraTime).getFirst();
            if (!TextUtils.isEmpty(timeString)) {
                if (matchResultDetails.eventTimeResolution == MatchResultDetailsEntity.EventTimeResolution.MINUTE
                        || (matchResultDetails.eventTimeResolution == MatchResultDetailsEntity.EventTimeResolution.NONE && Config.isKNVB())) {
                    return timeString + "'";
                }
            }
        }
        return String.valueOf(eventsForType.size());
    }

    /**
     * Each call queries matchEvents afresh, so the constructor makes one lookup per category.
     */
    public final List<MatchEvent> filterEvents(MatchEventType... eventTypes) {
        return matchEvents.filterMatchEventsWithPerson(teamPerson.personId, teamPerson.teamPersonFunction.roleId, eventTypes);
    }
}
