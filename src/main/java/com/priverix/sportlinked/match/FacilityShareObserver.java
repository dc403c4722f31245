/*
 * Opens the share dialog once the match-facility request from the share menu item completes:
 * onDone casts the result to a facility and pairs it with the owning fragment's current match
 * details.
 */
package com.priverix.sportlinked.match;

import android.content.Context;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchFacility;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.share.MatchDetailsShareMatchResultDialogFragment;

public class FacilityShareObserver extends BaseObserver {
    public final MatchResultFragment fragment;

    public FacilityShareObserver(@NonNull MatchResultFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Does nothing while the fragment has no loaded match details, so a share tap before the first
     * load shows no dialog.
     */
    public void showShareDialog(MatchFacility matchFacility) {
        if(fragment.matchDetails == null)
            return;
        MatchDetailsShareMatchResultDialogFragment dialogFragment =
                MatchDetailsShareMatchResultDialogFragment.newInstance(fragment.matchDetails, matchFacility);

        dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(), dialogFragment.getTag());
    }

    @Override
    public Context getContextForObserver() {
        return fragment.getContext();
    }

    @Override
    public void onDone(Object object) {
        showShareDialog((MatchFacility) object);
    }
}
