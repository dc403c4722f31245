/*
 * Derives the marks of a player's formation cell from the match events tied to the player's person
 * and role, and from the man of the match flag; the view holder appends the marks to the last
 * name.
 */
package com.priverix.sportlinked.match.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.logic.MatchEvents;
import com.priverix.sportlinked.match.logic.MatchTeamPerson;
import com.priverix.sportlinked.team.viewmodel.TeamPersonViewModel;

/**
 * A player's cell in a formation: shirt number, last name and marks for his goals and cards in
 * the match and for man of the match.
 */
public class MatchTeamPersonFormationViewModel extends TeamPersonViewModel {
    public final boolean isEmpty;
    public final String marks;

    public MatchTeamPersonFormationViewModel(MatchTeamPerson teamPerson, Context context, boolean isEmpty, MatchEvents matchEvents, Boolean isManOfTheMatch) {
        super(teamPerson, false);
        this.isEmpty = isEmpty;
        StringBuilder builder = new StringBuilder();
        // Regular goals and penalty hits each add one dot, while any yellow, green or red card
        // adds a single bar however many there are. Two goals, one yellow card and man of the
        // match give "●●▮★".
        int goals = matchEvents.filterMatchEventsWithPerson(teamPerson.personId, teamPerson.teamPersonFunction.roleId, MatchEventType.GOAL, MatchEventType.PENALTY_HIT).size();
        for (int i = 0; i < goals; i++) builder.append('●');
        if (!matchEvents.filterMatchEventsWithPerson(teamPerson.personId, teamPerson.teamPersonFunction.roleId, MatchEventType.YELLOW, MatchEventType.GREEN, MatchEventType.RED).isEmpty()) {
            builder.append('▮');
        }
        // A null flag counts as false.
        if (Boolean.TRUE.equals(isManOfTheMatch)) builder.append('★');
        marks = builder.toString();
    }
}
