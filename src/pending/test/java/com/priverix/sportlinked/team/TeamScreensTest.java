package com.priverix.sportlinked.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.testing.StandInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** The team screen and its tabs, opened as the navigation opens them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeamScreensTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    private NavigationActivity activity;

    @Before
    public void start() {
        backend.signIn();
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private Fragment open(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commitNow();
        return fragment;
    }

    private static Team team() {
        return new Gson().fromJson("{\"PublicTeamId\":\"TEAM-1\",\"TeamName\":\"Heren 1\",\"Description\":\"Hoofdklasse heren\",\"Club\":{\"ClubId\":\"CLUB-1\",\"ClubName\":\"HC Example\"}}", Team.class);
    }

    @Test
    public void teamScreenShowsTheTeamItsProgramAndResults() {
        Fragment fragment = open(TeamFragment.newInstance(team(), "program"));
        View root = fragment.requireView();
        waitFor(() -> showsText(root, "Example H2"));

        assertEquals("Heren 1", ((TextView) root.findViewById(R.id.title)).getText().toString());
        assertTrue("the program tab lists the coming match", showsText(root, "Example H2"));
    }

    @Test
    public void teamTabShowsTheMembersPerKind() {
        Fragment fragment = open(TeamFragment.newInstance(team(), "team"));
        View root = fragment.requireView();
        waitFor(() -> showsText(root, "Mulder"));

        assertTrue(showsText(root, "Jansen"));
        assertTrue("the coach is staff", showsText(root, "Bakker"));
        assertTrue("a guest player", showsText(root, "Mulder"));
    }
}
