/*
 * Adds ordering, day grouping and display helpers to the match result entity. groupPerDay sorts
 * the given matches newest first with compareByMatchDate and collects them into one list per
 * DatePair key, built from the date part of matchDateTime. It then orders the groups by
 * compareDatePairs, so the earliest day comes first while each list stays newest first. The score
 * and status methods read the shared homeResult and awayResult scores and the status text.
 * isFinal, isRegular and isSuspended decide which score text the string getters return, and the
 * Activity-taking getters format that text through string resources.
 */
package com.priverix.sportlinked.match.logic;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.datamodel.MatchResultEntity;
import com.priverix.sportlinked.program.logic.ProgramItemGroupingKey;
import com.priverix.sportlinked.team.logic.Team;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MatchResult extends MatchResultEntity {

    public MatchResult(@NonNull String matchId, @NonNull Integer matchNumber, @NonNull String matchDateTime, @NonNull String matchLocation,
                       @NonNull Team homeTeam, @NonNull Team awayTeam,
                       @NonNull String status,
                       @NonNull MatchResultScore homeTeamResult, @NonNull MatchResultScore awayTeamResult) {
        super(matchId, matchNumber, matchDateTime, matchLocation, homeTeam, awayTeam, status, homeTeamResult, awayTeamResult);
    }

    /**
     * Orders matches by date and time, later matches first.
     * For the same date and time, the match dates are compared, later dates first.
     */
    public static int compareByMatchDate(MatchResult o1, MatchResult o2) {
        String dt1 = o1.matchDateTime;
        String dt2 = o2.matchDateTime;
        // A match without a date has no time to compare; it sorts after the dated ones.
        if (dt1.isEmpty() || dt2.isEmpty()) {
            // Example: an undated o1 against a dated o2 gives Boolean.compare(true, false) = 1,
            // and two undated matches compare as 0.
            return Boolean.compare(dt1.isEmpty(), dt2.isEmpty());
        }
        // The pattern needs year-month-day, a literal T, time to seconds and a numeric offset such
        // as +0100; any other text makes parse throw DateTimeParseException.
        String dateFormat = "yyyy-MM-dd'T'HH:mm:ssZ";
        DateTimeFormatter f = DateTimeFormatter.ofPattern(dateFormat);
        // LocalDateTime keeps only the wall-clock fields, so the parsed offset takes no part in
        // the ordering.
        LocalDateTime localDateTime1 = LocalDateTime.parse(dt1, f);
        LocalDateTime localDateTime2 = LocalDateTime.parse(dt2, f);
        int compared = localDateTime2.compareTo(localDateTime1);
        if (compared == 0) {
            // if times are the same, compare dates
            // later dates come first
            LocalDate localDate1 = LocalDate.parse(dt1.substring(0, 10));
            LocalDate localDate2 = LocalDate.parse(dt2.substring(0, 10));
            if (localDate1 == null && localDate2 == null) {
                return 0;
            }
            if (localDate1 == null) {
                return 1;
            }
            if (localDate2 == null) {
                return -1;
            }
            return localDate2.compareTo(localDate1);
        }
        return compared;
    }

    /**
     * Orders keys by ascending start day; for equal starts, a key without an end comes first, then
     * later ends before earlier ones. Example: (day 5, null), (day 5, day 7) and (day 5, day 6)
     * sort in that order.
     */
    public static int compareDatePairs(ProgramItemGroupingKey.DatePair p1, ProgramItemGroupingKey.DatePair p2) {
        if (p1.start.equals(p2.start)) {
            // same start day; after that:
            // later end dates come first
            if (p1.end != null && p2.end != null) {
                return p2.end.compareTo(p1.end);
            }
            if (p1.end == null && p2.end == null) {
                // to satisfy the Comparator contract that a.equals(b) makes compare(a,b) == 0
                return 0;
            }
            if (p1.end == null) {
                // null (no endDate) is < non-null
                return -1;
            }
            return 1;
        }
        return p1.start.compareTo(p2.start);
    }

    // Returns groups of matches keyed by ProgramItemGroupingKey.DatePair-s
    // in ascending start date order.
    // These keys represent single-day or multi-day periods.
    // The mapped lists are the events that start on that day.
    public static List<List<MatchResult>> groupPerDay(List<MatchResult> matches) {
        // initialize in descending date and time order
        matches.sort((o1, o2) -> MatchResult.compareByMatchDate(o1, o2));

        // Matches are inserted newest first, and matches with equal keys share one list, so each
        // list stays newest first.
        Map<ProgramItemGroupingKey.DatePair, List<MatchResult>> matchesGroupedPerDay = new LinkedHashMap<>();
        for (MatchResult match : matches) {
            if (!match.matchDateTime.isEmpty()) {
                // The first ten characters are the yyyy-MM-dd part, so every match of one day gets
                // the same key.
                LocalDate start = LocalDate.parse(match.matchDateTime.substring(0, 10));
                LocalDate end = LocalDate.parse(match.matchDateTime.substring(0, 10));
                if (!start.isEqual(end)) {
                    // multi-day period
                    List<MatchResult> existingGroup = matchesGroupedPerDay.computeIfAbsent(new ProgramItemGroupingKey.DatePair(start, end), x -> MatchResult.createMultiDayGroup(x));
                    existingGroup.add(match);
                } else {
                    // simple case, same start and end date
                    List<MatchResult> existingGroup = matchesGroupedPerDay.computeIfAbsent(new ProgramItemGroupingKey.DatePair(start, null), x -> MatchResult.createSingleDayGroup(x));
                    existingGroup.add(match);
                }
            } else {
                // Undated matches share one key at LocalDate.MIN, the smallest LocalDate, so their
                // group sorts before every dated group.
                LocalDate d = LocalDate.MIN;
                List<MatchResult> existingGroup = matchesGroupedPerDay.computeIfAbsent(new ProgramItemGroupingKey.DatePair(d, null), x -> MatchResult.createUndatedGroup(x));
                existingGroup.add(match);
            }
        }
        // sort the groups by their keys:
        Comparator<ProgramItemGroupingKey.DatePair> keyComparator = (k1, k2) -> compareDatePairs(k1, k2);
        // The map cannot be reordered, so its entries are sorted as a list; the sort is stable, so
        // keys that compare equal keep their insertion order.
        List<Map.Entry<ProgramItemGroupingKey.DatePair, List<MatchResult>>> entries = new ArrayList<>(matchesGroupedPerDay.entrySet());
        entries.sort(Map.Entry.comparingByKey(keyComparator));
        // Example: matches at 18:00 and 14:00 on one day and 10:00 on the next give [[18:00,
        // 14:00], [10:00]].
        return entries.stream().map(i -> i.getValue()).collect(Collectors.toList());
    }

    /**
     * Used as a computeIfAbsent factory; like the two below it, it ignores the key and returns a
     * new empty list.
     */
    public static List<MatchResult> createSingleDayGroup(ProgramItemGroupingKey.DatePair datePair) {
        return new ArrayList<>();
    }

    public static List<MatchResult> createUndatedGroup(ProgramItemGroupingKey.DatePair datePair) {
        return new ArrayList<>();
    }

    public static List<MatchResult> createMultiDayGroup(ProgramItemGroupingKey.DatePair datePair) {
        return new ArrayList<>();
    }

    /**
     * A null score or extension score counts as 0 and the larger of the two is returned. For
     * example, score 2 with extension score 3 gives 3, and both null gives 0.
     */
    public int getAwayTeamEndScore() {
        int score = awayResult.score == null ? 0 : awayResult.score;
        int extensionScore = awayResult.extensionScore == null ? 0 : awayResult.extensionScore;
        return Math.max(score, extensionScore);
    }

    /**
     * Text is produced only for FINAL or SCHEDULED matches, and the extension score is preferred.
     * For example, score 1 with extension score 2 gives "2"; any other status gives an empty
     * string.
     */
    public String getAwayTeamScoreString() {
        if (isRegular()) {
            if (awayResult.extensionScore != null) {
                return awayResult.extensionScore + "";
            }
            if (awayResult.score != null) {
                return awayResult.score + "";
            }
        }
        return "";
    }

    /**
     * The inserted text is the regular-time score of both sides, not the extension scores; it
     * appears only when both extension scores are set.
     */
    public String getExtensionString(Activity activity) {
        if (hasExtension()) {
            return activity.getString(R.string.extension_format, homeResult.score + " - " + awayResult.score);
        }
        return "";
    }

    public int getHomeTeamEndScore() {
        int score = homeResult.score == null ? 0 : homeResult.score;
        int extensionScore = homeResult.extensionScore == null ? 0 : homeResult.extensionScore;
        return Math.max(score, extensionScore);
    }

    public String getHomeTeamScoreString() {
        if (isRegular()) {
            if (homeResult.extensionScore != null) {
                return homeResult.extensionScore + "";
            }
            if (homeResult.score != null) {
                return homeResult.score + "";
            }
        }
        return "";
    }

    /**
     * Needs both penalty scores to be set; the home score comes first in the text.
     */
    public String getPenaltyString(Activity activity) {
        if (hasPenalties()) {
            return activity.getString(R.string.penalty_string, homeResult.penaltyScore + " - " + awayResult.penaltyScore);
        }
        return "";
    }

    /**
     * A non-empty discipline status description wins; lowercasing uses the default locale.
     */
    public String getStatusString() {
        return !TextUtils.isEmpty(disciplineStatusDescription) ? disciplineStatusDescription.toLowerCase() : statusDescription.toLowerCase();
    }

    /**
     * Returns the score at the moment of suspension, or an empty string if the match is not suspended.
     */
    public String getSuspendedString(Activity activity) {
        String scoreText = "";
        if (isSuspended()) {
            // isSuspended has already required both scores to be non-null, so these unboxings do
            // not meet null.
            int homeScore = homeResult.score;
            int awayScore = awayResult.score;
            homeScore = Math.max(homeScore, homeResult.extensionScore == null ? 0 : homeResult.extensionScore);
            awayScore = Math.max(awayScore, awayResult.extensionScore == null ? 0 : awayResult.extensionScore);
            scoreText = activity.getString(R.string.result_at_suspension, homeScore + " - " + awayScore);
        }
        return scoreText;
    }

    public boolean hasExtension() {
        return homeResult.extensionScore != null && awayResult.extensionScore != null;
    }

    public boolean hasPenalties() {
        return homeResult.penaltyScore != null && awayResult.penaltyScore != null;
    }

    /**
     * && binds tighter than ||, so this is true either when a discipline status is set and neither
     * side has a score, or when status is exactly CANCELED.
     */
    public boolean isCancelled() {
        return !TextUtils.isEmpty(disciplineStatus) && homeResult.score == null && awayResult.score == null || status.equals("CANCELED");
    }

    public boolean isFinal() {
        return "FINAL".equals(status);
    }

    public boolean isRegular() {
        return isFinal() || "SCHEDULED".equals(status);
    }

    /**
     * A match with any status other than FINAL or SCHEDULED counts as suspended once both sides
     * have a score.
     */
    public boolean isSuspended() {
        return !isRegular() && awayResult.score != null && homeResult.score != null;
    }

    public boolean shouldShowAutoResult() {
        return !TextUtils.isEmpty(autoResult);
    }

    /**
     * Extension text is hidden when penalties exist, so at most one of the extension and penalty
     * lines is shown for a regular match.
     */
    public boolean shouldShowExtension() {
        return hasExtension() && isRegular() && !hasPenalties();
    }

    public boolean shouldShowPenalties() {
        return isRegular() && hasPenalties();
    }
}
