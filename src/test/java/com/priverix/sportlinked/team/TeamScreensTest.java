/*
 * Opens the team screens inside a signed-in NavigationActivity and checks what they show against
 * the StandInBackend rule. The screens are the tabs, the team manager set-up, play authorization,
 * the photo flow and the auto planner wizard. Each test waits for the menu, places a fragment in
 * the content frame (or delivers a team link), and polls with waitFor until the expected text
 * appears. showsText, tab and tapRow find views by their visible text. storedPerson and
 * backend.stored read back what the screens saved, so save flows are checked on the backend's
 * side.
 */
package com.priverix.sportlinked.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.autoplanner.AutoPlannerAlwaysDrivingFragment;
import com.priverix.sportlinked.autoplanner.AutoPlannerAvailableDriversFragment;
import com.priverix.sportlinked.autoplanner.AutoPlannerDeactivationFragment;
import com.priverix.sportlinked.autoplanner.AutoPlannerPreferencesFragment;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.person.PersonPhotoPreviewFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.teammanager.FunctionSingleSelectDialogFragment;
import com.priverix.sportlinked.teammanager.TeamManagerSetupFragment;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.testing.StandInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The team screen and its tabs, opened as the navigation opens them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class TeamScreensTest {
    /**
     * Rule applied around each test; start() signs in against it before any screen is built.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * The controller is kept so openSetup can deliver a new intent to the running activity.
     */
    private ActivityController<NavigationActivity> controller;
    private NavigationActivity activity;
    /**
     * Bearer token from backend.signIn(), used for the direct HTTP call that seeds a team
     * selection.
     */
    private String token;

    @Before
    public void start() {
        token = backend.signIn();
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        activity = controller.get();
        // screens open from the loaded shell: its feature toggles, then the member's menu
        waitFor(() -> showsText(activity.findViewById(R.id.menu), "Official"));
    }

    /**
     * Advances the looper's clock by 50 ms per round, so delayed posts and animations run too. It
     * stops once the condition holds or 10 seconds of wall-clock time pass. It never fails by
     * itself: the caller's assertions catch a timeout. The closing idle() runs whatever the last
     * round posted.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first text search. A view that is not VISIBLE ends the search of its whole subtree, so
     * text inside hidden parents never counts. Matching is by substring, so "Vries" also matches a
     * full name.
     */
    static boolean showsText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }


    /** The view of the screen's (latest) tab of the given kind. */
    static View tab(Fragment screen, Class<?> kind) {
        // An empty placeholder view is the fallback, so callers never get null. If several child
        // fragments match, the last one with a view wins.
        View page = new View(screen.requireContext());
        for (Fragment child : screen.getChildFragmentManager().getFragments()) {
            if (kind.isInstance(child) && child.getView() != null) page = child.getView();
        }
        return page;
    }

    private <F extends Fragment> F open(F fragment) {
        // The transaction is added to the back stack so the back press in the local-team test
        // returns to the earlier fragment.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
        // Running the transaction at once means the fragment has its view when open returns.
        activity.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    /**
     * TEAM-1 in CLUB-1, the same ids that the set-up link and storedPerson's lookup keys use.
     */
    private static Team team() {
        return new Gson().fromJson("{\"PublicTeamId\":\"TEAM-1\",\"TeamName\":\"Heren 1\",\"Description\":\"Hoofdklasse heren\",\"Club\":{\"ClubId\":\"CLUB-1\",\"ClubName\":\"HC Example\"}}", Team.class);
    }

    @Test
    public void teamScreenShowsTheTeamItsProgramAndResults() {
        Fragment fragment = open(TeamFragment.newInstance(team(), "program"));
        View root = fragment.requireView();
        // The coming match arrives asynchronously, so the test waits for the program tab to show
        // it before asserting.
        waitFor(() -> showsText(tab(fragment, TeamProgramFragment.class), "Example H2"));

        assertEquals("Heren 1", ((TextView) root.findViewById(R.id.title)).getText().toString());
        assertTrue("the program tab lists the coming match", showsText(tab(fragment, TeamProgramFragment.class), "Example H2"));
    }

    @Test
    public void myTeamTabOfAnOwnTeamShowsTheTaskOverview() {
        Fragment fragment = open(TeamFragment.newInstance(team(), "team"));
        View root = fragment.requireView();
        waitFor(() -> showsText(tab(fragment, TeamMyTeamTaskOverviewFragment.class), "Kees de Vries"));

        assertTrue(showsText(tab(fragment, TeamMyTeamTaskOverviewFragment.class), "Driving"));
        assertTrue(showsText(tab(fragment, TeamMyTeamTaskOverviewFragment.class), "Kees de Vries"));
    }

    @Test
    public void teamTabOfAnotherTeamShowsItsMembersPerKind() {
        // A team other than TEAM-1, which leads the "team" tab to list members by section
        // (selection, staff, guests) instead of the task overview.
        Team rivals = new Gson().fromJson("{\"PublicTeamId\":\"TEAM-2\",\"TeamName\":\"Rivals H1\",\"Club\":{\"ClubId\":\"CLUB-2\",\"ClubName\":\"HC Rivals\"}}", Team.class);
        Fragment fragment = open(TeamFragment.newInstance(rivals, "team"));
        View root = fragment.requireView();
        waitFor(() -> showsText(root.findViewById(R.id.selection), "Mulder") && showsText(root.findViewById(R.id.staff), "Smit")
                && showsText(root.findViewById(R.id.guests), "Visser"));

        assertTrue(showsText(root.findViewById(R.id.selection), "Mulder"));
        assertTrue(showsText(root.findViewById(R.id.staff), "Smit"));
        assertTrue(showsText(root.findViewById(R.id.guests), "Visser"));
    }

    @Test
    public void playersWithoutAUsableShirtNumberAreListedByName() throws IOException {
        // the server lists Visser before Mulder, both with the shirt number -1
        String player = "{\"PersonId\":\"%s\",\"FirstName\":\"%s\",\"LastName\":\"%s\",\"Gender\":\"Male\",\"PrivacyLevel\":\"PUBLIC\",\"RelationType\":\"KERNELMEMBER\","
                + "\"TeamPersonFunction\":{\"RoleId\":\"PLAYER_DEFAULT\",\"FunctionId\":\"PLAYER\"},\"ShirtNumber\":-1}";
        // Both players get the shirt number −1, with the one named later in the alphabet listed
        // first. Any sorted order on screen therefore has to come from the app.
        String selection = "{\"PublicTeamId\":\"TEAM-2\",\"TeamPerson\":[" + String.format(player, "PERSON-5", "Tom", "Visser") + "," + String.format(player, "PERSON-6", "Bas", "Mulder") + "]}";
        // The selection is stored through the backend's own HTTP endpoint before the screen opens,
        // so the screen loads this data. close() releases the response.
        new OkHttpClient().newCall(new Request.Builder()
                .url(backend.url() + "/entity/common/memberportal/app/team/TeamSelection?PublicTeamId=TEAM-2")
                .header("Authorization", "Bearer " + token)
                .put(RequestBody.create(MediaType.get("application/json"), selection)).build()).execute().close();
        Team rivals = new Gson().fromJson("{\"PublicTeamId\":\"TEAM-2\",\"TeamName\":\"Rivals H1\",\"Club\":{\"ClubId\":\"CLUB-2\",\"ClubName\":\"HC Rivals\"}}", Team.class);
        Fragment fragment = open(TeamFragment.newInstance(rivals, "team"));
        View root = fragment.requireView();
        waitFor(() -> showsText(root.findViewById(R.id.selection), "Mulder") && showsText(root.findViewById(R.id.selection), "Visser"));
        RecyclerView players = root.findViewById(R.id.selection).findViewById(R.id.list);

        // Child order follows adapter order here, so child 0 shows the first row of the list.
        assertTrue("by last name: Mulder first", showsText(players.getChildAt(0), "Mulder"));
        assertTrue(showsText(players.getChildAt(1), "Visser"));
    }

    @Test
    public void resultsTabShowsThePoolsResults() {
        Fragment fragment = open(TeamFragment.newInstance(team(), "results"));
        View root = fragment.requireView();
        waitFor(() -> showsText(tab(fragment, TeamResultsFragment.class), "Rivals H1"));

        assertTrue(showsText(tab(fragment, TeamResultsFragment.class), "Rivals H1"));
    }

    @Test
    public void poolsTabShowsTheTeamsOfTheAssignment() {
        Fragment fragment = open(TeamFragment.newInstance(team(), "pools"));
        View root = fragment.requireView();
        waitFor(() -> showsText(tab(fragment, TeamPoolAssignmentsFragment.class), "Rivals H1"));

        assertTrue("the first pool's teams", showsText(tab(fragment, TeamPoolAssignmentsFragment.class), "Rivals H1"));
    }

    @Test
    public void leavingALocalTeamAtOnceKeepsTheScreenLeftTo() {
        // The fragment shown before the local team opens; the back press must return to exactly
        // this one.
        Fragment before = content();
        Team local = new Gson().fromJson("{\"PublicTeamId\":\"LOCAL-1\",\"TeamName\":\"Local H1\",\"Club\":{\"ClubId\":\"CLUB-1\",\"ClubName\":\"HC Example\"}}", Team.class);
        open(TeamFragment.newInstance(local, null));
        // Only 100 ms pass before the back press, so the team screen is left while its loading may
        // still be under way.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));

        activity.getOnBackPressedDispatcher().onBackPressed();
        // The extra second lets any delayed work of the screen that was left run; the content
        // frame must still hold the earlier fragment afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));

        assertEquals(before, content());
    }

    @Test
    public void ownTeamStatisticsListTheMembersUnderTheColumnIcons() {
        Fragment fragment = open(TeamFragment.newInstance(team(), "other_statistics"));
        waitFor(() -> showsText(tab(fragment, TeamInternalStatisticsFragment.class), "Kees de Vries"));
        View statistics = tab(fragment, TeamInternalStatisticsFragment.class);

        assertTrue(showsText(statistics, "Kees de Vries"));
        // the three columns: (man of the match: no icon here), trainings, driving
        ImageView training = statistics.findViewById(R.id.custom_column_3);
        ImageView driving = statistics.findViewById(R.id.custom_column_4);
        assertEquals(View.VISIBLE, training.getVisibility());
        assertEquals(View.VISIBLE, driving.getVisibility());
        // getCreatedFromResId names the resource a drawable was loaded from, which identifies the
        // icon without comparing bitmaps.
        assertEquals(R.drawable.stats_training, shadowOf(training.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.stats_car, shadowOf(driving.getDrawable()).getCreatedFromResId());
    }

    /** Opens the team's set-up as the app's team link with the "setup" tab does. */
    private TeamManagerSetupFragment openSetup() {
        // The team link reaches the running activity as a new intent rather than through a fresh
        // launch.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.clubapp.example/kbhb/team/TEAM-1/setup")));
        // The set-up is ready only when its list shows a member name, not just when the fragment
        // is in place.
        waitFor(() -> content() instanceof TeamManagerSetupFragment && showsText(content().requireView(), "Bakker"));
        return (TeamManagerSetupFragment) content();
    }

    private Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps the row of a screen's list (R.id.list) that shows the text, and lets its card flip. */
    private static void tapRow(View screen, String text) {
        // Only rows that currently have a child view can be tapped; rows not laid out are not
        // children of the list.
        RecyclerView list = screen.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (showsText(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
            }
        }
        // The half second lets the tapped card's flip finish before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    private JsonObject storedPerson(String personId) {
        // Reads the team-manager team that the backend holds under these keys. The lookup is by
        // PersonId, so row order on screen does not matter.
        JsonElement team = backend.stored("teammanager/TeamManagerTeam", Map.of("Domain", "CLUB-1", "PersonId", "PERSON-1", "PublicTeamId", "TEAM-1"));
        for (JsonElement person : team.getAsJsonObject().getAsJsonArray("TeamManagerTeamPerson")) {
            if (person.getAsJsonObject().get("PersonId").getAsString().equals(personId)) return person.getAsJsonObject();
        }
        // A missing person fails the test at once, including when this is called from inside a
        // waitFor condition.
        throw new AssertionError(personId + " not stored");
    }

    @Test
    public void teamManagerSavesTheTeamSetup() {
        TeamManagerSetupFragment setup = openSetup();
        RecyclerView list = setup.requireView().findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (showsText(list.getChildAt(i), "Jansen")) {
                ((EditText) list.getChildAt(i).findViewById(R.id.shirt_number_edit)).setText("77");
            }
        }
        setup.requireView().findViewById(R.id.save).performClick();
        // Saving is asynchronous, so the test polls the backend's stored copy until the number
        // arrives.
        waitFor(() -> storedPerson("PERSON-1").get("ShirtNumber").getAsInt() == 77);

        assertEquals(77, storedPerson("PERSON-1").get("ShirtNumber").getAsInt());
    }

    @Test
    public void functionPickedFromTheSetupIsSaved() {
        TeamManagerSetupFragment setup = openSetup();
        tapRow(setup.requireView(), "Bakker");
        ((Toolbar) activity.findViewById(R.id.action_toolbar)).getMenu().performIdentifierAction(R.id.change_function, 0);
        // Running the looper lets the function picker dialog show.
        shadowOf(Looper.getMainLooper()).idle();
        FunctionSingleSelectDialogFragment picker = (FunctionSingleSelectDialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FunctionSingleSelectDialogFragment).findFirst().orElseThrow();
        RecyclerView functions = picker.requireView().findViewById(R.id.list);
        // The dialog's list has no size in the test, so it is measured and laid out by hand.
        // Without this it would have no child rows for tapRow to click.
        functions.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        functions.layout(0, 0, 800, 1600);
        assertEquals("the staff functions", 2, functions.getAdapter().getItemCount());
        tapRow(picker.requireView(), "Physio");

        setup.requireView().findViewById(R.id.save).performClick();
        // The test waits for the function to appear anywhere in the stored person, then checks
        // that it is in TeamPersonFunction.
        waitFor(() -> storedPerson("PERSON-4").toString().contains("PHYSIO"));
        assertEquals("PHYSIO", storedPerson("PERSON-4").getAsJsonObject("TeamPersonFunction").get("FunctionId").getAsString());
    }

    /** The width of the photo that the set-up's row of the person shows (the default image: 1). */
    private static int photoWidth(View screen, String name) {
        // Returns the row's bitmap width, or 0 when no row shows the name or its image is not a
        // bitmap drawable.
        RecyclerView list = screen.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView photo = list.getChildAt(i).findViewById(R.id.image);
            if (showsText(list.getChildAt(i), name) && photo.getDrawable() instanceof BitmapDrawable) {
                return ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth();
            }
        }
        return 0;
    }

    @Test
    public void photoSavedFromTheSetupShowsInItOnReturn() throws IOException, ReflectiveOperationException {
        // Declared with ReflectiveOperationException, like the share dialog test, before any
        // screen is built.
        ScreenHost.forgetFileProviderRoots();
        TeamManagerSetupFragment setup = openSetup();
        tapRow(setup.requireView(), "de Vries");
        ((Toolbar) activity.findViewById(R.id.action_toolbar)).getMenu().performIdentifierAction(R.id.person_photo, 0);
        // a picture of the member's own, picked from the gallery
        File picture = new File(activity.getCacheDir(), "portrait.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 600 × 300 JPEG on disk, so the photo flow has an actual image to load.
            Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the pending pick request as the gallery would, with RESULT_OK and the file's
        // URI.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> content() instanceof PersonPhotoPreviewFragment);
        content().requireView().findViewById(R.id.photo_save).performClick();

        // back on the set-up, the row shows the saved 400 x 400 photo
        waitFor(() -> content() == setup && photoWidth(setup.requireView(), "de Vries") == 400);
        assertEquals(400, photoWidth(setup.requireView(), "de Vries"));
    }

    @Test
    public void playAuthorizationFromTheSetupMenuShowsAPersonsDetails() {
        TeamManagerSetupFragment setup = openSetup();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The menu item appears only after loading, so the test waits until it exists and is
        // visible.
        waitFor(() -> toolbar.getMenu().findItem(R.id.play_authorization) != null && toolbar.getMenu().findItem(R.id.play_authorization).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.play_authorization, 0);
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(setup.requireView(), "Jansen");

        RecyclerView list = setup.requireView().findViewById(R.id.list);
        // The last row showing the name wins; null if none does.
        View jansen = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (showsText(list.getChildAt(i), "Jansen")) jansen = list.getChildAt(i);
        }
        // authorized, one yellow card
        assertEquals(View.VISIBLE, jansen.findViewById(R.id.detailview).getVisibility());
        // The yellow-card count is read from the number view inside the flipped row's yellow_cards
        // section.
        assertEquals("1", ((TextView) jansen.findViewById(R.id.yellow_cards).findViewById(R.id.number)).getText().toString());
        assertEquals(View.VISIBLE, jansen.findViewById(R.id.play_authorization_piechart).getVisibility());
    }

    @Test
    public void autoPlannerStoresTheChosenDriversAndStops() {
        AutoPlannerPreferencesFragment wizard = open(AutoPlannerPreferencesFragment.newInstance("TEAM-1"));
        // The wizard's first tab lists drivers once they load.
        waitFor(() -> showsText(tab(wizard, AutoPlannerAvailableDriversFragment.class), "de Vries"));
        View available = tab(wizard, AutoPlannerAvailableDriversFragment.class);
        tapRow(available, "de Vries");
        // Three drivers count after the tap, matching the three ids expected in AvailableDriver
        // below.
        assertTrue(showsText(available, "Available drivers (3)"));
        available.findViewById(R.id.include_button_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View always = tab(wizard, AutoPlannerAlwaysDrivingFragment.class);
        tapRow(always, "de Vries");
        always.findViewById(R.id.include_button_next).performClick();
        // Query keys under which the backend holds this team's planner.
        Map<String, String> team = Map.of("PublicTeamId", "TEAM-1");
        // once stored, the wizard closes
        waitFor(() -> !wizard.isAdded());

        JsonObject planner = backend.stored("team/TeamTransportPlanner", team).getAsJsonObject();
        // The stored lists are compared as JSON text, so both the ids and their order must match.
        assertEquals("[\"PERSON-1\",\"PERSON-4\",\"PERSON-3\"]", planner.get("AvailableDriver").toString());
        assertEquals("[\"PERSON-4\",\"PERSON-3\"]", planner.get("AlwaysDriving").toString());
        assertTrue(planner.get("IsActive").getAsBoolean());

        AutoPlannerDeactivationFragment stop = open(AutoPlannerDeactivationFragment.newInstance("TEAM-1"));
        // Stopping with removal must set IsActive to false and RemoveFutureAssignments to true in
        // the stored planner.
        stop.requireView().findViewById(R.id.include_button_stop_and_remove_assignments).performClick();
        waitFor(() -> !backend.stored("team/TeamTransportPlanner", team).getAsJsonObject().get("IsActive").getAsBoolean());
        planner = backend.stored("team/TeamTransportPlanner", team).getAsJsonObject();
        assertFalse(planner.get("IsActive").getAsBoolean());
        assertTrue(planner.get("RemoveFutureAssignments").getAsBoolean());
    }
}
