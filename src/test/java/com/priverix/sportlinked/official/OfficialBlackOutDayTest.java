/*
 * Checks DateUtil's timestamp strings and the rules of OfficialBlackOutDay, whose start and end
 * are server timestamps with an offset such as +0100. The expected labels are built with
 * DateUtil.createClientTimestampString, so they hold whatever the device's locale and zone are.
 * Two tests change the default Locale or TimeZone: the locale is restored in a finally block, and
 * the zone after every test.
 */
package com.priverix.sportlinked.official;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.priverix.sportlinked.official.logic.OfficialBlackOutDay;
import com.priverix.sportlinked.util.DateUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The rules of a black-out period: its label and how editing its dates moves start and end.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialBlackOutDayTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before any test changes the zone.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(deviceZone);
    }

    private static String day(String timestamp) {
        // The expected day labels come from DateUtil itself, so they follow the device's locale
        // and zone.
        return DateUtil.createClientTimestampString(timestamp, "EEE d MMMM");
    }

    @Test
    public void serverTimestampsKeepWesternDigitsInAnArabicLocale() {
        Locale deviceLocale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.forLanguageTag("ar-EG"));
            // Epoch 0 is printed in the server zone at +0100; the expected string has ASCII digits
            // even though the default locale is ar-EG.
            assertEquals("1970-01-01T01:00:00+0100", DateUtil.createServerTimestampString(0L));
        } finally {
            Locale.setDefault(deviceLocale);
        }
    }

    @Test
    public void labelDependsOnWholeDaysSameDayAndSameMonth() {
        String start = "2027-01-09T00:00:00+0100";
        // Midnight to 23:59 of the same day counts as one whole day, so only the date is shown.
        OfficialBlackOutDay wholeDay = new OfficialBlackOutDay(start, "2027-01-09T23:59:00+0100");
        assertEquals(day(start), wholeDay.getDateTimeDescription(context, wholeDay.startDateTime, wholeDay.endDateTime));
        // An end at the next midnight also counts as that one whole day.
        OfficialBlackOutDay untilMidnight = new OfficialBlackOutDay(start, "2027-01-10T00:00:00+0100");
        assertEquals(day(start), untilMidnight.getDateTimeDescription(context, untilMidnight.startDateTime, untilMidnight.endDateTime));
        // whole days, more than one: from the first to the last
        OfficialBlackOutDay wholeDays = new OfficialBlackOutDay(start, "2027-01-10T23:59:00+0100");
        assertEquals(day(start) + " t/m " + day(wholeDays.endDateTime), wholeDays.getDateTimeDescription(context, wholeDays.startDateTime, wholeDays.endDateTime));

        String afternoon = "2026-12-20T13:00:00+0100";
        // Same day but not whole: the date, then both times.
        OfficialBlackOutDay oneDay = new OfficialBlackOutDay(afternoon, "2026-12-20T18:00:00+0100");
        assertEquals(day(afternoon) + " 13:00 t/m 18:00 h", oneDay.getDateTimeDescription(context, oneDay.startDateTime, oneDay.endDateTime));

        // Different days in the same month and not whole: only the two dates, without times.
        OfficialBlackOutDay sameMonth = new OfficialBlackOutDay(afternoon, "2026-12-22T18:00:00+0100");
        assertEquals(day(afternoon) + " t/m " + day(sameMonth.endDateTime), sameMonth.getDateTimeDescription(context, sameMonth.startDateTime, sameMonth.endDateTime));

        // 20 December to 2 January crosses a month, so each date keeps its time.
        OfficialBlackOutDay twoMonths = new OfficialBlackOutDay(afternoon, "2027-01-02T18:00:00+0100");
        assertEquals(day(afternoon) + " 13:00 h t/m " + day(twoMonths.endDateTime) + " 18:00 h", twoMonths.getDateTimeDescription(context, twoMonths.startDateTime, twoMonths.endDateTime));
    }

    @Test
    public void movingTheStartPastTheEndTakesTheEndAlongAndTimesKeepTheirDay() {
        // the pickers hand over the device's clock time; here the device runs on the union's zone
        TimeZone.setDefault(DateUtil.getServerTimeZone());
        OfficialBlackOutDay day = new OfficialBlackOutDay("2026-12-20T13:00:00+0100", "2026-12-21T18:00:00+0100");

        // The month is zero-based, so 11 is December. The new start, the 24th at 13:00, keeps its
        // time and lies past the old end (the 21st at 18:00), so the end is set equal to the
        // start.
        day.updateStartDateTime(2026, 11, 24);
        assertEquals(DateUtil.toUnixTimestamp("2026-12-24T13:00:00+0100"), DateUtil.toUnixTimestamp(day.startDateTime));
        assertEquals(day.startDateTime, day.endDateTime);

        // Only hour and minute change, so the end stays on the 24th.
        day.updateEndDateTime(21, 30);
        assertEquals(DateUtil.toUnixTimestamp("2026-12-24T21:30:00+0100"), DateUtil.toUnixTimestamp(day.endDateTime));

        // A date change keeps the end's 21:30 time.
        day.updateEndDateTime(2026, 11, 27);
        assertEquals(DateUtil.toUnixTimestamp("2026-12-27T21:30:00+0100"), DateUtil.toUnixTimestamp(day.endDateTime));
    }
}
