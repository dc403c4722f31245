/*
 * Builds an attendance share card from the match lines without a facility, followed by one line
 * per team attendee of the task overview, in list order.
 */
package com.priverix.sportlinked.share;

import android.os.Bundle;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.util.ArgsUtil;

import java.util.List;

/**
 * Shares who of the team come to a match, with their presence.
 */
public class MatchDetailsShareAttendanceDialogFragment extends ShareDialogFragment {

    public static MatchDetailsShareAttendanceDialogFragment newInstance(ProgramItemMatch matchItem, MatchTeamTaskOverview taskOverview) {
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(matchItem, ProgramItemMatch.class));
        args.putAll(ArgsUtil.asBundle(taskOverview, MatchTeamTaskOverview.class));
        MatchDetailsShareAttendanceDialogFragment fragment = new MatchDetailsShareAttendanceDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getShareTitle() {
        return getString(R.string.club_share_attendance);
    }

    @Override
    public List<String> getShareLines() {
        // Passing null as the facility makes the place line fall back to the match's own location,
        // and that line is dropped when the location is empty.
        List<String> lines = MatchShareLines.of(ArgsUtil.fromArgs(requireArguments(), ProgramItemMatch.class).match, null);
        for (MatchTeamTaskOverview.TeamPersonAttendee attendee : ArgsUtil.fromArgs(requireArguments(), MatchTeamTaskOverview.class).teamPersonAttendeeList) {
            // The status follows " - " only when it is non-null, so an attendee without one gets a
            // line with just the full name.
            lines.add(attendee.getFullName(false) + (attendee.matchPresenceState.status != null ? " - " + attendee.matchPresenceState.status : ""));
        }
        return lines;
    }
}
