/*
 * Robolectric tests that open ClubFragment for club CLUB-1 against a backend rule and check its
 * info, news and program tabs. Each test signs in, shows the screen through ScreenHost and then
 * polls with waitUntil, because the tabs fill in asynchronously. The row counts match the data the
 * backend serves for that club, and two tests follow a click to the screen that replaces the
 * activity's content frame.
 */
package com.priverix.sportlinked.club;

import static com.priverix.sportlinked.testing.ScreenHost.holder;
import static com.priverix.sportlinked.testing.ScreenHost.rows;
import static com.priverix.sportlinked.testing.ScreenHost.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.facility.FacilityFragment;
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
 * A club's screen (info, news, program), loaded from the stand-in: its location opens the facility,
 * read more the whole news item, the sport filter narrows the program.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubScreensTest {
    /**
     * JUnit creates a new test instance for each method, so each test gets its own rule object.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void clubScreenShowsTheClubsInfoNewsAndProgram() {
        backend.signIn();
        ClubFragment screen = ClubFragment.newInstance(new Club("CLUB-1", "HC Example"), "news");
        ScreenHost.show(screen);

        // The title is asserted at once, while the tabs' rows are waited for.
        assertEquals("HC Example", ((TextView) screen.requireView().findViewById(R.id.title)).getText().toString());
        // The sub-fragments are in the order info, news, program, which fixes indexes 0, 1 and 2
        // in every test.
        List<Fragment> tabs = screen.getSubFragments();
        ClubNewsFragment news = (ClubNewsFragment) tabs.get(1);
        // news stays null until the tab's load completes, so waiting on it prevents reading the
        // rows too early.
        waitUntil(() -> news.news != null);
        assertEquals(2, rows(news));
        assertEquals(View.VISIBLE, news.buttonContainer.getVisibility());
        // contact, one kit, location and one sport
        Fragment info = ScreenHost.tab(screen, tabs, 0);
        waitUntil(() -> rows(info) == 4);
        // the sport filter row, then per day a title and the day's match, event or tournament
        Fragment program = ScreenHost.tab(screen, tabs, 2);
        // Nine rows are the filter row plus four days with two rows each: 1 + 4 × 2 = 9.
        waitUntil(() -> rows(program) == 9);
    }

    @Test
    public void readMoreShowsTheWholeNewsItem() {
        backend.signIn();
        ClubFragment screen = ClubFragment.newInstance(new Club("CLUB-1", "HC Example"), "news");
        AppCompatActivity activity = ScreenHost.show(screen);
        ClubNewsFragment news = (ClubNewsFragment) screen.getSubFragments().get(1);
        waitUntil(() -> rows(news) == 2);

        // Read more on the first news row opens InternalNewsDetailsFragment in the content frame.
        holder(news, 0).itemView.findViewById(R.id.button_read_more).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof InternalNewsDetailsFragment);
        View details = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView();
        // The details fill in after their own load, so the title is polled rather than asserted
        // immediately.
        waitUntil(() -> "New pitch opened".equals(((TextView) details.findViewById(R.id.text_title)).getText().toString()));
        assertEquals("The new water pitch at Sportpark Example is open for training from Monday.",
                ((TextView) details.findViewById(R.id.text_description)).getText().toString());
    }

    @Test
    public void programShowsOnlyTheChosenSport() {
        backend.signIn();
        ClubFragment screen = ClubFragment.newInstance(new Club("CLUB-1", "HC Example"), "program");
        ScreenHost.show(screen);
        Fragment program = screen.getSubFragments().get(2);
        // The full program has to be loaded first; choosing Hockey at spinner index 1 then leaves
        // 7 rows, 1 + 3 × 2, so one day drops out, the one whose entry was a club event.
        waitUntil(() -> rows(program) == 9);

        // full program, Hockey, club events
        ((Spinner) holder(program, 0).itemView.findViewById(R.id.sports)).setSelection(1);
        // the filter row, then per day a title and the day's match or tournament
        waitUntil(() -> rows(program) == 7);
    }

    @Test
    public void theClubsLocationOpensItsFacility() {
        backend.signIn();
        ClubFragment screen = ClubFragment.newInstance(new Club("CLUB-1", "HC Example"), "info");
        AppCompatActivity activity = ScreenHost.show(screen);
        Fragment info = screen.getSubFragments().get(0);
        waitUntil(() -> rows(info) == 4);

        // contact, kit, location, sport
        holder(info, 2).itemView.findViewById(R.id.root_layout_location).performClick();
        // The facility id is read from the new fragment's arguments, so the check covers what the
        // click passes on, not what the facility screen loads.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FacilityFragment);
        FacilityFragment facility = (FacilityFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals("FACILITY-1", ArgsUtil.fromArgs(facility.requireArguments(), Facility.class).facilityId);
    }

}
