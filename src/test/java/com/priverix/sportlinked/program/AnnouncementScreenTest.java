package com.priverix.sportlinked.program;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.program.logic.ProgramItemTeamAnnouncement;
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
 * An announcement of the seed team, as a member opens it from a notification, against the
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementScreenTest {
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
    public void anAnnouncementShowsItsLocationAndInformation() {
        ProgramItemTeamAnnouncement announcement = HttpApiCallerFactory.entity(activity, true)
                .create(ProgramItemTeamAnnouncementService.class).getProgramItemTeamAnnouncement("ANN-1", "TEAM-1").blockingGet();
        AnnouncementDetailsFragment details = AnnouncementDetailsFragment.Companion.newInstance(announcement);
        open(details);
        settle();

        AnnouncementMatchFragment tab = (AnnouncementMatchFragment) details.getChildFragmentManager().getFragments().get(0);
        assertEquals("Sportpark Example", ((TextView) tab.requireView().findViewById(R.id.include_location_container)
                .findViewById(R.id.text_primary)).getText().toString());
        assertEquals(2, ((RecyclerView) tab.requireView().findViewById(R.id.list_info)).getAdapter().getItemCount() - 1);
    }
}
