/*
 * Receives the facility fetched for sharing and opens the matching share screen on the
 * MatchDetailsFragment. With no team task overview stored, it shows a match-day share dialog;
 * otherwise it opens a team member share fragment with the match, overview, facility and home
 * flag.
 */
package com.priverix.sportlinked.program;

import android.content.Context;
import android.os.Bundle;

import com.priverix.sportlinked.match.logic.MatchFacility;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.share.MatchDetailsShareMatchDayDialogFragment;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;

public class ShareFacilityObserver
        extends BaseObserver<MatchFacility> {
    /**
     * The observer keeps a reference to this fragment and takes its context from it.
     */
    public final MatchDetailsFragment matchFragment;

    public ShareFacilityObserver(MatchDetailsFragment matchFragment) {
        this.matchFragment = matchFragment;
    }

    @Override
    public Context getContextForObserver() {
        return matchFragment.getContext();
    }

    @Override
    public void onDone(MatchFacility facility) {
        onFacilityLoaded(facility);
    }

    public void onFacilityLoaded(MatchFacility facility) {
        // teamTaskOverview is set only when a team overview request succeeded during a refresh.
        if (MatchDetailsFragment.getTeamTaskOverview(matchFragment) == null) {
            MatchDetailsShareMatchDayDialogFragment dialog = MatchDetailsShareMatchDayDialogFragment.newInstance(MatchDetailsFragment.getProgramItemMatch(matchFragment), facility);
            dialog.show(matchFragment.requireActivity().getSupportFragmentManager(), dialog.getTag());

        } else {
            Bundle bundle = new Bundle();
            bundle.putAll(ArgsUtil.asBundle(MatchDetailsFragment.getProgramItemMatch(matchFragment), ProgramItemMatch.class));
            bundle.putAll(ArgsUtil.asBundle(MatchDetailsFragment.getTeamTaskOverview(matchFragment), MatchTeamTaskOverview.class));
            bundle.putAll(ArgsUtil.asBundle(facility, MatchFacility.class));
            // Records whether the user was resolved as part of the home team in the latest
            // refresh.
            bundle.putBoolean("isHome", MatchDetailsFragment.getPartOfHomeTeam(matchFragment));

            BaseFragment fragment = new MatchDetailsTeamMemberShareFragment();
            fragment.setArguments(bundle);
            matchFragment.openFragment(fragment);
        }
    }
}
