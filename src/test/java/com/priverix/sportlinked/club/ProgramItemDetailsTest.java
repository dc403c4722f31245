/*
 * Opens a club event and a training from the signed-in member's program through the view models'
 * own open methods, then checks the details text. openApp signs in on the backend rule and builds
 * the navigation activity. It then fetches the program synchronously, so each test starts with the
 * first event and the first training in hand. shownText reads the single detail view. Each test
 * polls that text until the last attendance line appears, then checks how the item part and the
 * attendance part are laid out.
 */
package com.priverix.sportlinked.club;

import static com.priverix.sportlinked.testing.ScreenHost.waitUntil;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.program.viewmodel.ProgramItemClubEventViewModel;
import com.priverix.sportlinked.program.viewmodel.ProgramItemTrainingViewModel;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.user.service.UserProgramService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A club event's and a training's details, opened from the member's program as its rows open them:
 * the item, then who attends.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramItemDetailsTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    private NavigationActivity activity;
    /**
     * Taken from ScreenHost; its domain and person id key the program request, and the same object
     * goes to the detail openers.
     */
    private UserChildPerspective perspective;
    private UserProgram program;

    @Before
    public void openApp() {
        backend.signIn();
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        perspective = ScreenHost.perspective();
        // blockingGet holds setup until the program has arrived, so both program lists are filled
        // before any test runs; the three trailing arguments are passed as null.
        program = HttpApiCallerFactory.entity(activity, false).create(UserProgramService.class)
                .getUserProgram(perspective.getDomain(), perspective.getPersonId(), null, null, null).blockingGet();
    }

    /**
     * Returns an empty string while detail_text does not exist yet, so the polling lambdas can
     * call contains and startsWith before the screen is shown.
     */
    private String shownText() {
        TextView text = activity.findViewById(R.id.detail_text);
        return text == null ? "" : text.getText().toString();
    }

    @Test
    public void clubEventShowsTheEventAndWhoAttends() {
        ProgramItemClubEventViewModel.openEventDetails(program.programItemClubEventList.get(0), perspective, activity, null);
        // Waits on the last attendee's line, so the asserts below run only once the attendance
        // list is part of the text.
        waitUntil(() -> shownText().contains("Kees de Vries - Absent"));
        assertTrue(shownText().startsWith("Members meeting\n"));
        // The blank line between the event's description and the first attendee is what separates
        // the item details from the attendance list.
        assertTrue(shownText().contains("Clubhouse\nCoffee from 18:30.\n\nJan Jansen - Present"));
    }

    @Test
    public void trainingShowsTheTrainingAndWhoAttends() {
        ProgramItemTrainingViewModel.openDetails(program.programItemTrainingList.get(0), perspective, activity, null);
        waitUntil(() -> shownText().contains("Kees de Vries - Absent"));
        assertTrue(shownText().startsWith("Training Heren 1\n"));
        // A training has no description here, so its location is followed directly by the blank
        // line and then the attendees.
        assertTrue(shownText().contains("Field 1\n\nJan Jansen - Present"));
    }
}
