/*
 * Shows FacilityFragment for one facility through ScreenHost and checks its two tabs against the
 * backend rule. The first test waits for tab 0, the program, to load, then switches to the clubs
 * tab and counts its rows. The second test goes to the clubs tab and taps a club. It expects the
 * screen in content_frame to become that club's ClubFragment.
 */
package com.priverix.sportlinked.facility;

import static com.priverix.sportlinked.testing.ScreenHost.rows;
import static com.priverix.sportlinked.testing.ScreenHost.waitUntil;
import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.ClubFragment;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.util.ArgsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A facility's screen: the matches played there, per day, and the clubs that play there, each
 * opening its club screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FacilityScreensTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void facilityScreenShowsItsProgramAndClubs() {
        backend.signIn();
        FacilityFragment screen = new FacilityFragment();
        // The facility is the screen's only argument, packed with ArgsUtil.
        screen.setArguments(ArgsUtil.asBundle(new Facility("FACILITY-1", "Sportpark Example"), Facility.class));
        ScreenHost.show(screen);

        List<Fragment> tabs = screen.getSubFragments();
        // two days, each a title and a match
        waitUntil(() -> tabs.get(0).isResumed() && rows(tabs.get(0)) == 4);
        // ScreenHost.tab switches the screen to tab 1 and returns that tab's fragment.
        Fragment clubs = ScreenHost.tab(screen, tabs, 1);
        // Two rows, one per club playing at the facility.
        waitUntil(() -> rows(clubs) == 2);
    }

    @Test
    public void aClubOfTheFacilityOpensTheClubScreen() {
        backend.signIn();
        FacilityFragment screen = new FacilityFragment();
        screen.setArguments(ArgsUtil.asBundle(new Facility("FACILITY-1", "Sportpark Example"), Facility.class));
        AppCompatActivity activity = ScreenHost.show(screen);
        Fragment clubs = ScreenHost.tab(screen, screen.getSubFragments(), 1);

        // Row 1 is the second club, whose id the assertion below expects.
        ScreenHost.holder(clubs, 1).itemView.performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ClubFragment);
        // The club id is read from the opened ClubFragment's club field, so the right club was
        // passed along, not only some club screen opened.
        assertEquals("CLUB-2", ((ClubFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).club.clubId);
    }
}
