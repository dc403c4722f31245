/*
 * Builds the tournament screen on HeaderTabsFragment. setArguments reads the ClubTournament and
 * creates the four tab fragments once. initUIAfterRefresh fills the shared header and then calls
 * showTabs. The tournament is also returned as the favourite object.
 */
package com.priverix.sportlinked.club.tournament;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.HeaderTabsFragment;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.util.ArgsUtil;

/**
 * A club tournament's screen: its name with four tabs, news, program, results and standings. Each
 * tab gets this screen's arguments (the tournament and the user's perspective).
 */
public class ClubTournamentFragment extends HeaderTabsFragment {

    public ClubTournament tournament;

    @Override
    public void setArguments(Bundle bundle, boolean fromSetArguments) {
        super.setArguments(bundle, fromSetArguments);
        tournament = ArgsUtil.fromArgs(bundle, ClubTournament.class);
        // Guarded so a second setArguments call adds no duplicate tabs. Later bundles update only
        // the tournament field, while the tabs keep the first bundle.
        if (subFragments.isEmpty()) {
            // The order added here is the tab order, because showTabs pages through subFragments
            // by index.
            subFragments.add(new ClubTournamentNewsFragment());
            subFragments.add(new ClubTournamentProgramFragment());
            subFragments.add(new ClubTournamentResultsFragment());
            subFragments.add(new ClubTournamentStandingsFragment());
            for (Fragment fragment : subFragments) {
                fragment.setArguments(bundle);
            }
        }
    }

    @Override
    public int getTitle() {
        return R.string.club_tournament_screen_title;
    }

    @Override
    public Favoritable getFavoritable() {
        return tournament;
    }

    @Override
    public void initUIAfterRefresh() {
        ((TextView) findViewById(R.id.title)).setText(tournament.name);
        // A null or empty location hides the details line and clears its text rather than showing
        // a blank row.
        boolean hasLocation = tournament.location != null && !tournament.location.isEmpty();
        findViewById(R.id.details).setVisibility(hasLocation ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.details)).setText(hasLocation ? tournament.location : "");
        // The person picture is hidden and the club_logo view shown, and the header image gets the
        // tournament drawable.
        findViewById(R.id.person_image).setVisibility(View.GONE);
        findViewById(R.id.club_logo).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.image)).setImageResource(R.drawable.program_tournament);

        // Called after the header is filled. showTabs sets the offscreen page limit to the number
        // of tabs, four here, so every tab stays loaded.
        showTabs();
    }
}
