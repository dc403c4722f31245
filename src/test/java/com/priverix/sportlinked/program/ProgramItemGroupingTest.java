/*
 * Checks how ProgramItem orders a day's program. groupPerDay returns lists of same-day items in
 * start-time order, and an item that runs into another day gets a group of its own.
 * groupItemsPerDay orders screen elements that wrap either a program item or a match result in the
 * same way. The item helper builds an item from a key, a start and an end, and keys reduces the
 * groups to details keys, so whole groupings compare as nested string lists.
 */
package com.priverix.sportlinked.program;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.user.UserProgramResultsFragment;
import com.priverix.sportlinked.user.helper.UserChildPerspective;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ProgramItemGroupingTest {

    /**
     * The end is set after construction because the constructor takes only the start and the key;
     * the tests use both null and the empty string here and expect each to read as no end.
     */
    private static ProgramItem item(String key, String start, String end) {
        ProgramItem item = new ProgramItem(start, key);
        item.endTimestamp = end;
        return item;
    }

    private static List<List<String>> keys(List<List<ProgramItem.HasProgramItem>> groups) {
        return groups.stream()
                .map(group -> group.stream().map(it -> it.getProgramItem().getDetailsKey()).collect(Collectors.toList()))
                .collect(Collectors.toList());
    }

    @Test
    public void groupsPerDayInTimeOrderWithMultiDayItemsApart() {
        List<ProgramItem> items = new ArrayList<>(List.of(
                item("evening", "2026-12-19T20:00:00+0100", null),
                item("camp", "2026-12-19T09:00:00+0100", "2026-12-21T17:00:00+0100"),
                item("next day", "2026-12-20T10:00:00+0100", ""),
                item("morning", "2026-12-19T10:00:00+0100", "2026-12-19T12:00:00+0100")));

        // The items are given out of order. The 19th's single-day items come back together by
        // start (10:00 before 20:00). The camp, which runs from the 19th to the 21st, follows in
        // its own group although it starts at 09:00. The 20th's item, whose end is empty, comes
        // last.
        assertEquals(List.of(List.of("morning", "evening"), List.of("camp"), List.of("next day")),
                keys(ProgramItem.groupPerDay(items)));
    }

    @Test
    public void anEmptyEndIsNoEndWhenStartsTie() {
        List<ProgramItem> items = new ArrayList<>(List.of(
                item("tournament", "2026-12-19T10:00:00+0100", "2026-12-20T18:00:00+0100"),
                item("match", "2026-12-19T10:00:00+0100", "")));

        // Both items start at 10:00; the one with the empty end is placed first, and the two-day
        // item follows in a separate group.
        assertEquals(List.of(List.of("match"), List.of("tournament")), keys(ProgramItem.groupPerDay(items)));
    }

    @Test
    public void aMatchResultIsOrderedByTimeAmongTheDaysProgramItems() {
        // the grouping never reads whose program an element is from
        UserChildPerspective member = new UserChildPerspective(0, null);
        UserProgramResultsFragment.ProgramResultItemElementBaseModel training =
                new UserProgramResultsFragment.ProgramItemElement(member, item("training", "2026-12-05T10:00:00+0100", null));
        UserProgramResultsFragment.ProgramResultItemElementBaseModel match = new UserProgramResultsFragment.MatchResultItemElement(member,
                new Gson().fromJson("{\"MatchDateTime\":\"2026-12-05T09:00:00+0100\"}", MatchResult.class));

        // The match result at 09:00 is listed before the 10:00 training, although it was passed
        // second.
        assertEquals(List.of(match, training), ProgramItem.groupItemsPerDay(new ArrayList<>(List.of(training, match))).get(0).getValue());
    }
}
