/*
 * Builds a result share card from MatchResultDetails and a facility. The details object is passed
 * to MatchShareLines as the match itself, which its signature allows because MatchResultDetails is
 * a kind of MatchEntity. The score line is then placed above the others.
 */
package com.priverix.sportlinked.share;

import android.os.Bundle;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchFacility;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.util.ArgsUtil;

import java.util.List;

/**
 * Shares a match's result.
 */
public class MatchDetailsShareMatchResultDialogFragment extends ShareDialogFragment {

    public static MatchDetailsShareMatchResultDialogFragment newInstance(MatchResultDetails matchDetails, MatchFacility facility) {
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(matchDetails, MatchResultDetails.class));
        args.putAll(ArgsUtil.asBundle(facility, MatchFacility.class));
        MatchDetailsShareMatchResultDialogFragment fragment = new MatchDetailsShareMatchResultDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getShareTitle() {
        return getString(R.string.club_share_result);
    }

    @Override
    public List<String> getShareLines() {
        MatchResultDetails details = ArgsUtil.fromArgs(requireArguments(), MatchResultDetails.class);
        List<String> lines = MatchShareLines.of(details, ArgsUtil.fromArgs(requireArguments(), MatchFacility.class));
        // Inserting at index 0 puts the score first, so the card reads "2 - 1", then the team
        // pairing, then the date line.
        lines.add(0, details.getHomeTeamScoreString() + " - " + details.getAwayTeamScoreString());
        return lines;
    }
}
