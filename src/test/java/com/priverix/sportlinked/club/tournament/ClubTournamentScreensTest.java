package com.priverix.sportlinked.club.tournament;

import static com.priverix.sportlinked.testing.ScreenHost.holder;
import static com.priverix.sportlinked.testing.ScreenHost.rows;
import static com.priverix.sportlinked.testing.ScreenHost.waitUntil;

import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A club tournament's screen (news, program, results, standings), loaded from the stand-in; the
 * program and results of own teams only.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubTournamentScreensTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    private static ClubTournamentFragment show() {
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(new ClubTournament("TOURNAMENT-1", "Christmas tournament"), ClubTournament.class));
        args.putAll(ArgsUtil.asBundle(ScreenHost.perspective(), UserChildPerspective.class));
        ClubTournamentFragment screen = new ClubTournamentFragment();
        screen.setArguments(args);
        ScreenHost.show(screen);
        return screen;
    }

    @Test
    public void tournamentScreenShowsNewsProgramResultsAndStandings() {
        backend.signIn();
        ClubTournamentFragment screen = show();

        List<Fragment> tabs = screen.getSubFragments();
        // editors get the "new item" row above the one news item
        waitUntil(() -> tabs.get(0).isResumed() && rows(tabs.get(0)) == 2);
        // the pool filter row, then per pool its title and matches: pool 1, pool 2, the final
        Fragment program = ScreenHost.tab(screen, tabs, 1);
        waitUntil(() -> rows(program) == 7);
        // the pool filter row, then per pool its title and result
        Fragment results = ScreenHost.tab(screen, tabs, 2);
        waitUntil(() -> rows(results) == 5);
        // full standings first: both pools' tables, each with its title and two teams
        Fragment standings = ScreenHost.tab(screen, tabs, 3);
        waitUntil(() -> rows(standings) == 7);
    }

    @Test
    public void ownMatchesToggleKeepsTheProgramsOwnMatches() {
        backend.signIn();
        ClubTournamentFragment screen = show();
        Fragment program = ScreenHost.tab(screen, screen.getSubFragments(), 1);
        waitUntil(() -> rows(program) == 7);

        ((SwitchCompat) holder(program, 0).itemView.findViewById(R.id.toggle)).setChecked(true);
        // the filter row, then pool 1's title and the own team's match
        waitUntil(() -> rows(program) == 3);
    }

    @Test
    public void ownTeamToggleKeepsTheResultsOfOwnTeams() {
        backend.signIn();
        ClubTournamentFragment screen = show();
        Fragment results = ScreenHost.tab(screen, screen.getSubFragments(), 2);
        waitUntil(() -> rows(results) == 5);

        ((SwitchCompat) holder(results, 0).itemView.findViewById(R.id.toggle)).setChecked(true);
        // the filter row, then pool 1's title and its result with the own team
        waitUntil(() -> rows(results) == 3);
    }
}
