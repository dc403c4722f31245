/*
 * Reads server date strings by trying a fixed list of patterns in order, and formats dates back
 * for the server or for display. Every parse and format uses a new SimpleDateFormat set to the
 * server time zone, so no formatter is shared between calls. A missing or unreadable value becomes
 * 0 milliseconds, or an empty string when formatted. Day, month and hour checks build Calendars in
 * that same zone from the parsed values.
 */
package com.priverix.sportlinked.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the server writes them and as the app shows them. Server timestamps look like
 * "2026-12-15T19:30:00+0100"; dates may also come as "2026-12-15" or "2026-12-15 00:00:00.000".
 * Clock times are "HH:mm:ss" (or "HH:mm").
 */
public final class DateUtil {

    /**
     * Z writes and reads offsets such as "+0100".
     */
    private static final String SERVER_TIMESTAMP = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * Order matters, because parsing needs only a matching prefix: "yyyy-MM-dd" comes last, since
     * it would accept the leading date of every longer form. Patterns without an offset read the
     * value as server time.
     */
    private static final String[] PARSE_PATTERNS = {
            SERVER_TIMESTAMP, "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    private DateUtil() {
    }

    public static TimeZone getServerTimeZone() {
        // Every formatter and calendar in this class uses this fixed zone, so shown times do not
        // depend on the device's zone.
        return TimeZone.getTimeZone("Europe/Amsterdam");
    }

    private static SimpleDateFormat format(String pattern) {
        // Display formats use the device locale, so month and day names come out in the user's
        // language.
        return format(pattern, Locale.getDefault());
    }

