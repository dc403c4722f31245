/*
 * Declares what a live screen must provide to its parts: each team, its score and its persons
 * (true selects home), the events, a period looked up by id, the period lengths, and the time text
 * of one event. It holds no state or code of its own, so each subclass supplies all nine answers.
 */
package com.priverix.sportlinked.matchform.live;

import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.logic.MatchEvents;
import com.priverix.sportlinked.match.logic.MatchPeriod;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersons;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.util.fragments.BaseFragment;

/**
 * A live screen of a match: both teams with their persons, the events and the score.
 */
public abstract class BaseLiveFragment extends BaseFragment {

    public abstract boolean allowsBasePlayers();

    public abstract int getScore(boolean home);

    public abstract Team getTeam(boolean home);

    public abstract String getFormattedTime(MatchEvent matchEvent);

    public abstract MatchPeriod findPeriod(Integer periodId);

    public abstract int getDurationRegularPeriod();

    public abstract int getExtraTimeHalf();

    public abstract MatchEvents getMatchEvents();

    public abstract MatchFormTeamPersons getTeamPersons(boolean home);
}
