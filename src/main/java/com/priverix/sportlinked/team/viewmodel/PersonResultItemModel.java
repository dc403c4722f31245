/*
 * Turns a line-up row's event counters into one line of text. getEventsText walks eight event
 * kinds in a fixed order: goal, yellow, captain's yellow, green, red, personal foul, substitute
 * out and substitute in. For each kind it hands that kind's visibility, label and counter, all
 * inherited from the superclass, to append, which adds only the visible ones.
 */
package com.priverix.sportlinked.team.viewmodel;

import android.content.Context;
import android.view.View;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchEvents;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.logic.MatchResultTeamPerson;

/**
 * A line-up row of a match result: the person with the counters of his events in the match.
 */
public class PersonResultItemModel extends MatchResultTeamPersonViewModel {

    public PersonResultItemModel(MatchResultTeamPerson teamPerson, MatchResultDetails matchResultDetails, MatchEvents matchEvents, boolean isScrolling) {
        super(teamPerson, matchResultDetails, matchEvents, isScrolling);
    }

    /** The visible counters as one line, e.g. "Goal 23' · Yellow card 1". */
    public String getEventsText(Context context) {
        StringBuilder text = new StringBuilder();
        append(context, text, goalVisibility, R.string.match_event_goal, goalCounterText);
        append(context, text, yellowVisibility, R.string.match_event_yellow, yellowCounterText);
        append(context, text, yellowCaptainVisibility, R.string.match_event_yellow_captain, yellowCaptainCounterText);
        append(context, text, greenVisibility, R.string.match_event_green, greenCounterText);
        append(context, text, redVisibility, R.string.match_event_red, redCounterText);
        append(context, text, faultsVisibility, R.string.match_event_personal_foul, faultsCounterText);
        append(context, text, substituteOutVisibility, R.string.match_event_substitute_out, substituteOutCounterText);
        append(context, text, substituteInVisibility, R.string.match_event_substitute_in, substituteInCounterText);
        return text.toString();
    }

    /**
     * A counter is skipped unless its visibility is View.VISIBLE, so both GONE and INVISIBLE leave
     * it out. The separator goes before every part except the first. With only goal and red
     * visible, the text is goal label, space, goal counter, " · ", red label, space, red counter.
     * With none visible, the result is the empty string.
     */
    private static void append(Context context, StringBuilder text, int visibility, int label, String counter) {
        if (visibility != View.VISIBLE) return;
        if (text.length() > 0) text.append(" · ");
        text.append(context.getString(label)).append(' ').append(counter);
    }
}
