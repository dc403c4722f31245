/*
 * Unit tests of two team models that are parsed with Gson from JSON in the server's field names.
 * TeamPoolAssignments must sort its pools by publish type, with undated pools first and dated ones
 * in date order, and leave out the pools published to all. TeamInternalStatistics.isMax must mark
 * every person who holds a column's highest value, but nobody in a column whose values are all
 * zero.
 */
package com.priverix.sportlinked.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.priverix.sportlinked.team.logic.TeamInternalStatistics;
import com.priverix.sportlinked.team.logic.TeamPoolAssignments;
import com.priverix.sportlinked.team.logic.TeamPersonStatistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/** The rules of the team's pool assignments and own statistics. */
@RunWith(RobolectricTestRunner.class)
public class TeamLogicTest {
    /**
     * Plain Gson with no custom adapters, so the JSON field names must match the model's own
     * mapping.
     */
    private static final Gson GSON = new Gson();

    /**
     * Builds one pool entry with an empty team list. A null date leaves the PublishDate key out
     * entirely rather than setting it to null.
     */
    private static String pool(int id, String type, String date) {
        return "{\"CompetitionKind\":\"DEFAULT_COMPETITION\",\"PoolName\":\"P" + id + "\",\"PoolId\":" + id
                + ",\"PoolAssignment\":{\"PublishType\":\"" + type + "\"" + (date == null ? "" : ",\"PublishDate\":\"" + date + "\"") + ",\"TeamInPoolAssignment\":[]}}";
    }

    @Test
    public void restrictedAssignmentsSortByPublishTypeThenDateUndatedFirst() {
        TeamPoolAssignments assignments = GSON.fromJson("{\"TeamPool\":[" + String.join(",",
                pool(1, "TEAM_MANAGERS", "2026-11-02"), pool(2, "ALL", "2026-01-01"), pool(3, "CLUBS", "2026-12-01"),
                pool(4, "TEAM_MANAGERS", null), pool(5, "CLUBS", "2026-10-01"), pool(6, "TEAM_MANAGERS", "2026-09-30"),
                pool(7, "CLUBS", null), pool(8, "TEAM_MANAGERS", null)) + "]}", TeamPoolAssignments.class);

        List<Integer> order = assignments.getSortedTeamPoolListByPublishType().stream().map(p -> p.poolId).collect(Collectors.toList());

        // Trace: pool 2 (ALL) is left out. The CLUBS pools come first: 7 with no date, then 5
        // (Oct) and 3 (Dec). The TEAM_MANAGERS pools follow: 4 and 8 with no date, in input order,
        // then 6 (Sep) and 1 (Nov). Pool 6 is dated earlier than 5 but still comes later, because
        // type is compared before date.
        assertEquals(List.of(7, 5, 3, 4, 8, 6, 1), order);
    }

    @Test
    public void onlyTheHighestValuesOfAColumnAreMarked() {
        // Column 0 holds 2, 2.00000001 and 1; column 1 is all zeros.
        TeamInternalStatistics statistics = GSON.fromJson("{\"TeamPersonStatistics\":["
                + "{\"PersonId\":\"P1\",\"Statistic\":[{\"Value\":2},{\"Value\":0}]},"
                + "{\"PersonId\":\"P2\",\"Statistic\":[{\"Value\":2.00000001},{\"Value\":0}]},"
                + "{\"PersonId\":\"P3\",\"Statistic\":[{\"Value\":1},{\"Value\":0}]}]}", TeamInternalStatistics.class);
        List<TeamPersonStatistics> persons = statistics.getList();

        assertTrue(statistics.isMax(persons.get(0), 0));
        // A difference of 1e-8 must not separate P2 from P1, so both count as holding the maximum
        // 2.
        assertTrue(statistics.isMax(persons.get(1), 0));
        assertFalse(statistics.isMax(persons.get(2), 0));
        assertFalse("a column of zeros marks nobody", statistics.isMax(persons.get(0), 1));
    }
}
