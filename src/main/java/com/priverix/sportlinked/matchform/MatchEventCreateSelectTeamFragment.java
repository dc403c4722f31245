/*
 * Wizard page that offers the home and away team as two rows, in that order; a tap sets the
 * event's team id and moves on.
 */
package com.priverix.sportlinked.matchform;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.logic.Team;

/**
 * Wizard page: the team the event belongs to.
 */
public class MatchEventCreateSelectTeamFragment extends MatchEventCreateListPage {

    @Override
    public int getTitle() {
        return R.string.team_allcaps;
    }

    @Override
    public void updateUI() {
        // The rows cannot be found without a view, so a refresh before the view exists does
        // nothing.
        if (getRoot() == null) {
            return;
        }
        clearRows();
        for (Team team : new Team[]{matchFormInfo.details.homeTeam, matchFormInfo.details.awayTeam}) {
            addRow(team.teamName, v -> {
                getMatchEvent().publicTeamId = team.publicTeamId;
                next();
            });
        }
    }
}
