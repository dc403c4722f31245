/*
 * Produces the opening lines shared by match cards: a "home - away" team line, the match date and
 * time, and at most one place line.
 */
package com.priverix.sportlinked.share;

import android.text.TextUtils;

import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.match.datamodel.MatchEntity;
import com.priverix.sportlinked.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines every match share card starts with: the teams, the day and time, and where.
 */
public final class MatchShareLines {
    private MatchShareLines() {
    }

    public static List<String> of(MatchEntity match, Facility facility) {
        List<String> lines = new ArrayList<>();
        lines.add(match.homeTeam.teamName + " - " + match.awayTeam.teamName);
        // The pattern spells out the weekday and month names and uses a 24-hour time.
        lines.add(DateUtil.createClientTimestampString(match.matchDateTime, "EEEE d MMMM HH:mm"));
        // A facility's navigation query takes precedence over the match location. With neither
        // one, no place line is added and only two lines are returned.
        if (facility != null) {
            lines.add(facility.getNavigationQuery());
        } else if (!TextUtils.isEmpty(match.location)) {
            lines.add(match.location);
        }
        return lines;
    }
}
