/*
 * Wizard page for a goal that offers four rows: home goal, home own goal, away goal and away own
 * goal. A tap sets both the event's team and its type, then moves on.
 */
package com.priverix.sportlinked.matchform;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.team.logic.Team;

/**
 * Wizard page of a goal: the team that made it, as a goal or an own goal.
 */
public class MatchEventCreateSelectTeamGoalFragment extends MatchEventCreateListPage {

    @Override
    public int getTitle() {
        return R.string.team_allcaps;
    }

    @Override
    public void updateUI() {
        if (getRoot() == null) {
            return;
        }
        clearRows();
        for (Team team : new Team[]{matchFormInfo.details.homeTeam, matchFormInfo.details.awayTeam}) {
            for (MatchEventType type : new MatchEventType[]{MatchEventType.GOAL, MatchEventType.OWN_GOAL}) {
                // Each row's text is the team name, a dash and the type's text.
                addRow(team.teamName + " - " + getString(type.getTextId()), v -> {
                    getMatchEvent().publicTeamId = team.publicTeamId;
                    getMatchEvent().setMatchEventType(type);
                    next();
                });
            }
        }
    }
}
