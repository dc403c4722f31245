/*
 * Builds a match-day share card whose text is exactly the common match lines: teams, formatted
 * date and time, and the facility's navigation query or else the match location. newInstance
 * stores the match and facility in the arguments, and getShareLines reads both back on each call.
 */
package com.priverix.sportlinked.share;

import android.os.Bundle;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchFacility;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.util.ArgsUtil;

import java.util.List;

/**
 * Shares a coming match: teams, day, time and place.
 */
public class MatchDetailsShareMatchDayDialogFragment extends ShareDialogFragment {

    public static MatchDetailsShareMatchDayDialogFragment newInstance(ProgramItemMatch matchItem, MatchFacility facility) {
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(matchItem, ProgramItemMatch.class));
        args.putAll(ArgsUtil.asBundle(facility, MatchFacility.class));
        MatchDetailsShareMatchDayDialogFragment fragment = new MatchDetailsShareMatchDayDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getShareTitle() {
        return getString(R.string.club_share_match_day);
    }

    @Override
    public List<String> getShareLines() {
        return MatchShareLines.of(ArgsUtil.fromArgs(requireArguments(), ProgramItemMatch.class).match,
                ArgsUtil.fromArgs(requireArguments(), MatchFacility.class));
    }
}
