package com.priverix.sportlinked.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.matchform.MatchFormFragment;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.service.ProgramItemMatchService;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Loading a match's form (info and team persons) and opening it on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchFormLoaderTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    private NavigationActivity activity;
    private User user;
    private ProgramItemMatch match;

    @Before
    public void setUp() {
        backend.signIn();
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        user = HttpApiCallerFactory.entity(activity, false).create(UserService.class).getUser().blockingGet();
        match = HttpApiCallerFactory.entity(activity, false).create(ProgramItemMatchService.class).getProgramItemMatch("MATCH-2").blockingGet();
    }

    private Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void loadedFormOpensForTheTeamsSide() throws InterruptedException {
        ProgressDialog dialog = new ProgressDialog(activity);

        // The loader receives the dialog, the team id and the match id; the user and the match
        // object come in through the MatchContext.
        new MatchFormLoader(activity, dialog, "TEAM-1", "MATCH-2", false, false).loadMatchForm(new MatchContext(activity, user, match));

        ScreenHost.waitUntil(() -> content() instanceof MatchFormFragment);
        assertEquals("MATCH-2", content().getArguments().getString("publicMatchId"));
        // TEAM-1 plays away in MATCH-2
        assertFalse(content().getArguments().getBoolean("isHome"));
        // By the time the form is shown, the progress dialog has been dismissed.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void formThatCannotBeLoadedOpensNothing() throws InterruptedException {
        ProgressDialog dialog = new ProgressDialog(activity);

        // Only the match id passed to the loader differs from the first test; the context still
        // carries MATCH-2.
        new MatchFormLoader(activity, dialog, "TEAM-1", "MATCH-9", false, false).loadMatchForm(new MatchContext(activity, user, match));

        ScreenHost.waitUntil(() -> !dialog.isShowing());
        // Waiting for the dialog alone is not enough. The sleep and a looper idle give any delayed
        // screen change time to land, so the HomeFragment check below would fail if one did.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content() instanceof HomeFragment);
    }

    @Test
    public void formThatFailsToLoadIsReportedAsAFailure() {
        ProgressDialog dialog = new ProgressDialog(activity);
        // With the server stopped, the loader's request cannot connect.
        backend.server().stop();

        new MatchFormLoader(activity, dialog, "TEAM-1", "MATCH-2", false, false).loadMatchForm(new MatchContext(activity, user, match));

        ScreenHost.waitUntil(() -> !dialog.isShowing());
        ScreenHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        // The error text is read from resources, so the check holds in any locale.
        assertEquals(activity.getString(R.string.net_error_no_connection),
            String.valueOf(((android.widget.TextView) error.findViewById(android.R.id.message)).getText()));
        assertTrue(content() instanceof HomeFragment);
    }
}
