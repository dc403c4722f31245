/*
 * Checks the plain match logic without any screen. Fixtures are built by parsing JSON strings with
 * Gson in the server's field names, so each entity is filled the same way the network layer fills
 * it. The tests cover grouping results per day, score strings for extension, penalties,
 * cancellation and suspension, computed scores from events and periods, and merging local events
 * with server events. They also cover presence and transport counts. MatchEventLocalCache.INSTANCE
 * is a shared singleton, and its test uses its own key "LOCAL-TEST".
 */
package com.priverix.sportlinked.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.logic.MatchEventLocalCache;
import com.priverix.sportlinked.match.logic.MatchEvents;
import com.priverix.sportlinked.match.logic.MatchPeriod;
import com.priverix.sportlinked.match.logic.MatchPresenceList;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.logic.MatchResults;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.team.logic.Team;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules under the match screens: results per day, scores, event counts, local events, presence lists. */
@RunWith(RobolectricTestRunner.class)
public class MatchLogicTest {
    /**
     * A single Gson instance serves all fixtures; it only parses and holds no state between calls.
     */
    private static final Gson GSON = new Gson();
    /**
     * Spliced into every result: TEAM-1 is always home and TEAM-2 always away, which the score
     * info's getTeam relies on.
     */
    private static final String TEAMS = "\"HomeTeam\":{\"PublicTeamId\":\"TEAM-1\",\"TeamName\":\"Home\",\"Club\":{\"ClubId\":\"CLUB-1\"}},"
            + "\"AwayTeam\":{\"PublicTeamId\":\"TEAM-2\",\"TeamName\":\"Away\",\"Club\":{\"ClubId\":\"CLUB-2\"}}";

    /**
     * home and away are raw JSON objects such as {"Score":1}, and "{}" gives a result side with no
     * scores. The status string fills both Status and StatusDescription.
     */
    private static MatchResult result(String id, String when, String status, String home, String away) {
        return GSON.fromJson("{\"PublicMatchId\":\"" + id + "\",\"MatchDateTime\":\"" + when + "\",\"Status\":\"" + status + "\","
                + "\"StatusDescription\":\"" + status + "\"," + TEAMS + ",\"HomeResult\":" + home + ",\"AwayResult\":" + away + "}", MatchResult.class);
    }

    @Test
    public void resultsAreGroupedPerDayNewestFirst() {
        MatchResult morning = result("M1", "2026-12-05T11:00:00+0100", "FINAL", "{\"Score\":1}", "{\"Score\":0}");
        MatchResult laterWeek = result("M2", "2026-12-12T14:30:00+0100", "FINAL", "{\"Score\":2}", "{\"Score\":2}");
        MatchResult afternoon = result("M3", "2026-12-05T14:30:00+0100", "FINAL", "{\"Score\":0}", "{\"Score\":3}");

        // Two results fall on one day at 11:00 and 14:30, the third a week later. Grouping gives
        // the later day first, [M2], and then that one day newest first, [M3 at 14:30, M1 at
        // 11:00].
        List<List<MatchResult>> groups = new MatchResults(Arrays.asList(morning, laterWeek, afternoon)).group();

        assertEquals(2, groups.size());
        assertEquals(Collections.singletonList(laterWeek), groups.get(0));
        assertEquals(Arrays.asList(afternoon, morning), groups.get(1));
    }

    @Test
    public void anUndatedResultGetsItsOwnGroupBeforeTheDatedOnes() {
        // An empty MatchDateTime string makes the undated case.
        MatchResult undated = result("M1", "", "FINAL", "{}", "{}");
        MatchResult dated = result("M2", "2026-12-05T14:30:00+0100", "FINAL", "{}", "{}");

        // Wrapped in an ArrayList so groupPerDay gets a resizable list instead of the fixed-size
        // Arrays.asList view.
        List<List<MatchResult>> groups = MatchResult.groupPerDay(new ArrayList<>(Arrays.asList(dated, undated)));

        assertEquals(Arrays.asList(Collections.singletonList(undated), Collections.singletonList(dated)), groups);
    }

