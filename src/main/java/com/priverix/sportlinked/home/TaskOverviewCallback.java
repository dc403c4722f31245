package com.priverix.sportlinked.home;

import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;

/**
 * Told the outcome of loading a match team's task overview (the next match card's presence row).
 */
public interface TaskOverviewCallback {

    void onOverviewLoaded(MatchTeamTaskOverview overview, String publicMatchId, String publicTeamId);

    void onLoadFailed();
}
