package com.priverix.sportlinked.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.priverix.sportlinked.testing.ScreenHost.showing;
import static com.priverix.sportlinked.testing.ScreenHost.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.datamodel.MatchTransportStateEntity;
import com.priverix.sportlinked.match.logic.MatchPresenceList;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;
import com.priverix.sportlinked.match.service.MatchPresenceListService;
import com.priverix.sportlinked.match.service.MatchResultDetailsService;
import com.priverix.sportlinked.match.service.MatchTeamTaskOverviewService;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.presence.helper.MatchPresenceFlowMyTeam;
import com.priverix.sportlinked.presence.helper.MatchTransportFlow;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.util.fragments.BaseFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

/** The match screens and the presence and transport flows, opened as the app opens them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MatchScreensTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Kept beyond setup so a test can deliver a new intent to the running activity.
     */
    private ActivityController<NavigationActivity> controller;
    private NavigationActivity activity;

    @Before
    public void start() {
        // Signing in comes before the activity is built, so it starts up already signed in.
        backend.signIn();
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Replaces whatever fills the content frame and puts it on the back stack. The pending
     * transaction is run at once, so the fragment's view exists when callers call requireView on
     * the result.
     */
    private <F extends Fragment> F open(F fragment) {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    private JsonObject stored(String entity, Map<String, String> query) {
        JsonElement body = backend.stored(entity, query);
        assertNotNull(entity + " stored", body);
        return body.getAsJsonObject();
    }

    @Test
    public void matchResultShowsTeamsScoreAndTheEventsInTheReport() {
        // Opens MATCH-1 on its "report" tab, with the last argument false.
        MatchResultFragment fragment = open(MatchResultFragment.newInstance("MATCH-1", "report", null, false));
        View root = fragment.requireView();
        waitUntil(() -> showing(root, "Jan Jansen → Tom Visser") != null);

        assertNotNull(showing(root, "Heren 1"));
        assertNotNull(showing(root, "Rivals H1"));
    }

    @Test
    public void theLiveScoreFollowsTheServerOnTheLiveBroadcastAndOnAPull() {
        // Delivered as a MATCH_LIVE_UPDATE notification for MATCH-3; the activity answers by
        // showing that match's result screen.
        controller.newIntent(new Intent(activity, NavigationActivity.class).putExtra("type", "MATCH_LIVE_UPDATE").putExtra("detailskey", "MATCH-3"));
        waitUntil(() -> content() instanceof MatchResultFragment && content().isResumed());
        MatchResultFragment fragment = (MatchResultFragment) content();
        View header = activity.findViewById(R.id.toolbar_container_collapse_header);
        // The seeded live score of MATCH-3 starts at 2 - 0.
        waitUntil(() -> showing(header, "2 - 0") != null);

        liveScore(3, 1);
        // The broadcast action is "live" followed by the match id. The screen reloads on it and
        // shows 3 - 1 from the edited stored update.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("liveMATCH-3"));
        waitUntil(() -> showing(header, "3 - 1") != null);
        assertNotNull(showing(header, "3 - 1"));

        liveScore(4, 1);
        // The pull-to-refresh path on its own, without a broadcast, has to bring in the next
        // change to 4 - 1.
        ScreenHost.loaded(fragment).onSwipeRefresh();
        waitUntil(() -> showing(header, "4 - 1") != null);
        assertNotNull(showing(header, "4 - 1"));
    }

    private Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Changes the stored live update in place; nothing is sent, and the screen only sees the new
     * score on its next load.
     */
    private void liveScore(int home, int away) {
        JsonObject update = stored("match/MatchResultDetailsLiveUpdate", Map.of("PublicMatchId", "MATCH-3"));
        update.getAsJsonObject("HomeResult").addProperty("Score", home);
        update.getAsJsonObject("AwayResult").addProperty("Score", away);
    }

    @Test
    public void homeTabShowsTheLineUp() {
        // The same match as the report test, opened on its "home" tab.
        MatchResultFragment fragment = open(MatchResultFragment.newInstance("MATCH-1", "home", null, false));
        View root = fragment.requireView();
        waitUntil(() -> showing(root, "Erik Bakker") != null);

        // Narrowed to the formation view, so the names are checked in the field and not elsewhere
        // on the screen.
        View field = root.findViewById(R.id.baseplayers);
        assertNotNull("the scorer stands in the formation with his goal", showing(field, "Jansen ●"));
        assertNotNull(showing(field, "de Vries"));
        assertNotNull("the substitute with his goals", showing(root, "12. Tom Visser"));
        assertNotNull("the staff", showing(root, "Erik Bakker"));
    }

    @Test
    public void addingAGoalStoresItAndTheReportShowsIt() {
        // The last argument is true here, and with it the event widget appears on the report.
        MatchResultFragment fragment = open(MatchResultFragment.newInstance("MATCH-1", "report", null, true));
        View root = fragment.requireView();
        MatchEventWidgetBottomSheet widget = root.findViewById(R.id.match_event_widget);
        // Waits until the widget is visible and its list has rows, so the pick below lands on a
        // ready widget.
        waitUntil(() -> widget.getVisibility() == View.VISIBLE && ((RecyclerView) widget.findViewById(R.id.list)).getChildCount() > 0);

        Bundle pick = new Bundle();
        // Hands over the goal scorer through the fragment result API, with the key and payload a
        // scorer pick would send.
        pick.putSerializable("keySelectedGoalScorer", new SelectedGoalScorer("PERSON-3", "PLAYER_DEFAULT", "Kees de Vries", true));
        activity.getSupportFragmentManager().setFragmentResult("keyGoalScorerFragmentResult", pick);
        // Idling the main looper delivers the fragment result before Save is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        widget.findViewById(R.id.match_event_save).performClick();
        waitUntil(() -> backend.stored("match/MatchEvent", Map.of("PublicMatchId", "MATCH-1", "EventId", "7")) != null && showing(root, "Kees de Vries (Heren 1)") != null);

        JsonObject event = stored("match/MatchEvent", Map.of("PublicMatchId", "MATCH-1", "EventId", "7"));
        assertEquals("GOAL", event.get("MatchEventType").getAsString());
        assertEquals("PERSON-3", event.get("PersonId").getAsString());
        assertEquals("TEAM-1", event.get("PublicTeamId").getAsString());
        assertNotNull(showing(root, "Kees de Vries (Heren 1)"));

        HttpApiCallerFactory.clearCache(activity);
        // The comparison is written Integer.valueOf(7).equals(eventId) so an event without an id
        // does not throw; get() fails the test if event 7 is missing.
        MatchEvent reloaded = HttpApiCallerFactory.entity(activity, false).create(MatchResultDetailsService.class).getMatchResultDetails("MATCH-1")
                .blockingGet().matchEvents.matchEventList.stream().filter(e -> Integer.valueOf(7).equals(e.eventId)).findFirst().get();
        assertEquals("PERSON-3", reloaded.personId);
        assertEquals(MatchEventType.GOAL, reloaded.getMatchEventType());
        // A new result screen has to show the stored goal again from a fresh load.
        View reopened = open(MatchResultFragment.newInstance("MATCH-1", "report", null, false)).requireView();
        waitUntil(() -> showing(reopened, "Kees de Vries (Heren 1)") != null);
    }

    @Test
    public void teamManagerSetsPresenceAndSavesTheList() {
        MatchPresenceListFragment fragment = open(MatchPresenceListFragment.newInstance(ScreenHost.perspective(), "MATCH-2", "TEAM-1"));
        RecyclerView list = fragment.requireView().findViewById(R.id.list);
        waitUntil(() -> showing(list, "Piet") != null);

        // Marks Piet absent on his row and saves the whole list as the team manager.
        showing(list, "Piet").findViewById(R.id.absent_image).performClick();
        fragment.requireView().findViewById(R.id.buttonSave).performClick();
        // Waits on the stored list's JSON text until Piet's state reads ABSENT, set by the team
        // manager.
        waitUntil(() -> backend.stored("match/MatchPresenceList", Map.of("PublicMatchId", "MATCH-2", "PublicTeamId", "TEAM-1"))
                .toString().contains("\"Status\":\"ABSENT\",\"UpdateBy\":\"TEAMMANAGER\""));

        JsonObject saved = stored("match/MatchPresenceList", Map.of("PublicMatchId", "MATCH-2", "PublicTeamId", "TEAM-1"));
        // The second attendee in the stored list is the one the check expects to be Piet.
        JsonObject state = saved.getAsJsonArray("TeamPersonAttendee").get(1).getAsJsonObject().getAsJsonObject("MatchPresenceState");
        assertEquals("ABSENT", state.get("Status").getAsString());
        assertEquals("TEAMMANAGER", state.get("UpdateBy").getAsString());
    }

    private BaseFragment host() {
        return open(MatchPresenceListFragment.newInstance(ScreenHost.perspective(), "MATCH-2", "TEAM-1"));
    }

    @Test
    public void memberSavesOwnPresence() {
        MatchTeamTaskOverview overview = HttpApiCallerFactory.entity(activity, false).create(MatchTeamTaskOverviewService.class)
                .getMatchTeamTaskOverview("MATCH-2", "TEAM-1").blockingGet();
        // Built from the overview loaded directly above, with PERSON-1's own attendee and the
        // ABSENT status, and run on a fresh host screen.
        new MatchPresenceFlowMyTeam("MATCH-2", "TEAM-1", overview, overview.getAttendeeForPersonId("PERSON-1"), MatchPresenceStateEntity.Status.ABSENT)
                .execute(host());
        // The empty query matches any stored presence.
        waitUntil(() -> backend.stored("match/MatchPresence", Map.of()) != null);

        JsonObject presence = stored("match/MatchPresence", Map.of());
        assertEquals("PERSON-1", presence.get("PersonId").getAsString());
        assertEquals("ABSENT", presence.getAsJsonObject("MatchPresenceState").get("Status").getAsString());
        // A member's own change is stored as UpdateBy SELF, against TEAMMANAGER in the manager's
        // save.
        assertEquals("SELF", presence.getAsJsonObject("MatchPresenceState").get("UpdateBy").getAsString());
        // host() opens a fresh list here, so the drawable comes from a reload after the save.
        assertEquals("the reloaded list shows it", R.drawable.circle_invalid, shownStatus(host(), R.id.absent_image));
    }

    @Test
    public void memberSavesOwnTransport() {
        MatchPresenceList list = HttpApiCallerFactory.entity(activity, false).create(MatchPresenceListService.class)
                .getMatchPresenceList("MATCH-2", "TEAM-1").blockingGet();
        // The first attendee in the loaded list is PERSON-1, as the stored PersonId below
        // confirms.
        new MatchTransportFlow("MATCH-2", "TEAM-1", list.teamPersonAttendeeList.get(0), MatchTransportStateEntity.Status.LIFT).execute(host());
        waitUntil(() -> backend.stored("match/MatchTransport", Map.of()) != null);

        JsonObject transport = stored("match/MatchTransport", Map.of());
        assertEquals("PERSON-1", transport.get("PersonId").getAsString());
        assertEquals("LIFT", transport.getAsJsonObject("MatchTransportState").get("Status").getAsString());
        // Checked on a newly opened transport list, whose lift image for the member should now be
        // the valid circle.
        assertEquals("the reloaded list shows it", R.drawable.circle_valid,
                shownStatus(open(MatchTransportListFragment.newInstance(ScreenHost.perspective(), "MATCH-2", "TEAM-1")), R.id.transport_lift_image));
    }

    /** The drawable of the member's own status image in the screen's list, once it has loaded. */
    private static int shownStatus(Fragment screen, int image) {
        waitUntil(() -> showing(screen.requireView().findViewById(R.id.list), "Jan Jansen") != null);
        // The view is looked up again after the wait, because the list's rows may be rebound while
        // loading. getCreatedFromResId gives the drawable resource the background was inflated
        // from.
        return shadowOf(showing(screen.requireView().findViewById(R.id.list), "Jan Jansen").findViewById(image).getBackground()).getCreatedFromResId();
    }

    /** Waits until the match result's menu offers the item, then taps it. */
    private void tapMenu(int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Menu items may appear only once the match has loaded, so the wait covers both the item
        // existing and it being visible.
        waitUntil(() -> toolbar.getMenu().findItem(id) != null && toolbar.getMenu().findItem(id).isVisible());
        assertTrue(toolbar.getMenu().findItem(id).isVisible());
        // Runs the item's action as if the user had chosen it in the menu.
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void theMatchFormPdfIsDownloadedAndShown() throws Exception {
        // FileProvider keeps the folders of the first app it served for the whole run, while each
        // test gets a new app folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so it must be made accessible and is read with
        // get(null).
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        open(MatchResultFragment.newInstance("MATCH-1", "report", null, false));
        tapMenu(R.id.download_pwf);
        // Only peeks, so the started intent is still there for getNextStartedActivity to take
        // below.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        assertEquals("application/pdf", shown.getType());
        // The URI's path is read as a path under the cache directory, where the file is expected
        // to be written.
        byte[] pdf = java.nio.file.Files.readAllBytes(new java.io.File(activity.getCacheDir(), shown.getData().getPath()).toPath());
        // "%PDF" is the header every PDF file starts with, so the bytes saved are a PDF.
        assertEquals("%PDF", new String(pdf, 0, 4));
    }

    @Test
    public void aComplaintAboutTheResultIsSent() {
        open(MatchResultFragment.newInstance("MATCH-1", "report", null, false));
        tapMenu(R.id.complaint);
        // Idling shows the confirmation dialog before its positive button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the complaint screen opens after the open delay
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ComplaintEditFragment
                && activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView() != null);
        View complaint = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView();
        // The complaint screen names the match as its two teams.
        assertNotNull(showing(complaint, "Heren 1 - Rivals H1"));

        ((EditText) complaint.findViewById(R.id.complaint)).setText("The second goal was scored after the whistle.");
        complaint.findViewById(R.id.submit).performClick();
        // Submitting returns to the match result screen, and only after that is the stored
        // complaint read.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MatchResultFragment);

        JsonObject sent = stored("match/MatchComplaint", Map.of("PublicMatchId", "MATCH-1"));
        assertEquals("The second goal was scored after the whistle.", sent.get("Complaint").getAsString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MatchResultFragment);
    }
}
