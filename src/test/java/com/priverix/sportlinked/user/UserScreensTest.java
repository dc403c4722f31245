package com.priverix.sportlinked.user;

import static com.priverix.sportlinked.testing.ScreenHost.idle;
import static com.priverix.sportlinked.testing.ScreenHost.laidOut;
import static com.priverix.sportlinked.testing.ScreenHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.testing.ScreenHost.TabHost;
import com.priverix.sportlinked.testing.StandInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The screens of the user's environment, each as the app opens it, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    private AppCompatActivity activity;

    @Before
    public void signIn() {
        backend.signIn();
        // setup() takes the activity through create, start and resume, so the fragment
        // transactions below can commit.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private <F extends Fragment> F show(F fragment) {
        // commitNow() attaches the fragment at once, and idling the main looper then runs the work
        // it posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private <F extends Fragment> F showAsTab(F tab) {
        TabHost host = show(new TabHost());
        // The tab is added to the host's pager container as a child fragment rather than to the
        // activity.
        host.getChildFragmentManager().beginTransaction().add(R.id.pager, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    @Test
    public void diplomasOfTheUserAndTheChild() {
        UserDiplomasFragment fragment = showAsTab(UserDiplomasFragment.newInstance());
        RecyclerView list = laidOut(fragment.requireView());
        // The diplomas load asynchronously, so the count is checked only once the adapter holds
        // rows.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // personal section header + 2 diplomas, child section header + 1 diploma
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void programOfTheUserAndTheChild() {
        UserProgramFragment fragment = showAsTab(new UserProgramFragment());
        RecyclerView list = laidOut(fragment.requireView());
        // Four elements: one placeholder plus the user's and the child's programs.
        waitUntil(() -> UserProgramFragment.getItems(fragment) != null && UserProgramFragment.getItems(fragment).size() == 4);
        // a placeholder and the program for the user and for the child
        assertEquals(4, UserProgramFragment.getItems(fragment).size());
        // The adapter holds more than eight rows, well beyond the four elements.
        assertTrue(list.getAdapter().getItemCount() > 8);
    }

    @Test
    public void matchReportConsentIsGivenAndStored() {
        UserConsentMatchReportFragment fragment = show(UserConsentMatchReportFragment.newInstance());
        RecyclerView list = laidOut(fragment.requireView());
        // The switch is set only after the initial consents have loaded.
        waitUntil(() -> fragment.getViewModel().getInitialConsents().getValue() != null);
        // A second layout binds the rows after the consents arrived, so the switch exists.
        laidOut(fragment.requireView());
        SwitchCompat consent = fragment.requireView().findViewById(R.id.switch_match_report);
        consent.setChecked(true);
        waitUntil(() -> stored("CONSENT_MATCH_REPORT").equals("true"));
        assertEquals("true", stored("CONSENT_MATCH_REPORT"));
        // drawn again, the switch does not take the consent back
        list.getAdapter().notifyDataSetChanged();
        laidOut(fragment.requireView());
        // Idling runs any write the redraw triggered before the stored value is checked again.
        idle();
        assertEquals("true", stored("CONSENT_MATCH_REPORT"));

        // opened again, the screen shows the consent given
        UserConsentMatchReportFragment reopened = show(UserConsentMatchReportFragment.newInstance());
        waitUntil(() -> reopened.getViewModel().getInitialConsents().getValue() != null);
        laidOut(reopened.requireView());
        // A fresh instance must show the switch on, drawn from the consent stored earlier.
        assertTrue(((SwitchCompat) reopened.requireView().findViewById(R.id.switch_match_report)).isChecked());
    }

    private String stored(String name) {
        return consent(backend, name);
    }

    /** The value of the member's consent of this name as the stand-in holds it. */
    static String consent(StandInBackend backend, String name) {
        JsonElement consents = backend.stored("user/Consents", Map.of("PersonId", "PERSON-1"));
        JsonArray list = consents.getAsJsonObject().getAsJsonArray("Consent");
        for (JsonElement consent : list) {
            if (consent.getAsJsonObject().get("Name").getAsString().equals(name)) {
                return consent.getAsJsonObject().get("Value").getAsString();
            }
        }
        // An empty string rather than null lets callers such as waitUntil call equals before the
        // consent exists.
        return "";
    }
}
