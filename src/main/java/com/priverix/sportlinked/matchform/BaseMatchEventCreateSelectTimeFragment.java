/*
 * Finishes the wizard from its time page: addEvent appends the edited event to the events form,
 * marks any open MatchEventsFragment as changed, broadcasts a live update and pops the back stack.
 */
package com.priverix.sportlinked.matchform;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priverix.sportlinked.R;

/**
 * The last page of the create-event wizard: it adds the event to the match form and closes the
 * wizard.
 */
public abstract class BaseMatchEventCreateSelectTimeFragment extends BaseMatchEventCreateFragment {

    @Override
    public int getTitle() {
        return R.string.time_allcaps;
    }

    public void addEvent() {
        matchFormMatchEventsForm.matchFormMatchEvents.matchEventList.add(getMatchEvent());
        // Only fragments held directly by the activity's fragment manager are checked.
        for (Fragment fragment : requireActivity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MatchEventsFragment) {
                ((MatchEventsFragment) fragment).hasChanged = true;
            }
        }
        // Sent through LocalBroadcastManager, so only receivers inside this app get it.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("LIVE_UPDATE"));
        requireActivity().getSupportFragmentManager().popBackStack();
    }
}
