/*
 * Writes analytics events to the Android log at info level under the tag "Analytics". Each public
 * method names one event and passes its values to log, which joins them into one line. Nothing is
 * sent elsewhere, and no state is kept between calls.
 */
package com.priverix.sportlinked.analytics;

import android.util.Log;

import com.priverix.sportlinked.favorites.helper.Favoritable;

/**
 * Stand-in for the analytics service (an outside service): every event is written to the log
 * under the tag "Analytics" and goes nowhere else.
 */
public final class AnalyticsLogger {

    private static final String TAG = "Analytics";

    private AnalyticsLogger() {
    }

    /**
     * Builds "event | value1 | value2 ...", appending each value by its string form, so a null
     * value appears as "null". For example, log("toggle", "Club", "Tabs", "News", true) writes
     * "toggle | Club | Tabs | News | true". With no values, only the event name is written.
     */
    private static void log(String event, Object... values) {
        StringBuilder builder = new StringBuilder(event);
        for (Object value : values) {
            builder.append(" | ").append(value);
        }
        Log.i(TAG, builder.toString());
    }

    public static void logScreenView(String className, String title, String extra) {
        log("screen_view", className, title, extra);
    }

    public static void logAvailability(String screen, String title, String status, String matchId) {
        log("availability", screen, title, status, matchId);
    }

    public static void logDeactivateAutoPlannerButtonClicks(String title, String button) {
        log("deactivate_auto_planner", title, button);
    }

    public static void logAccountMutation() {
        log("account_mutation");
    }

    /**
     * Reads the type and id from the favoritable, so a null favoritable throws before anything is
     * logged.
     */
    public static void logAddFavoriteActivity(Favoritable favoritable) {
        log("add_favorite", favoritable.getObjectType(), favoritable.getObjectId());
    }

    public static void logAddFavoriteSuccess(Favoritable favoritable) {
        log("add_favorite_success", favoritable.getObjectType(), favoritable.getObjectId());
    }

    public static void setAccountNumberOfTeamFavorites(int count) {
        log("number_of_favorites", count);
    }

    public static void logNewsFeedCardClick(String contentType, String content) {
        log("news_feed_card_click", contentType, content);
    }

    public static void logNewsFeedCardShow(String contentType, String content) {
        log("news_feed_card_show", contentType, content);
    }

    public static void logTaskSwap(String taskName, String taskId) {
        log("task_swap", taskName, taskId);
    }

    public static void logUsingToggles(String parentScreenTitle, String presenceStatus, String teamTaskId, boolean checked) {
        log("using_toggles", parentScreenTitle, presenceStatus, teamTaskId, checked);
    }

    public static void logToggle(String screenName, String viewPagerName, String toggleTitle, boolean checked) {
        log("toggle", screenName, viewPagerName, toggleTitle, checked);
    }

    /**
     * The screen name is logged through its toString, which returns the name it was built with.
     */
    public static void logNoResultNetworkError(AnalyticsScreenName screenName) {
        log("no_result_network_error", screenName);
    }

    public static void logNoResultServerError(AnalyticsScreenName screenName) {
        log("no_result_server_error", screenName);
    }
}