    @Test
    public void scoresShowExtensionPenaltiesCancellationAndSuspension() {
        // Level at 2-2 in regular time and 3-2 after extension, so the home score string shows the
        // extension score "3".
        MatchResult extended = result("M1", "2026-12-05T11:00:00+0100", "FINAL", "{\"Score\":2,\"ExtensionScore\":3}", "{\"Score\":2,\"ExtensionScore\":2}");
        assertEquals("3", extended.getHomeTeamScoreString());
        assertTrue(extended.shouldShowExtension());

        // Level after extension too (1-1), decided 4-3 on penalties: the extension is not shown,
        // the penalties are.
        MatchResult penalties = result("M2", "2026-12-05T11:00:00+0100", "FINAL", "{\"Score\":1,\"ExtensionScore\":1,\"PenaltyScore\":4}", "{\"Score\":1,\"ExtensionScore\":1,\"PenaltyScore\":3}");
        assertFalse(penalties.shouldShowExtension());
        assertTrue(penalties.shouldShowPenalties());

        MatchResult cancelled = result("M3", "2026-12-05T11:00:00+0100", "CANCELED", "{}", "{}");
        assertTrue(cancelled.isCancelled());
        assertEquals("", cancelled.getHomeTeamScoreString());

        // A suspended match hides even a recorded 1-0, as the cancelled one above hides its empty
        // score.
        MatchResult suspended = result("M4", "2026-12-05T11:00:00+0100", "SUSPENDED", "{\"Score\":1}", "{\"Score\":0}");
        assertTrue(suspended.isSuspended());
        assertEquals("", suspended.getAwayTeamScoreString());
    }

    /**
     * OffsetTime is set to the event id as a string, so event order and minute are the same. Every
     * event is played by a PLAYER_DEFAULT in match M1.
     */
    private static MatchEvent event(int id, String team, String type, String person, int period) {
        return GSON.fromJson("{\"EventId\":" + id + ",\"PublicMatchId\":\"M1\",\"PublicTeamId\":\"" + team + "\",\"MatchEventType\":\"" + type
                + "\",\"PersonId\":\"" + person + "\",\"RoleId\":\"PLAYER_DEFAULT\",\"OffsetTime\":\"" + id + "\",\"PeriodId\":" + period + "}", MatchEvent.class);
    }

    /**
     * Every fixture period is a play period; the flags only mark extra time and penalty time.
     */
    private static MatchPeriod period(int id, boolean extraTime, boolean penaltyTime) {
        return GSON.fromJson("{\"PeriodId\":" + id + ",\"IsPlayPeriod\":true,\"IsExtraTime\":" + extraTime + ",\"IsPenaltyTime\":" + penaltyTime + "}", MatchPeriod.class);
    }

    @Test
    public void scoresCountOwnGoalsForTheOtherTeamAndKeepExtraTimeAndShootOutApart() {
        MatchResult match = result("M1", "2026-12-05T11:00:00+0100", "FINAL", "{}", "{}");
        // Period 1 is regular time, 3 extra time and 17 the shoot-out; the events below refer to
        // these ids.
        List<MatchPeriod> periods = Arrays.asList(period(1, false, false), period(3, true, false), period(17, false, true));
        // In period 1 TEAM-1 scores (home 1), TEAM-2 scores an own goal (home 2) and a goal (away
        // 1). TEAM-2 scores again in period 3, and in period 17 TEAM-1 hits a penalty while TEAM-2
        // misses one.
        MatchEvents events = new MatchEvents(Arrays.asList(
                event(1, "TEAM-1", "GOAL", "P1", 1), event(2, "TEAM-2", "OWN_GOAL", "P6", 1), event(3, "TEAM-2", "GOAL", "P6", 1),
                event(4, "TEAM-2", "GOAL", "P6", 3), event(5, "TEAM-1", "PENALTY_HIT", "P1", 17), event(6, "TEAM-2", "PENALTY_MISSED", "P6", 17)));
        // findPeriod searches the list above and gives null for an unknown id. getTeam maps home
        // to the match's home team, and both extra time and penalties are switched on.
        MatchEvents.MatchFormScoreInfo info = new MatchEvents.MatchFormScoreInfo() {
            public MatchPeriod findPeriod(Integer id) {
                return periods.stream().filter(p -> p.periodId.equals(id)).findFirst().orElse(null);
            }

            public Team getTeam(boolean home) {
                return home ? match.homeTeam : match.awayTeam;
            }

            public boolean hasExtraTime() {
                return true;
            }

            public boolean hasPenaltyTime() {
                return true;
            }
        };

        // Regular time: home 2 (goal plus the other side's own goal), away 1. The period-3 goal is
        // left out of the regular score.
        assertEquals(Integer.valueOf(2), events.computeScore(info, true));
        assertEquals(Integer.valueOf(1), events.computeScore(info, false));
        // The away extra-time score is 2, the regular goal plus the one in period 3, so the
        // extra-time figure includes regular time.
        assertEquals(Integer.valueOf(2), events.computeScoreExtraTime(info, false));
        assertEquals(Integer.valueOf(1), events.computeScorePenalty(info, true));
        // Only a PENALTY_HIT counts: home 1, and away's PENALTY_MISSED gives 0.
        assertEquals(Integer.valueOf(0), events.computeScorePenalty(info, false));
        // P6's GOAL events are ids 3 and 4; the own goal with id 2 is another event type and is
        // not counted.
        assertEquals(2, events.filterMatchEventsWithPerson("P6", com.priverix.sportlinked.team.datamodel.TeamPersonFunctionEntity.RoleId.PLAYER_DEFAULT,
                com.priverix.sportlinked.constants.MatchEventType.GOAL).size());
    }

