package com.priverix.sportlinked.club;

import static com.priverix.sportlinked.testing.ScreenHost.rows;
import static com.priverix.sportlinked.testing.ScreenHost.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.testing.StandInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A club's screen (info, news, program), loaded from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubScreensTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void clubScreenShowsTheClubsInfoNewsAndProgram() {
        backend.signIn();
        ClubFragment screen = ClubFragment.newInstance(new Club("CLUB-1", "HC Example"), "news");
        ScreenHost.show(screen);

        assertEquals("HC Example", ((TextView) screen.requireView().findViewById(R.id.title)).getText().toString());
        List<Fragment> tabs = screen.getSubFragments();
        // contact, one kit, location and one sport
        ClubNewsFragment news = (ClubNewsFragment) tabs.get(1);
        waitUntil(() -> news.news != null);
        assertEquals(2, rows(news));
        assertEquals(View.VISIBLE, news.buttonContainer.getVisibility());
        Fragment info = ScreenHost.tab(screen, tabs, 0);
        waitUntil(() -> rows(info) == 4);
        // the sport filter row, then per day a title and the day's match, event or tournament
        Fragment program = ScreenHost.tab(screen, tabs, 2);
        waitUntil(() -> rows(program) == 9);
    }
}
