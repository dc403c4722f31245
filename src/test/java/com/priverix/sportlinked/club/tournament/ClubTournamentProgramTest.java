/*
 * Checks ClubTournamentProgram's grouping per pool and its filtering, on programs parsed from JSON
 * with Gson instead of fetched. match writes one program item as JSON, and program wraps such
 * items in a program and parses it. ids reduces a result to its match ids, so results compare as
 * plain lists.
 */
package com.priverix.sportlinked.club.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentProgram;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentProgram.ProgramItemTournamentMatch;
import com.priverix.sportlinked.pool.logic.Pool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Sorting, grouping per pool and filtering of a tournament's program.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubTournamentProgramTest {

    /**
     * Every match uses the same team object for both sides, so only id, time, pool, own flag and
     * parents tell matches apart; a null homeParent leaves out both parent fields, and awayParent
     * is written only when homeParent is set.
     */
    private static String match(String id, String time, int poolId, boolean own, String homeParent, String awayParent) {
        String team = "{\"PublicTeamId\":\"T\",\"TeamName\":\"T\",\"Club\":{\"ClubId\":\"C\",\"ClubName\":\"C\"}}";
        return "{\"Timestamp\":\"2026-12-27T" + time + ":00+0100\",\"DetailsKey\":\"" + id + "\",\"OwnMatch\":" + own
                + (homeParent == null ? "" : ",\"HomeParentId\":\"" + homeParent + "\",\"AwayParentId\":\"" + awayParent + "\"")
                + ",\"Match\":{\"PublicMatchId\":\"" + id + "\",\"MatchDateTime\":\"2026-12-27T" + time + ":00+0100\",\"HomeTeam\":" + team
                + ",\"AwayTeam\":" + team + ",\"Pool\":{\"CompetitionKind\":\"TOURNAMENT_COMPETITION\",\"PoolName\":\"P" + poolId
                + "\",\"PoolId\":" + poolId + "}}}";
    }

    private static ClubTournamentProgram program(String... matches) {
        return new Gson().fromJson("{\"ProgramId\":\"P\",\"ProgramItemTournamentMatch\":[" + String.join(",", matches) + "]}", ClubTournamentProgram.class);
    }

    private static List<String> ids(List<ProgramItemTournamentMatch> items) {
        return items.stream().map(item -> item.match.publicMatchId).collect(Collectors.toList());
    }

    @Test
    public void groupsFollowTimeThenPoolAndSplitWhenAnotherPoolComesBetween() {
        ClubTournamentProgram program = program(
                match("c", "10:30", 1, false, null, null),
                match("b", "10:00", 2, false, null, null),
                match("a", "10:00", 1, false, null, null));

        // A fresh ArrayList is passed, so groupPerPool works on a copy and the program's own list
        // keeps its parsed order.
        List<List<ProgramItemTournamentMatch>> groups = ClubTournamentProgram.groupPerPool(new ArrayList<>(program.programItemTournamentMatchList));

        // Ordered by time then pool, the matches run a (10:00, pool 1), b (10:00, pool 2), c
        // (10:30, pool 1); a and c share a pool but b falls between them, so there are three
        // groups of one instead of two.
        assertEquals(3, groups.size());
        assertEquals(List.of("a"), ids(groups.get(0)));
        assertEquals(List.of("b"), ids(groups.get(1)));
        assertEquals(List.of("c"), ids(groups.get(2)));
    }

    @Test
    public void poolFilterKeepsMatchesFedByThePoolThroughParentMatches() {
        ClubTournamentProgram program = program(
                match("p1", "09:00", 1, true, null, null),
                match("p2", "09:00", 2, false, null, null),
                match("semi", "12:00", 3, false, "1", "2"),
                match("final", "15:00", 4, false, "semi", "other"),
                match("plate", "15:00", 5, false, "x", "y"));
        // Index 0 is pool 1 in this program; the filter below depends on that order.
        Pool pool1 = program.getPools().get(0);

        // semi names 1 and 2 as parents and final names semi, so filtering on pool 1 keeps p1,
        // semi and final; plate's parents x and y lead to nothing, and p2 belongs to pool 2.
        assertEquals(List.of("p1", "semi", "final"), ids(program.filter(pool1, false)));
        // With the own flag set, only matches marked as own stay, and p1 is the only one.
        assertEquals(List.of("p1"), ids(program.filter(pool1, true)));
        // A null pool applies no pool filter, so the own flag alone decides.
        assertEquals(List.of("p1"), ids(program.filter(null, true)));
        assertEquals(5, program.filter(null, false).size());
        // Five pools, since each of the five matches has its own pool id, 1 to 5.
        assertEquals(5, program.getPools().size());
        assertTrue(program.hasOwnMatches());
        assertFalse(program(match("p2", "09:00", 2, false, null, null)).hasOwnMatches());
    }
}
