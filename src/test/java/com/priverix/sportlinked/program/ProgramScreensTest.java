package com.priverix.sportlinked.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.logic.ProgramItemTeamAnnouncement;
import com.priverix.sportlinked.program.service.ProgramItemMatchService;
import com.priverix.sportlinked.program.service.ProgramItemTeamAnnouncementService;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.fragments.BaseFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The match details of the coming match and an announcement, as a member opens them, against the
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramScreensTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    private NavigationActivity activity;
    private UserChildPerspective perspective;

    @Before
    public void openApp() {
        backend.signIn();
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        perspective = new UserChildPerspective(0,
                HttpApiCallerFactory.entity(activity, true).create(UserService.class).getUser().blockingGet());
    }

    private void open(Fragment fragment) {
        ((BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).openFragment(fragment);
        settle();
    }

    private static void settle() {
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Test
    public void matchDetailsShowTheMatchWithItsTabs() {
        ProgramItemMatch match = HttpApiCallerFactory.entity(activity, true).create(ProgramItemMatchService.class)
                .getProgramItemMatch("MATCH-2").blockingGet();
        MatchDetailsFragment details = MatchDetailsFragment.newInstance(match, perspective, null);
        open(details);

        assertEquals("Example H2", ((TextView) details.requireView().findViewById(R.id.include_container_match_header).findViewById(R.id.home)).getText().toString());
        assertTrue(((TabLayout) details.requireView().findViewById(R.id.indicator)).getTabCount() >= 2);
    }

    @Test
    public void theLiveTabTurnsLiveNotificationsOn() {
        activity.getSharedPreferences("GLOBAL", 0).edit().putString("pushId", "PUSH-1").commit();
        ProgramItemMatch match = HttpApiCallerFactory.entity(activity, true).create(ProgramItemMatchService.class)
                .getProgramItemMatch("MATCH-2").blockingGet();
        MatchDetailsFragment details = MatchDetailsFragment.newInstance(match, perspective, "live");
        open(details);
        MatchDetailsLiveFragment live = null;
        for (Fragment child : details.getChildFragmentManager().getFragments()) {
            if (child instanceof MatchDetailsLiveFragment) {
                live = (MatchDetailsLiveFragment) child;
            }
        }

        live.requireView().findViewById(R.id.toggle).performClick();
        settle();

        assertEquals("NOTIFICATION", backend.stored("matchform/MatchFormLiveAccess",
                java.util.Map.of("PublicMatchId", "MATCH-2", "PushId", "PUSH-1", "DeviceId", "ANDROID-FIREBASE"))
                .getAsJsonObject().get("PushStyle").getAsString());
    }

}
