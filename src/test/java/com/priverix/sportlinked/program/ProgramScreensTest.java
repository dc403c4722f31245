/*
 * Robolectric tests that drive the real NavigationActivity against a StandInBackend rule. Before
 * each test the member signs in, the activity is built and set up, and the feature toggles are
 * loaded. A test then opens a screen in one of two ways: it pushes a fragment through the
 * BaseFragment in the content frame, or it delivers a view intent to the running activity. It then
 * waits with ScreenHost for views and data, clicks widgets, and checks either the text shown or
 * what the backend stored. toggle changes a feature toggle through the backend's HTTP endpoint and
 * reloads the toggles, so screens opened afterwards read the new value.
 */
package com.priverix.sportlinked.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.priverix.sportlinked.testing.ScreenHost.showing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.facility.FacilityFragment;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.MatchPresenceListFragment;
import com.priverix.sportlinked.match.logic.MatchPresenceList;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.logic.ProgramItemTeamAnnouncement;
import com.priverix.sportlinked.program.service.ProgramItemMatchService;
import com.priverix.sportlinked.program.service.ProgramItemTeamAnnouncementService;
import com.priverix.sportlinked.share.MatchDetailsShareTransportDialogFragment;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.union.activity.UnionActivityDetailsFragment;
import com.priverix.sportlinked.user.UserFragment;
import com.priverix.sportlinked.user.UserProgramFragment;
import com.priverix.sportlinked.util.fragments.BaseFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The match details of the coming match with each of its tabs, an announcement and the program's
 * rows, as a member opens them, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramScreensTest {
    /**
     * Because the backend is a JUnit rule, it is set up around each test and is already running
     * when openApp signs in.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();
    private ActivityController<NavigationActivity> controller;
    private NavigationActivity activity;
    /**
     * Kept from signIn for the Authorization header that toggle sends.
     */
    private String token;

    @Before
    public void openApp() {
        token = backend.signIn();
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        activity = controller.get();
        // blockingAwait makes sure the toggles have loaded before any test opens a screen that
        // reads them.
        FeatureToggle.loadFeatureToggles(activity).blockingAwait();
    }

    /**
     * The fragment currently in content_frame is cast to BaseFragment and asked to open the new
     * one; the method returns the same instance once its view exists, so calls can be chained.
     */
    private <F extends Fragment> F open(F fragment) {
        ((BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).openFragment(fragment);
        ScreenHost.waitUntil(() -> fragment.getView() != null);
        return fragment;
    }

    /**
     * Fetches MATCH-2 synchronously through the app's own entity service, then opens its details
     * on the given tab; callers pass null or a tab name such as "match" or "transport".
     */
    private MatchDetailsFragment matchDetails(String tab) {
        ProgramItemMatch match = HttpApiCallerFactory.entity(activity, false).create(ProgramItemMatchService.class)
                .getProgramItemMatch("MATCH-2").blockingGet();
        return open(MatchDetailsFragment.newInstance(match, ScreenHost.perspective(), tab));
    }

    private Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The match details as the app's link to them opens them, on the link's tab. */
    private MatchDetailsFragment linkedMatchDetails(String tab) {
        // newIntent hands the ACTION_VIEW link to the running activity, with the tab as the last
        // path segment.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.clubapp.example/kbhb/match_details/MATCH-2/" + tab)));
        // Waiting for both the type and the resumed state ensures the linked details have replaced
        // the previous content before they are returned.
        ScreenHost.waitUntil(() -> content() instanceof MatchDetailsFragment && content().isResumed());
        return (MatchDetailsFragment) content();
    }

    /** Taps the match details' tab of this title. */
    private void tapTab(MatchDetailsFragment details, int title) {
        TabLayout tabs = details.requireView().findViewById(R.id.indicator);
        // Waits for at least three tabs before searching. Every tab whose text equals the string
        // resource is selected; if none matches, nothing is selected and nothing fails.
        ScreenHost.waitUntil(() -> tabs.getTabCount() >= 3);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (activity.getString(title).contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        // Lets the work triggered by the selection run before the caller checks the tab.
        ScreenHost.idle();
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F child(Fragment parent, Class<F> type) {
        // Waits until the parent's child fragment manager holds a fragment of the type, then
        // returns the first such fragment; the unchecked cast matches because only instances of
        // the type pass the filter.
        ScreenHost.waitUntil(() -> parent.getChildFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return (F) parent.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    private JsonObject stored(String entity, Map<String, String> query) {
        // Polls until the backend has an entity stored under this name and query, then reads it as
        // an object.
        ScreenHost.waitUntil(() -> backend.stored(entity, query) != null);
        return backend.stored(entity, query).getAsJsonObject();
    }

    /** Sets a feature toggle in the stand-in's values and loads them as the app does. */
    private void toggle(String name, boolean value) throws IOException {
        // deepCopy lets the values be edited without touching the backend's own element, so the
        // change reaches the backend only through the PUT below.
        JsonObject values = backend.stored("featuretoggle/FeatureToggles", Map.of()).deepCopy().getAsJsonObject();
        values.addProperty(name, value);
        // PUTs the whole toggle object with the bearer token; the response is closed at once,
        // since only its side effect matters.
        new OkHttpClient().newCall(new Request.Builder()
                .url(backend.url() + "/entity/common/memberportal/app/featuretoggle/FeatureToggles")
                .header("Authorization", "Bearer " + token)
                .put(RequestBody.create(MediaType.get("application/json"), values.toString())).build()).execute().close();
        // Reloads the toggles as openApp does, so the app's state matches what was just stored.
        FeatureToggle.loadFeatureToggles(activity).blockingAwait();
    }

    @Test
    public void matchDetailsShowTheMatchWithItsTabs() {
        MatchDetailsFragment details = matchDetails(null);
        TabLayout tabs = details.requireView().findViewById(R.id.indicator);
        // Waits for at least two tabs as a sign that the details have loaded before the header's
        // home name is read.
        ScreenHost.waitUntil(() -> tabs.getTabCount() >= 2);

        assertEquals("Example H2", ((TextView) details.requireView().findViewById(R.id.include_container_match_header).findViewById(R.id.home)).getText().toString());
    }

    @Test
    public void theLiveTabTurnsLiveNotificationsOn() {
        // The push id is written to the "GLOBAL" preferences before the screen opens; the live
        // tab's stored access record is then looked up by this id as PushId.
        activity.getSharedPreferences("GLOBAL", 0).edit().putString("pushId", "PUSH-1").commit();
        MatchDetailsFragment details = linkedMatchDetails("live");
        MatchDetailsLiveFragment live = child(details, MatchDetailsLiveFragment.class);
        // Waiting for the push style means the switch shows the server's state before it is
        // clicked.
        ScreenHost.waitUntil(() -> MatchDetailsLiveFragment.getPushStyle(live) != null);
        SwitchCompat toggle = live.requireView().findViewById(R.id.toggle);

        toggle.performClick();
        // The click must lead to a MatchFormLiveAccess record keyed by match, push id and device
        // id whose PushStyle is NOTIFICATION.
        ScreenHost.waitUntil(() -> "NOTIFICATION".equals(stored("matchform/MatchFormLiveAccess",
                Map.of("PublicMatchId", "MATCH-2", "PushId", "PUSH-1", "DeviceId", "ANDROID-FIREBASE"))
                .get("PushStyle").getAsString()));
        // back on the tab, it reads the style again
        tapTab(details, R.string.match_allcaps);
        tapTab(details, R.string.live_allcaps);
        // Leaving and re-entering the tab makes it refresh; the switch is checked only after the
        // refresh ends, so it reflects the reloaded style rather than the click.
        ScreenHost.waitUntil(() -> live.isResumed() && !live.isRefreshing());
        assertTrue("notifications on", toggle.isChecked());
    }

    private RecyclerView myTeam(MatchDetailsFragment details) {
        // Returns the my team list once the tab's view exists and its "Bar duty" row is showing,
        // which the task tests click.
        MatchDetailsMyTeamFragment myTeam = child(details, MatchDetailsMyTeamFragment.class);
        ScreenHost.waitUntil(() -> myTeam.getView() != null && showing(myTeam.requireView().findViewById(R.id.list), "Bar duty") != null);
        return myTeam.requireView().findViewById(R.id.list);
    }

    /** The stored status of the first team task that the attendee (by place) has one for. */
    private String taskState(int attendee) {
        // Reads the overview stored for MATCH-2 and TEAM-1. The attendee index is the person's
        // place in TeamPersonAttendee, and null means that person holds no task state.
        JsonArray states = stored("match/MatchTeamTaskOverview", Map.of("PublicMatchId", "MATCH-2", "PublicTeamId", "TEAM-1"))
                .getAsJsonArray("TeamPersonAttendee").get(attendee).getAsJsonObject().getAsJsonArray("TeamTaskState");
        return states.isEmpty() ? null : states.get(0).getAsJsonObject().get("Status").getAsString();
    }

    @Test
    public void aMemberTakesOnATeamTaskForTheChildInItsDialog() {
        MatchDetailsFragment details = matchDetails(null);
        showing(myTeam(details), "Bar duty").performClick();
        // Clicking the task row opens the assignment dialog as a child of the details fragment.
        AssignTaskDialogFragment dialog = child(details, AssignTaskDialogFragment.class);
        ScreenHost.waitUntil(() -> showing(dialog.requireView(), "Piet Jansen") != null);

        // the child's row of the task's statuses: "Yes" first
        showing(dialog.requireView().findViewById(R.id.container_multiple_person_status), "Piet Jansen")
                .findViewById(R.id.toggle_button_present).performClick();

        // Place 1 is the child's attendee entry; the test waits until the task's status stored for
        // the child becomes YES.
        ScreenHost.waitUntil(() -> "YES".equals(taskState(1)));
        assertTrue("the task now names the child", showing(dialog.requireView().findViewById(R.id.list), "Piet Jansen") != null);
    }

    @Test
    public void aMemberWhoWillBeAbsentGivesUpTheTaskHeHolds() {
        MatchDetailsFragment details = matchDetails(null);
        showing(myTeam(details).findViewById(R.id.container_multiple_person_status), "Jan Jansen")
                .findViewById(R.id.toggle_button_absent).performClick();
        MyTeamTasksAbsentPopupFragment popup = child(details, MyTeamTasksAbsentPopupFragment.class);
        ScreenHost.waitUntil(() -> popup.getView() != null && showing(popup.requireView(), "Driving") != null);

        // Switching off the listed "Driving" task is expected to clear his task state (place 0) to
        // NONE.
        showing(popup.requireView().findViewById(R.id.list), "Driving").findViewById(R.id.switch_activation).performClick();

        ScreenHost.waitUntil(() -> "NONE".equals(taskState(0)));
    }

    /** The presence that my team tab shows under the person's name, once the list is bound. */
    private static String shownPresence(RecyclerView list, String person) {
        // laidOut makes sure the list has bound its rows before the person's row is searched; null
        // means no row shows that person.
        View row = showing(ScreenHost.laidOut(list).findViewById(R.id.container_multiple_person_status), person);
        return row == null ? null : ((TextView) row.findViewById(R.id.text_subtitle)).getText().toString();
    }

    @Test
    public void aPresenceSavedInMyTeamShowsAfterTheTabReloads() {
        RecyclerView list = myTeam(matchDetails(null));
        // Before any change, the child's row shows the empty-presence text.
        assertEquals(activity.getString(R.string.match_presence_empty), shownPresence(list, "Piet Jansen"));

        showing(list.findViewById(R.id.container_multiple_person_status), "Piet Jansen")
                .findViewById(R.id.toggle_button_reserve).performClick();

        // the saved presence makes the tab load its overview again from the server
        ScreenHost.waitUntil(() -> activity.getString(R.string.match_presence_reserve).equals(shownPresence(list, "Piet Jansen")));
    }

    @Test
    public void theMatchTabShowsLocationOfficialsInfoAndKitsAndOpensTheFacility() {
        // Opens the details on the "match" tab and waits until an official's name shows, as a sign
        // that the tab has loaded.
        MatchDetailsMatchFragment tab = child(matchDetails("match"), MatchDetailsMatchFragment.class);
        ScreenHost.waitUntil(() -> tab.getView() != null && showing(tab.requireView(), "Erik Bakker") != null);
        View root = tab.requireView();

        assertTrue(showing(root.findViewById(R.id.include_location_container), "Sportpark Example") != null);
        assertTrue(showing(root.findViewById(R.id.list_info), "Home: blue") != null);
        // The kits appear in the same info list as the info text.
        assertTrue("the clubs' kits", showing(root.findViewById(R.id.list_info), "White") != null);

        // Clicking the location replaces the content frame's fragment with the facility screen.
        root.findViewById(R.id.include_location_container).performClick();
        ScreenHost.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FacilityFragment);
    }

    @Test
    public void theTransportTabShowsWhoDrivesAndSavesMyTransport() throws IOException {
        // The team tasks module is turned off before this test's details are opened.
        toggle("TEAM_TASKS_MODULE", false);
        MatchDetailsTransportFragment tab = child(matchDetails("transport"), MatchDetailsTransportFragment.class);
        // The header "DRIVER (1)" shows that the presence list has loaded and counts one driver.
        ScreenHost.waitUntil(() -> tab.getView() != null && showing(tab.requireView().findViewById(R.id.list), "DRIVER (1)") != null);
        RecyclerView list = tab.requireView().findViewById(R.id.list);
        assertTrue(showing(list, "Jan Jansen") != null);

        // Keeps the current list so a reload can be detected by the field pointing to another
        // object.
        MatchPresenceList shown = tab.matchPresenceList;
        // Clicks the first reserve toggle found in the list, which the stored record shows to be
        // PERSON-1's, asking for a lift.
        list.findViewById(R.id.toggle_button_reserve).performClick();

        // The saved transport is stored for PERSON-1 with status LIFT.
        JsonObject transport = stored("match/MatchTransport", Map.of());
        assertEquals("PERSON-1", transport.get("PersonId").getAsString());
        assertEquals("LIFT", transport.getAsJsonObject("MatchTransportState").get("Status").getAsString());
        // the saved transport tells the tab to reload its list from the server
        ScreenHost.waitUntil(() -> tab.matchPresenceList != shown);
        // After the reload the passenger count has risen to 2.
        assertTrue("I ride along now", showing(list, "PASSENGERS (2)") != null);
    }

    @Test
    public void theMyTeamAndTransportTabsShowThePresenceListTheTeamManagerSavedLocked() throws IOException {
        // With the team tasks module off, both tabs are expected to show the team manager's locked
        // warning once the list is saved locked.
        toggle("TEAM_TASKS_MODULE", false);
        MatchDetailsFragment details = linkedMatchDetails("myteam");
        MatchDetailsMyTeamFragment myTeam = child(details, MatchDetailsMyTeamFragment.class);
        ScreenHost.waitUntil(() -> myTeam.getView() != null && showing(myTeam.requireView().findViewById(R.id.list), "Piet Jansen") != null);
        // The change button opens the presence list editor in the content frame, in place of the
        // details.
        ScreenHost.laidOut(myTeam.requireView()).findViewById(R.id.buttonChange).performClick();
        ScreenHost.waitUntil(() -> content() instanceof MatchPresenceListFragment && content().getView() != null
                && showing(content().requireView().findViewById(R.id.list), "Piet") != null);
        View presence = content().requireView();

        // Marks the child absent, locks the list and saves; saving is expected to return to the
        // same details instance.
        showing(presence.findViewById(R.id.list), "Piet").findViewById(R.id.absent_image).performClick();
        presence.findViewById(R.id.switchLock).performClick();
        presence.findViewById(R.id.buttonSave).performClick();
        ScreenHost.waitUntil(() -> content() == details && details.isResumed());
        // MY TEAM, shown again, reads the locked list from the team's task overview
        String locked = activity.getString(R.string.match_presence_transport_warning_for_teammanager_set_locked);
        MatchDetailsMyTeamFragment reloaded = child(details, MatchDetailsMyTeamFragment.class);
        // The my team fragment is looked up again rather than reused from before the editor was
        // opened.
        ScreenHost.waitUntil(() -> reloaded.getView() != null && showing(reloaded.requireView().findViewById(R.id.list), locked) != null);
        // The transport tab is then expected to show the same locked warning.
        tapTab(details, R.string.match_transport_allcaps);

        MatchDetailsTransportFragment tab = child(details, MatchDetailsTransportFragment.class);
        ScreenHost.waitUntil(() -> tab.getView() != null && showing(tab.requireView().findViewById(R.id.list), locked) != null);
    }

    @Test
    public void aTeamMemberSharesTheMatchInfo() {
        MatchDetailsFragment details = matchDetails(null);
        // Sharing is triggered only after the team task overview has loaded, since the share
        // screen is expected to show its data.
        ScreenHost.waitUntil(() -> MatchDetailsFragment.getTeamTaskOverview(details) != null);

        // Called directly with a null argument instead of through a click.
        details.onShareClicked(null);
        ScreenHost.waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MatchDetailsTeamMemberShareFragment);
        View share = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView();
        // an away match without a departure time
        assertEquals(activity.getString(R.string.no_assembly_time), ((TextView) share.findViewById(R.id.function_Share)).getText().toString());

        // Clicking the transport section opens the transport share dialog in the activity's
        // fragment manager.
        share.findViewById(R.id.layoutTransport).performClick();
        ScreenHost.idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MatchDetailsShareTransportDialogFragment));
    }

    @Test
    public void theProgramShowsTheChildsUnionActivityAndTournamentAndTheActivityOpens() {
        // The "tab" argument makes the user screen open on its program tab.
        Bundle args = new Bundle();
        args.putString("tab", "program");
        UserFragment user = new UserFragment();
        user.setArguments(args);
        UserProgramFragment program = child(open(user), UserProgramFragment.class);
        ScreenHost.waitUntil(() -> program.getView() != null && showing(program.requireView().findViewById(R.id.list), "Christmas tournament") != null);
        RecyclerView list = program.requireView().findViewById(R.id.list);
        // Within the tournament's row, the role line names the child.
        assertTrue(showing(showing(list, "Christmas tournament"), "Player (Piet)") != null);

        // Clicking the union activity's row replaces the content with its details.
        showing(list, "Young umpires course").performClick();
        ScreenHost.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof UnionActivityDetailsFragment);
    }

    @Test
    public void anAnnouncementShowsItsLocationAndInformation() {
        // Fetches announcement ANN-1 for TEAM-1 synchronously and opens it through the Kotlin
        // companion's newInstance.
        ProgramItemTeamAnnouncement announcement = HttpApiCallerFactory.entity(activity, false)
                .create(ProgramItemTeamAnnouncementService.class).getProgramItemTeamAnnouncement("ANN-1", "TEAM-1").blockingGet();
        AnnouncementMatchFragment tab = child(open(AnnouncementDetailsFragment.Companion.newInstance(announcement)), AnnouncementMatchFragment.class);
        // two information rows under their category's title
        ScreenHost.waitUntil(() -> tab.getView() != null && ((RecyclerView) tab.requireView().findViewById(R.id.list_info)).getAdapter().getItemCount() == 3);

        // The announcement's location is shown in the same container the match tab uses.
        assertTrue(showing(tab.requireView().findViewById(R.id.include_location_container), "Sportpark Example") != null);
    }
}