    @Test
    public void aLocalEventStaysUntilTheServerHasNewerEvents() {
        List<MatchPeriod> periods = Collections.singletonList(period(1, false, false));
        MatchEvents server = new MatchEvents(Arrays.asList(event(1, "TEAM-1", "GOAL", "P1", 1), event(2, "TEAM-1", "GOAL", "P1", 1)));
        // Called once before anything is added, so the cache has seen the server's two events for
        // this key; the result is not needed.
        MatchEventLocalCache.INSTANCE.getCombinedMatchEvents("LOCAL-TEST", server, periods);

        // The local event with id 3 is added on top: 2 server events plus 1 local event make 3.
        MatchEventLocalCache.INSTANCE.addMatchEvent("LOCAL-TEST", event(3, "TEAM-1", "GOAL", "P2", 1));
        assertEquals(3, MatchEventLocalCache.INSTANCE.getCombinedMatchEvents("LOCAL-TEST", server, periods).matchEventList.size());

        // The server now reports three events, id 4 among them. The combined list is those three,
        // and the local id 3 is dropped rather than added as a fourth.
        MatchEvents newer = new MatchEvents(Arrays.asList(event(1, "TEAM-1", "GOAL", "P1", 1), event(2, "TEAM-1", "GOAL", "P1", 1), event(4, "TEAM-2", "GOAL", "P6", 1)));
        List<MatchEvent> combined = MatchEventLocalCache.INSTANCE.getCombinedMatchEvents("LOCAL-TEST", newer, periods).matchEventList;
        assertEquals(3, combined.size());
        assertFalse(combined.stream().anyMatch(e -> e.eventId == 3));
    }

    @Test
    public void presenceListCountsStatusesAndFindsTheUser() {
        // P1 is a player, present and driving; P2 is a player with empty presence and transport
        // states; P3 is coaching staff, present and driving.
        MatchPresenceList list = GSON.fromJson("{\"PublicMatchId\":\"M2\",\"PublicTeamId\":\"TEAM-1\",\"Info\":{\"IsPresenceLocked\":false},\"TeamPersonAttendee\":["
                + "{\"PersonId\":\"P1\",\"TeamPersonFunction\":{\"RoleId\":\"PLAYER_DEFAULT\"},\"MatchPresenceState\":{\"Status\":\"PRESENT\"},\"MatchTransportState\":{\"Status\":\"DRIVE\"}},"
                + "{\"PersonId\":\"P2\",\"TeamPersonFunction\":{\"RoleId\":\"PLAYER_DEFAULT\"},\"MatchPresenceState\":{},\"MatchTransportState\":{}},"
                + "{\"PersonId\":\"P3\",\"TeamPersonFunction\":{\"RoleId\":\"COACHING_STAFF\"},\"MatchPresenceState\":{\"Status\":\"PRESENT\"},\"MatchTransportState\":{\"Status\":\"DRIVE\"}}]}",
                MatchPresenceList.class);

        // PRESENT counts P1 and P3, so staff are counted too. A null status matches P2's empty
        // state, and nobody is ABSENT.
        assertEquals(2, list.countPresence(MatchPresenceStateEntity.Status.PRESENT));
        assertEquals(1, list.countPresence(null));
        assertEquals(0, list.countPresence(MatchPresenceStateEntity.Status.ABSENT));
        // DRIVE is counted for the same two attendees, P1 and P3.
        assertEquals(2, list.countTransport(com.priverix.sportlinked.match.datamodel.MatchTransportStateEntity.Status.DRIVE));
        // Matches on PersonId and returns the attendee object held in the list itself; an unknown
        // person gives null.
        assertSame(list.teamPersonAttendeeList.get(1), list.getUserPresencePerson(GSON.fromJson("{\"PersonId\":\"P2\"}", Person.class)));
        assertNull(list.getUserPresencePerson(GSON.fromJson("{\"PersonId\":\"P9\"}", Person.class)));
        assertTrue(list.teamPersonAttendeeList.get(2).isStaff());
    }
}
