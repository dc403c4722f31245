/*
 * Precomputes everything MatchResultViewHolder shows for one MatchResult, so binding only copies
 * fields: team names, club logos, score strings, kick-off time and three visibilities. The
 * highlight flags come from the caller.
 */
package com.priverix.sportlinked.match.viewmodel;

import android.view.View;

import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.util.DateUtil;

/**
 * A match result's row: both teams with their club logos and scores, the time, and whether the
 * match was cancelled or suspended. A highlighted team is an own or favourite team.
 */
public class MatchResultViewModel {
    public final MatchResult matchResult;
    public final String homeTeamName;
    public final String awayTeamName;
    /**
     * isScrolling is passed on to both logo view models.
     */
    public final ClubLogoViewModel homeLogoViewModel;
    public final ClubLogoViewModel awayLogoViewModel;
    public final String homeScore;
    public final String awayScore;
    public final String time;
    public final boolean highlightHome;
    public final boolean highlightAway;
    public final int cancelledVisibility;
    public final int suspendedVisibility;
    public final int scoreVisibility;

    public MatchResultViewModel(MatchResult matchResult, boolean isScrolling, boolean highlightHome, boolean highlightAway) {
        this.matchResult = matchResult;
        this.homeTeamName = matchResult.homeTeam.teamName;
        this.awayTeamName = matchResult.awayTeam.teamName;
        this.homeLogoViewModel = new ClubLogoViewModel(matchResult.homeTeam.club, isScrolling);
        this.awayLogoViewModel = new ClubLogoViewModel(matchResult.awayTeam.club, isScrolling);
        this.homeScore = matchResult.getHomeTeamScoreString();
        this.awayScore = matchResult.getAwayTeamScoreString();
        // Formats the match date and time with the pattern HH:mm, so a match at half past two in
        // the afternoon shows "14:30".
        this.time = DateUtil.createClientTimestampString(matchResult.matchDateTime, "HH:mm");
        this.highlightHome = highlightHome;
        this.highlightAway = highlightAway;
        boolean cancelled = matchResult.isCancelled();
        this.cancelledVisibility = cancelled ? View.VISIBLE : View.GONE;
        // A cancelled match never shows the suspended badge as well, so at most one badge is
        // visible.
        this.suspendedVisibility = !cancelled && matchResult.isSuspended() ? View.VISIBLE : View.GONE;
        // Scores are hidden only for cancelled matches; a suspended match keeps its score.
        this.scoreVisibility = cancelled ? View.GONE : View.VISIBLE;
    }
}
