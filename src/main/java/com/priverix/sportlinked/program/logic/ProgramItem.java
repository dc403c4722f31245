/*
 * Orders program items by start time and groups them into day groups for display. groupPerDay
 * wraps plain items as HasProgramItem and hands them to groupPerDayHasProgramItem, while
 * groupItemsPerDay groups result elements that mix program items and matches. Each grouping sorts
 * the input list in place, files every item under a DatePair key in an insertion-ordered map, then
 * sorts the map entries by key. Timestamps must start with a yyyy-MM-dd date, since the date part
 * is read by cutting the first ten characters.
 */
package com.priverix.sportlinked.program.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.datamodel.MatchEntity;
import com.priverix.sportlinked.person.viewmodel.PersonProgramBaseHolderModel;
import com.priverix.sportlinked.program.datamodel.ProgramItemEntity;
import com.priverix.sportlinked.program.logic.ProgramItemGroupingKey.DatePair;
import com.priverix.sportlinked.user.UserProgramResultsFragment;
import com.priverix.sportlinked.util.DateUtil;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ProgramItem extends ProgramItemEntity implements Comparable<ProgramItem>, PersonProgramBaseHolderModel {
    public ProgramItem(@NonNull String timestamp, @NonNull String detailsKey) {
        super(timestamp, detailsKey);
    }

    public String getDetailsKey() { return this.detailsKey; }

    /**
     * Compares only the start timestamps as converted by DateUtil; end timestamps play no part
     * here, unlike the comparators used for grouping.
     */
    @Override
    public int compareTo(@NonNull ProgramItem other) {
        Long thisTimestamp = DateUtil.toUnixTimestampFromServerTimestamp(this.timestamp);
        Long otherTimestamp = DateUtil.toUnixTimestampFromServerTimestamp(other.timestamp);

        return Long.compare(thisTimestamp, otherTimestamp);
    }

    /**
     * Interface for differentiation of result types for grouping
     */
    public interface HasProgramItem {
        /**
         * Lets items and result elements that wrap a ProgramItem go through the same grouping
         * code; the lambda built in groupPerDay is one implementation.
         */
        ProgramItem getProgramItem();
    }

    /**
     * Funcional grouping algorithm.
     */
    public static List<List<HasProgramItem>> groupPerDay(List<? extends ProgramItem> allDates)
    {
        // Builds a new list of wrappers, so the sort in the grouping routine reorders this list
        // and not the caller's.
        List<HasProgramItem> hasProgramItems = new ArrayList<>();

        for (ProgramItem program : allDates) {
            hasProgramItems.add(() -> toProgramItem(program));
        }

        return groupPerDayHasProgramItem(hasProgramItems);
    }

    /**
     * Returns groups sorted by start date, with single-day groups ahead of spans starting that
     * day, and items inside each group in the order of the initial sort. The passed list is sorted
     * in place, so it must be modifiable.
     */
    public static List<List<HasProgramItem>> groupPerDayHasProgramItem(List<? extends HasProgramItem> allDates)
    {
        // First we sort items based on their start date and then end date
        allDates.sort((a, b) -> compareHasProgramItems(a, b));

        // Place items into maps categorized by StartDate and EndDate
        Map<DatePair, List<HasProgramItem>> groupedMap = new LinkedHashMap<>();

        // Categorize each item
        for (HasProgramItem hasProgramItem : allDates)
        {
            ProgramItem item = hasProgramItem.getProgramItem();

            String endDate = item.endTimestamp;

            // An item ending on a later day is keyed by both dates; one ending the same day is
            // keyed by its start alone, the same key as an item with no end, so both kinds share
            // one group for that day. Example: start D, end D+2 gives (D, D+2); start D, end D
            // gives (D, null).
            if (endDate != null && !endDate.isEmpty()) {
                // The first ten characters are the yyyy-MM-dd date; a shorter timestamp throws
                // StringIndexOutOfBoundsException and a malformed date throws
                // DateTimeParseException.
                LocalDate startDate = LocalDate.parse(item.timestamp.substring(0, 10));
                LocalDate endDateParsed = LocalDate.parse(endDate.substring(0, 10));
                if (!startDate.isEqual(endDateParsed)) {
                    // computeIfAbsent calls the factory only for the first item with this key;
                    // later items with an equal DatePair are added to that same list.
                    groupedMap.computeIfAbsent(new DatePair(startDate, endDateParsed), x -> createMultiDayItemGroup(x)).add(hasProgramItem);
                }
                else {
                    groupedMap.computeIfAbsent(new DatePair(startDate, null), x -> createEndingSameDayItemGroup(x)).add(hasProgramItem);
                }
            }
            else
            {
                // Just one day objects without end date (EndDate = end)
                LocalDate dayMatch = LocalDate.parse(item.timestamp.substring(0, 10));
                DatePair dpm = new DatePair(dayMatch, null);
                groupedMap.computeIfAbsent(dpm, x -> createUndatedItemGroup(x)).add(hasProgramItem);
            }
        }

        // Order groups by start date, then by end date with single-day groups first
        Comparator<DatePair> pairComparator = (a, b) -> compareDatePairs(a, b);

        // The entries need a sort by key because insertion order follows start times, not keys: an
        // item at 09:00 on day D ending D+1 creates (D, D+1) before an item at 10:00 on D creates
        // (D, null), yet the comparator puts (D, null) first.
        List<Map.Entry<DatePair, List<HasProgramItem>>> sortedList = new ArrayList<>(groupedMap.entrySet());
        sortedList.sort(Map.Entry.comparingByKey(pairComparator));

        // Keys are dropped here; callers get only the item lists in group order.
        List<List<HasProgramItem>> groupedItem = sortedList.stream().map(x->x.getValue()).collect(Collectors.toList());

        return groupedItem;
    }

    /**
     * Like createMultiDayItemGroup and createUndatedItemGroup, returns a new empty list and
     * ignores the key; which of the three runs depends only on the branch that first meets a key.
     */
    public static List<HasProgramItem> createEndingSameDayItemGroup(DatePair x) {
        return new ArrayList<HasProgramItem>();
    }

    public static List<HasProgramItem> createMultiDayItemGroup(DatePair x) {
        return new ArrayList<HasProgramItem>();
    }

    /**
     * Orders by full start date and time parsed with the pattern yyyy-MM-dd'T'HH:mm:ssZ; the
     * offset must be present to parse but is not applied, so wall-clock times are compared as
     * written. On equal starts, end dates are compared by day only, and an item without an end
     * comes first.
     */
    public static int compareHasProgramItems(HasProgramItem item1, HasProgramItem item2) {
        String timestamp1 = item1.getProgramItem().timestamp;
        String timestamp2 = item2.getProgramItem().timestamp;
        String endDate1 = item1.getProgramItem().endTimestamp;
        String endDate2 = item2.getProgramItem().endTimestamp;

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
        int resultTimestamp = LocalDateTime.parse(timestamp1, formatter).compareTo(LocalDateTime.parse(timestamp2, formatter));

        if (resultTimestamp == 0)
        {
            // An empty end string counts the same as no end.
            LocalDate end1 = endDate1 != null && !endDate1.isEmpty() ? LocalDate.parse(endDate1.substring(0, 10)) : null;
            LocalDate end2 = endDate2 != null && !endDate2.isEmpty() ? LocalDate.parse(endDate2.substring(0, 10)) : null;

            if (end1 == null && end2 == null)
            {
                return 0;
            }

            if (end1 == null)
            {
                return -1;
            }

            if (end2 == null)
            {
                return 1;
            }

            int resultEndDate = end1.compareTo(end2);

            return resultEndDate == 0 ? 0 : resultEndDate;
        }

        return resultTimestamp == 0 ? 0 : resultTimestamp;

    }

    public static List<HasProgramItem> createUndatedItemGroup(DatePair x) {
        return new ArrayList<HasProgramItem>();
    }

    /**
     * Identity; it gives the wrapper lambda in groupPerDay a method to call.
     */
    public static ProgramItem toProgramItem(ProgramItem program) {
        return program;
    }

    /**
     * Groups Items per day
     */
    public static List<Map.Entry<DatePair, List<UserProgramResultsFragment.ProgramResultItemElementBaseModel>>> groupItemsPerDay(List<UserProgramResultsFragment.ProgramResultItemElementBaseModel> allDates)
    {
        // First we sort items based on their start date and then end date
        allDates.sort((a, b) -> compareResultElements(a, b));

        // Place items into maps categorized by StartDate and EndDate
        Map<DatePair, List<UserProgramResultsFragment.ProgramResultItemElementBaseModel>> groupedMap = new LinkedHashMap<>();

        // Categorize each item
        for (UserProgramResultsFragment.ProgramResultItemElementBaseModel hasResultItem : allDates)
        {
            // Elements that are neither a HasProgramItem nor a MatchResultItemElement fall through
            // both branches and are left out of every group. HasProgramItem is checked first, so
            // an element that is both is grouped as a program item.
            if (hasResultItem instanceof  HasProgramItem) {
                HasProgramItem hasProgramItem = (HasProgramItem)hasResultItem;
                ProgramItem item = hasProgramItem.getProgramItem();

                String endDate = item.endTimestamp;
                // Cuts the yyyy-MM-dd date part once; the same ten-character rule as in
                // groupPerDayHasProgramItem applies.
                String timestamp = item.timestamp.substring(0, 10);

                if (endDate != null && !endDate.isEmpty()) {
                    LocalDate startDate = LocalDate.parse(timestamp);
                    LocalDate endDateParsed = LocalDate.parse(endDate.substring(0, 10));


                    if (!startDate.isEqual(endDateParsed)) {
                        groupedMap.computeIfAbsent(new DatePair(startDate, endDateParsed), x -> createMultiDayProgramGroup(x)).add(hasResultItem);
                    } else {
                        groupedMap.computeIfAbsent(new DatePair(startDate, null), x -> createEndingSameDayProgramGroup(x)).add(hasResultItem);
                    }
                } else {
                    // Just one day objects without end date (EndDate = end)
                    LocalDate day = LocalDate.parse(timestamp);

                    DatePair dp = new DatePair(day, null);
                    groupedMap.computeIfAbsent(dp, x -> createUndatedProgramGroup(x)).add(hasResultItem);
                }
            } else if (hasResultItem instanceof UserProgramResultsFragment.MatchResultItemElement) {
                // The following chunk of code is for grouping Match elements.
                MatchEntity match = ((UserProgramResultsFragment.MatchResultItemElement)hasResultItem).getMatchResult();
                // Both dates below come from matchDateTime, so a dated match is keyed by its start
                // day alone and shares a group with program items that have the same key.
                String startDate = match.matchDateTime;

                if (!startDate.isEmpty()) {
                    LocalDate startDateParsed = LocalDate.parse(startDate.substring(0, 10));
                    LocalDate endDateParsed = LocalDate.parse(match.matchDateTime.substring(0, 10));

                    if (!startDateParsed.isEqual(endDateParsed)) {
                        groupedMap.computeIfAbsent(new DatePair(startDateParsed, endDateParsed), x -> createMultiDayMatchGroup(x)).add(hasResultItem);
                    } else {
                        groupedMap.computeIfAbsent(new DatePair(startDateParsed, null), x -> createEndingSameDayMatchGroup(x)).add(hasResultItem);
                    }
                } else {
                    // A match without a date has no day; it gets its own group, before the dated ones
                    LocalDate dayMatch = LocalDate.MIN;
                    DatePair dpm = new DatePair(dayMatch, null);
                    groupedMap.computeIfAbsent(dpm, x -> createUndatedMatchGroup(x)).add(hasResultItem);
                }
            }
        }

        // Order groups by start date, then by end date with single-day groups first
        Comparator<DatePair> pairComparator = (a, b) -> compareDatePairsByStart(a, b);

        // Unlike groupPerDayHasProgramItem, the entries are returned with their keys, so callers
        // can read each group's dates.
        List<Map.Entry<DatePair, List<UserProgramResultsFragment.ProgramResultItemElementBaseModel>>> sortedList = new ArrayList<>(groupedMap.entrySet());
        sortedList.sort(Map.Entry.comparingByKey(pairComparator));

        return sortedList;
    }

    /**
     * These six factories each return a new empty list and ignore the key; they only name the
     * branch that creates a group.
     */
    public static List<UserProgramResultsFragment.ProgramResultItemElementBaseModel> createUndatedMatchGroup(DatePair key) {
        return new ArrayList<>();
    }

    public static List<UserProgramResultsFragment.ProgramResultItemElementBaseModel> createEndingSameDayMatchGroup(DatePair key) {
        return new ArrayList<>();
    }

    public static List<UserProgramResultsFragment.ProgramResultItemElementBaseModel> createMultiDayMatchGroup(DatePair key) {
        return new ArrayList<>();
    }

    public static List<UserProgramResultsFragment.ProgramResultItemElementBaseModel> createUndatedProgramGroup(DatePair key) {
        return new ArrayList<>();
    }

    public static List<UserProgramResultsFragment.ProgramResultItemElementBaseModel> createEndingSameDayProgramGroup(DatePair key) {
        return new ArrayList<>();
    }

    public static List<UserProgramResultsFragment.ProgramResultItemElementBaseModel> createMultiDayProgramGroup(DatePair key) {
        return new ArrayList<>();
    }

    /**
     * Same ordering as DatePair.compareTo: by start, then a null end before any set end, then by
     * end. Both starts must be non-null.
     */
    public static int compareDatePairsByStart(DatePair a, DatePair b) {
        if (a.start.equals(b.start)) {
            // Same start date; compare end dates
            // If both end dates are null, consider them equal
            if (a.end != null && b.end != null) {
                return a.end.compareTo(b.end);
            } else if (a.end == null && b.end == null) {
                return 0;
            } else if (a.end == null) { // Null before non null
                return -1;
            } else { // Non null right after null
                return 1;
            }
        } else {
            // Different start dates; order by start date
            return a.start.compareTo(b.start);
        }
    }

    /**
     * Program items and matches are ordered together by start, then end. A pairing in which either
     * element is neither kind returns 0.
     */
    public static int compareResultElements(UserProgramResultsFragment.ProgramResultItemElementBaseModel item1, UserProgramResultsFragment.ProgramResultItemElementBaseModel item2) {
        String timestamp1 = null;
        String timestamp2 = null;
        String endDate1 = null;
        String endDate2 = null;

        if (item1 instanceof HasProgramItem) {
            timestamp1 = ((HasProgramItem)item1).getProgramItem().timestamp;
            endDate1 = ((HasProgramItem)item1).getProgramItem().endTimestamp;
        } else if (item1 instanceof UserProgramResultsFragment.MatchResultItemElement) {
            timestamp1 = ((UserProgramResultsFragment.MatchResultItemElement)item1).getMatchResult().matchDateTime;
            // A match's end equals its start.
            endDate1 = timestamp1;
        }
        if (item2 instanceof HasProgramItem) {
            timestamp2 = ((HasProgramItem)item2).getProgramItem().timestamp;
            endDate2 = ((HasProgramItem)item2).getProgramItem().endTimestamp;
        } else if (item2 instanceof UserProgramResultsFragment.MatchResultItemElement) {
            timestamp2 = ((UserProgramResultsFragment.MatchResultItemElement)item2).getMatchResult().matchDateTime;
            endDate2 = timestamp2;
        }


        if (timestamp1 != null && timestamp2 != null) {
            // A match without a date has no time to compare; it sorts after the dated elements.
            if (timestamp1.isEmpty() || timestamp2.isEmpty()) {
                // Boolean.compare puts false before true, so a dated element returns -1 against an
                // undated one, and two undated ones compare equal.
                return Boolean.compare(timestamp1.isEmpty(), timestamp2.isEmpty());
            }
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
            // Same parsing and end-day tie-break as compareHasProgramItems. Because a match's end
            // is its start, on equal starts a match is ordered against a program item by the
            // program item's end day, and a program item without an end comes before it.
            int resultTimestamp = LocalDateTime.parse(timestamp1, formatter).compareTo(LocalDateTime.parse(timestamp2, formatter));

            if (resultTimestamp == 0) {
                LocalDate end1 = endDate1 != null && !endDate1.isEmpty() ? LocalDate.parse(endDate1.substring(0, 10)) : null;
                LocalDate end2 = endDate2 != null && !endDate2.isEmpty() ? LocalDate.parse(endDate2.substring(0, 10)) : null;

                if (end1 == null && end2 == null) {
                    return 0;
                }

                if (end1 == null) {
                    return -1;
                }

                if (end2 == null) {
                    return 1;
                }

                int resultEndDate = end1.compareTo(end2);

                return resultEndDate == 0 ? 0 : resultEndDate;
            }

            return resultTimestamp == 0 ? 0 : resultTimestamp;
        }
        return 0;
    }

    /**
     * Used by groupPerDayHasProgramItem; it orders exactly as compareDatePairsByStart does.
     */
    public static int compareDatePairs(DatePair a, DatePair b) {
        if (a.start.equals(b.start)) {
            // Same start date; compare end dates
            // If both end dates are null, consider them equal
            if (a.end != null && b.end != null) {
                return a.end.compareTo(b.end);
            } else if (a.end == null && b.end == null) {
                return 0;
            } else if (a.end == null) { // Null before non null
                return -1;
            } else { // Non null right after null
                return 1;
            }
        } else {
            // Different start dates; order by start date
            return a.start.compareTo(b.start);
        }
    }

}