    private static SimpleDateFormat format(String pattern, Locale locale) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        format.setTimeZone(getServerTimeZone());
        // Non-lenient parsing rejects impossible values such as month 13 instead of rolling them
        // over, so the next pattern gets its turn.
        format.setLenient(false);
        return format;
    }

    /**
     * Milliseconds since the epoch, or 0 for a missing or unreadable value.
     */
    public static long toUnixTimestampFromServerTimestamp(String timestamp) {
        Date date = parse(timestamp);
        return date == null ? 0L : date.getTime();
    }

    public static long toUnixTimestamp(String dateTime) {
        return toUnixTimestampFromServerTimestamp(dateTime);
    }

    private static Date parse(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        // Locale.US keeps the digits and separators in server form, whatever the device language
        // is.
        for (String pattern : PARSE_PATTERNS) {
            try {
                return format(pattern, Locale.US).parse(value);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    /**
     * Formats with the server pattern and offset, in the server zone and with US digits.
     */
    public static String createServerTimestampString(long unixTimestamp) {
        return format(SERVER_TIMESTAMP, Locale.US).format(new Date(unixTimestamp));
    }

    public static String createClientDateString(long unixTimestamp, String pattern) {
        return format(pattern).format(new Date(unixTimestamp));
    }

    /**
     * An empty string for a missing or unreadable timestamp.
     */
    public static String createClientDateString(String timestamp, String pattern) {
        // Parsing accepts every server form; formatting uses the caller's pattern in the device
        // locale.
        Date date = parse(timestamp);
        return date == null ? "" : format(pattern).format(date);
    }

    public static String createClientTimestampString(String timestamp, String pattern) {
        return createClientDateString(timestamp, pattern);
    }

    public static String createClientTimestampString(String timestamp, String pattern, Locale locale) {
        Date date = parse(timestamp);
        if (date == null) {
            return "";
        }
        // Here the caller chooses the locale; the formatter is left lenient, which does not affect
        // formatting.
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        format.setTimeZone(getServerTimeZone());
        return format.format(date);
    }

    private static Calendar calendar(String timestamp) {
        Calendar calendar = Calendar.getInstance(getServerTimeZone());
        // An unreadable timestamp becomes 0, so the calendar shows the epoch in the server zone.
        calendar.setTimeInMillis(toUnixTimestampFromServerTimestamp(timestamp));
        return calendar;
    }

    public static boolean isSameDay(String timestamp1, String timestamp2) {
        Calendar c1 = calendar(timestamp1);
        Calendar c2 = calendar(timestamp2);
        // Compares the year and the day of the year in the server zone; two unreadable timestamps
        // both fall on the epoch and so count as the same day.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isOneDay(String start, String end) {
        return isSameDay(start, end);
    }

    /**
     * With sameMonth false: both ends lie in the same month. With true: the span is one whole day
     * (it starts at 00:00 and ends at 23:59 that day or at 00:00 the next).
     */
    public static boolean isFullDay(String start, String end, boolean fullDays) {
        Calendar s = calendar(start);
        Calendar e = calendar(end);
        if (!fullDays) {
            return s.get(Calendar.YEAR) == e.get(Calendar.YEAR) && s.get(Calendar.MONTH) == e.get(Calendar.MONTH);
        }
        // An end at exactly 00:00 is moved back one minute, so a span from 00:00 to 00:00 the next
        // day counts as 00:00 to 23:59 on one day and passes the check.
        if (e.get(Calendar.HOUR_OF_DAY) == 0 && e.get(Calendar.MINUTE) == 0) {
            e.add(Calendar.MINUTE, -1);
        }
        boolean startsAtMidnight = s.get(Calendar.HOUR_OF_DAY) == 0 && s.get(Calendar.MINUTE) == 0;
        boolean endsAtDayEnd = e.get(Calendar.HOUR_OF_DAY) == 23 && e.get(Calendar.MINUTE) == 59;
        // Seconds are not checked, so an end at 23:59:30 also counts as the end of the day.
        return startsAtMidnight && endsAtDayEnd && s.get(Calendar.DAY_OF_YEAR) == e.get(Calendar.DAY_OF_YEAR)
                && s.get(Calendar.YEAR) == e.get(Calendar.YEAR);
    }

    public static boolean isFuture(String timestamp) {
        // An unreadable timestamp gives 0 and is therefore never in the future.
        return toUnixTimestampFromServerTimestamp(timestamp) > System.currentTimeMillis();
    }

    public static Calendar minusHour(String timestamp, int hours) {
        Calendar calendar = calendar(timestamp);
        // Calendar.add carries across midnight: two hours before 01:00 gives 23:00 on the day
        // before.
        calendar.add(Calendar.HOUR_OF_DAY, -hours);
        return calendar;
    }

    public static String toNavajoClockTime(int hour, int minute) {
        // Pads to two digits and appends zero seconds; for example, 9 and 5 give "09:05:00".
        return String.format(Locale.US, "%02d:%02d:00", hour, minute);
    }

    /**
     * "HH:mm" of a clock time such as "19:30:00"; a shorter value is returned as given.
     */
    public static String getFormattedTime(String clockTime) {
        if (clockTime == null) {
            return "";
        }
        // A value containing "T" is handled as a full timestamp and shown as hours and minutes in
        // the server zone.
        if (clockTime.contains("T")) {
            return createClientTimestampString(clockTime, "HH:mm");
        }
        // Keeps the first five characters: "19:30:00" becomes "19:30", while "9:30" stays as it
        // is.
        return clockTime.length() > 5 ? clockTime.substring(0, 5) : clockTime;
    }

    /**
     * Name of a week day numbered 1 (Monday) to 7 (Sunday), capitalised when asked.
     */
    public static String getClientWeekDay(int day, boolean capitalize) {
        String name = weekDay(day, "EEEE");
        return capitalize ? capitalize(name) : name;
    }

    public static String getClientWeekDayShort(int day) {
        return capitalize(weekDay(day, "EE"));
    }

    private static String capitalize(String text) {
        // Upper-cases only the first character in the device locale; an empty name is returned
        // unchanged.
        return text.isEmpty() ? text : text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    private static String weekDay(int day, String pattern) {
        Calendar calendar = Calendar.getInstance();
        // Maps 1-7 onto Calendar's numbering, where Sunday is 1: day 1 becomes 2 (Monday) and day
        // 7 becomes 7 % 7 + 1 = 1 (Sunday). Only the weekday name of the resulting date is used.
        calendar.set(Calendar.DAY_OF_WEEK, day % 7 + 1);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }
}
