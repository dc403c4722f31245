package com.priverix.sportlinked.program;

import static org.junit.Assert.assertEquals;

import com.priverix.sportlinked.program.logic.ProgramItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ProgramItemGroupingTest {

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

        assertEquals(List.of(List.of("morning", "evening"), List.of("camp"), List.of("next day")),
                keys(ProgramItem.groupPerDay(items)));
    }

    @Test
    public void anEmptyEndIsNoEndWhenStartsTie() {
        List<ProgramItem> items = new ArrayList<>(List.of(
                item("tournament", "2026-12-19T10:00:00+0100", "2026-12-20T18:00:00+0100"),
                item("match", "2026-12-19T10:00:00+0100", "")));

        assertEquals(List.of(List.of("match"), List.of("tournament")), keys(ProgramItem.groupPerDay(items)));
    }
}
