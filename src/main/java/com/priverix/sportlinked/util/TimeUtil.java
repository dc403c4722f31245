package com.priverix.sportlinked.util;

public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * Hours from one clock time ("HH:mm[:ss]") to another on the same day; negative when to lies
     * before from, 0 when either is missing.
     */
    public static double calculateTimeDifference(String from, String to) {
        if (from == null || to == null || from.isEmpty() || to.isEmpty()) {
            return 0;
        }
        return (minutes(to) - minutes(from)) / 60.0;
    }

    private static int minutes(String clockTime) {
        String[] parts = clockTime.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
    }
}
