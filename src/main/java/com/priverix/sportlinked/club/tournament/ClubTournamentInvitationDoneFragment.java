/*
 * A toolbar screen that shows one text taken from its arguments. The base class asks for the
 * layout and the title, then calls initUIAfterToolbar, which fills the detail text view.
 */
package com.priverix.sportlinked.club.tournament;

import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

/**
 * Shown when a tournament invitation could not be accepted: the backend's reason ("conditionErrors").
 */
public class ClubTournamentInvitationDoneFragment extends BaseToolbarFragment {

    @Override
    public int getRootLayout() {
        return R.layout.fragment_detail_text;
    }

    @Override
    public int getTitle() {
        return R.string.club_tournament_screen_title;
    }

    /**
     * requireArguments throws when the fragment has no arguments bundle. A bundle without the
     * "conditionErrors" key shows an empty text.
     */
    @Override
    public void initUIAfterToolbar() {
        ((TextView) findViewById(R.id.detail_text)).setText(requireArguments().getString("conditionErrors", ""));
    }
}
