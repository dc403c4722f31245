/*
 * Builds the text of an assembly-time share card from a match, its facility and whether the team
 * plays at home. newInstance packs all three into the fragment arguments. On each call,
 * getShareLines reads them back, starts from the common match lines, and appends assembly,
 * departure and dressing-room lines.
 */
package com.priverix.sportlinked.share;

import android.os.Bundle;
import android.text.TextUtils;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchFacility;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.util.ArgsUtil;

import java.util.List;

/**
 * Shares when and where the team assembles for a match, and its dressing room.
 */
public class MatchDetailsShareAssemblyTimeDialogFragment extends ShareDialogFragment {

    public static MatchDetailsShareAssemblyTimeDialogFragment newInstance(ProgramItemMatch matchItem, MatchFacility facility, boolean isHome) {
        // The two ArgsUtil bundles are merged into one, and each value is read back with the same
        // class passed here; the home flag sits under its own "isHome" key.
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(matchItem, ProgramItemMatch.class));
        args.putAll(ArgsUtil.asBundle(facility, MatchFacility.class));
        args.putBoolean("isHome", isHome);
        MatchDetailsShareAssemblyTimeDialogFragment fragment = new MatchDetailsShareAssemblyTimeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getShareTitle() {
        return getString(R.string.club_share_assembly_time);
    }

    @Override
    public List<String> getShareLines() {
        MatchFacility facility = ArgsUtil.fromArgs(requireArguments(), MatchFacility.class);
        List<String> lines = MatchShareLines.of(ArgsUtil.fromArgs(requireArguments(), ProgramItemMatch.class).match, facility);
        // Without a facility only the match lines remain. Each of the three extra lines is added
        // only when its text is non-empty, so an empty assembly time adds no line.
        if (facility != null) {
            if (!TextUtils.isEmpty(facility.assemblyTime)) {
                lines.add(getString(R.string.club_share_assembly, facility.assemblyTime));
            }
            if (!TextUtils.isEmpty(facility.departureTime)) {
                lines.add(getString(R.string.club_share_departure, facility.departureTime));
            }
            // The home flag picks the dressing room: true reads homeDressingRoom, false reads
            // awayDressingRoom.
            String dressingRoom = requireArguments().getBoolean("isHome") ? facility.homeDressingRoom : facility.awayDressingRoom;
            if (!TextUtils.isEmpty(dressingRoom)) {
                lines.add(getString(R.string.club_share_dressing_room, dressingRoom));
            }
        }
        return lines;
    }
}
