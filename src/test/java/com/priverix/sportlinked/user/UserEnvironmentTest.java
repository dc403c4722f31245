package com.priverix.sportlinked.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.ClubEventDetailsFragment;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.PersonalDataFragment;
import com.priverix.sportlinked.match.viewholder.MatchResultViewHolder;
import com.priverix.sportlinked.person.viewholder.PersonTeamStatisticsViewHolder;
import com.priverix.sportlinked.pool.PoolFragment;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.share.StandingsShareDialogFragment;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.user.viewholder.NameWithDetailsViewHolder;
import com.priverix.sportlinked.user.volunteer.VolunteerTaskDetailsFragment;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.viewholder.AddViewHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * The user's environment as the app opens it from its links, in the main screen, against the
 * stand-in: the tabs, results, teams, the program filter sheet and a volunteer task.
 */
@RunWith(RobolectricTestRunner.class)
public class UserEnvironmentTest {

    /**
     * The rule gives each test fresh seed data, no token and an empty cache, so changes made
     * through serve() stay within one test.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Kept so that links can be sent to the running activity and the activity can be recreated.
     */
    private ActivityController<NavigationActivity> controller;
    private NavigationActivity activity;

    /** Changes what the stand-in serves, as the server's own data would differ. */
    private interface Store {
        /**
         * A Retrofit PUT to the same entity path the app reads from. With encoded = true, the
         * slash in a path such as "user/UserCompetitionData" is sent as it is, not escaped.
         */
        @PUT("entity/common/memberportal/app/{entity}")
        Single<JsonElement> put(@Path(value = "entity", encoded = true) String entity, @QueryMap Map<String, String> params, @Body JsonElement body);
    }

    private void serve(String entity, Map<String, String> params, Consumer<JsonObject> change) {
        JsonObject body = backend.stored(entity, params).deepCopy().getAsJsonObject();
        change.accept(body);
        // Goes through the app's own entity caller, so it needs a token; this is why each caller
        // of serve() signs in first.
        HttpApiCallerFactory.entity(RuntimeEnvironment.getApplication(), false).create(Store.class).put(entity, params, body).blockingGet();
    }

    private void start() {
        // Signs in before the activity is built, so its first loads are made as the member. A
        // second sign-in after serve() just stores a new token.
        backend.signIn();
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        activity = controller.get();
        // This toggle is on in the seed, so waiting for it shows that the toggles have loaded
        // before any screen is opened.
        ScreenHost.waitUntil(FeatureToggle.PLAYER_STATISTICS::isEnabled);
    }

    private Fragment content() {
        // The screen in the main content frame; null before any screen is placed.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @SuppressWarnings("unchecked")
    private <F extends Fragment> F opens(Runnable action, Class<F> expected) {
        // Reads the current screen first, so the wait can tell a newly opened screen from the one
        // already shown.
        Fragment before = content();
        action.run();
        // Needs a different fragment instance, not just a different class, and waits until it is
        // resumed so that its view exists.
        ScreenHost.waitUntil(() -> content() != before && content() != null && content().isResumed());
        assertEquals(expected, content().getClass());
        return (F) content();
    }

    private <F extends Fragment> F link(String path, Class<F> expected) {
        // newIntent hands the link to the existing activity, which places the matching screen in
        // its content frame.
        return opens(() -> controller.newIntent(new Intent(Intent.ACTION_VIEW,
            Uri.parse("https://apps.clubapp.example/kbhb/" + path))), expected);
    }

    /** Opens the user screen from a link and waits until its tabs are built and the asked tab is shown. */
    @SuppressWarnings("unchecked")
    private <F extends Fragment> F tab(String path, Class<F> page) {
        // The tab bar is shown only once the user screen has built its tabs. The selected position
        // then indexes getSubFragments, and the wait holds until that page is of the asked class.
        UserFragment user = link(path, UserFragment.class);
        TabLayout tabs = user.requireView().findViewById(R.id.indicator);
        ScreenHost.waitUntil(() -> tabs.getVisibility() == View.VISIBLE && tabs.getSelectedTabPosition() >= 0
            && page.isInstance(user.getSubFragments().get(tabs.getSelectedTabPosition())));
        return (F) user.getSubFragments().get(tabs.getSelectedTabPosition());
    }

    /** The row at this position, the list laid out tall enough to hold every row. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // laidOut binds every row that fits in 10000 pixels; a position outside that, or past the
        // end, gives null.
        return ScreenHost.laidOut(list).findViewHolderForAdapterPosition(position);
    }

    /**
     * Returns the bound holder of the given type that comes after skip others of that type, in
     * adapter order; for example, skip 1 gives the second one. Returns null if there are fewer.
     */
    private static <H> H holder(RecyclerView list, Class<H> type, int skip) {
        // Lays the list out once, so each position checked below is bound if it fits.
        row(list, 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Because && short-circuits, skip is counted down only on holders of the asked type,
            // so other rows don't use up the count.
            if (type.isInstance(holder) && skip-- == 0) {
                return type.cast(holder);
            }
        }
        return null;
    }

    @Test
    public void theUserScreenHasTheTabsOfTheMemberAndTheChildAndOpensTheAskedOne() {
        start();
        // Opening any tab of the user screen builds the whole set of tabs, which is what this test
        // checks.
        tab("user/standings", UserStandingsFragment.class);
        // tab() leaves the user screen in the content frame, so it is read back from there.
        UserFragment user = (UserFragment) content();
        // the member is a union official with a team, the child plays, the club runs volunteering
        assertEquals(Arrays.asList(UserProgramFragment.class, UserResultsFragment.class, UserStandingsFragment.class,
                UserMyTeamTaskOverviewFragment.class, UserStatisticsFragment.class, UserDiplomasFragment.class,
                UserTeamsFragment.class, UserTournamentsFragment.class, UserOfficialInfoFragment.class, UserVolunteerDataFragment.class),
            user.getSubFragments().stream().map(Object::getClass).collect(Collectors.toList()));
    }

    @Test
    public void noOfficialTabForANonOfficialAndNoVolunteerTabWithoutAClubThatRunsIt() {
        backend.signIn();
        // Makes the member a non-official with no official match results, so neither reason for
        // the official tab holds.
        serve("user/UserCompetitionData", Map.of("PersonId", "PERSON-1"), data -> {
            data.addProperty("IsUnionOfficial", false);
            data.getAsJsonObject("OfficialMatchResults").add("MatchResult", new JsonArray());
        });
        // Switches volunteering off in the member's first club, the one the seed marks as running
        // it.
        serve("user/UserClubModules", Map.of(), modules -> modules.getAsJsonArray("UserClub").get(0).getAsJsonObject()
            .getAsJsonObject("Modules").addProperty("HasVolunteer", false));
        // start() comes after both serve() calls, so the user screen builds its tabs from the
        // changed answers.
        start();
        tab("user/teams", UserTeamsFragment.class);
        List<Class<?>> tabs = ((UserFragment) content()).getSubFragments().stream().map(Object::getClass).collect(Collectors.toList());
        assertTrue(tabs.contains(UserResultsFragment.class));
        // One assertion covers both tabs: it fails if either one is still present.
        assertFalse(tabs.contains(UserOfficialInfoFragment.class) || tabs.contains(UserVolunteerDataFragment.class));
    }

    @Test
    public void resultsPerSourceKeepTheAllResultsChoiceAndOpenThePool() {
        start();
        UserResultsFragment results = tab("user_results", UserResultsFragment.class);
        RecyclerView list = results.requireView().findViewById(R.id.list);
        // Waits for more than the header row and for that header to be bound, since the spinner
        // sits in it.
        ScreenHost.waitUntil(() -> list.getAdapter().getItemCount() > 1 && row(list, 0) != null);
        View header = row(list, 0).itemView;
        // The spinner's entries are result sources, with a null entry for each person's title row.
        Spinner sources = header.findViewById(R.id.competitions);
        // member: official matches and pool A; child: pool A (with a title row per person)
        List<UserResultsFragment.MatchResultsElement> elements = new ArrayList<>();
        for (int i = 0; i < sources.getAdapter().getCount(); i++) {
            elements.add((UserResultsFragment.MatchResultsElement) sources.getAdapter().getItem(i));
        }
        // Null entries are the title rows, so only the three real sources are counted.
        assertEquals(3, elements.stream().filter(Objects::nonNull).count());
        // indexOf gives the position of the first pool A source. The child's pool A has the same
        // pool id, so this picks the member's.
        int poolA = elements.indexOf(elements.stream().filter(e -> e != null && e.pool.poolId == 1).findFirst().get());
        sources.setSelection(poolA);
        ScreenHost.idle();
        // a row without a source (a person's title) can't be chosen: the choice snaps back
        sources.setSelection(elements.lastIndexOf(null));
        ScreenHost.idle();
        assertEquals(poolA, sources.getSelectedItemPosition());
        // With pool A chosen, the list shows at least one match result row.
        assertTrue(holder(list, MatchResultViewHolder.class, 0) != null);

        SwitchCompat all = header.findViewById(R.id.toggle);
        // The all-results switch starts on. The preference is read straight after unchecking it
        // with no idle, so the mode is stored at once.
        assertTrue(all.isChecked());
        all.setChecked(false);
        assertEquals(1, activity.getSharedPreferences("GLOBAL", 0).getInt("resultsMode", 0));

        // The header's pool button opens the chosen source's pool, which is pool 1.
        PoolFragment pool = opens(() -> header.findViewById(R.id.pool_button).performClick(), PoolFragment.class);
        assertEquals(Integer.valueOf(1), ArgsUtil.fromArgs(pool.requireArguments(), Pool.class).poolId);
    }

    @Test
    public void myTeamsShowMyStatisticsPerPoolAndOpenTheTeam() {
        start();
        UserTeamsFragment teams = tab("user_teams", UserTeamsFragment.class);
        RecyclerView list = teams.requireView().findViewById(R.id.list);
        // Waits for the second statistics holder, so that both the member's row and the child's
        // row are bound.
        ScreenHost.waitUntil(() -> holder(list, PersonTeamStatisticsViewHolder.class, 1) != null);
        // the member's team row has a statistics row for pool A (5 goals); the child has none
        PersonTeamStatisticsViewHolder mine = holder(list, PersonTeamStatisticsViewHolder.class, 0);
        TableLayout table = mine.tableViewHolder.table;
        // The table has two rows: a header row and pool A's row.
        assertEquals(2, table.getChildCount());
        assertEquals("A", ((TextView) ((ViewGroup) table.getChildAt(1)).getChildAt(0)).getText().toString());
        assertEquals("5", ((TextView) ((ViewGroup) table.getChildAt(1)).getChildAt(1)).getText().toString());
        // The child's row hides its table because it has no statistics.
        assertEquals(View.GONE, holder(list, PersonTeamStatisticsViewHolder.class, 1).tableViewHolder.table.getVisibility());

        // Tapping the team row's header opens that team's screen with TEAM-1 in its arguments.
        TeamFragment team = opens(() -> mine.itemView.findViewById(R.id.header_row).performClick(), TeamFragment.class);
        assertEquals("TEAM-1", ArgsUtil.fromArgs(team.requireArguments(), Team.class).publicTeamId);
    }

    /** The name and details of the n-th plain row of a list, once it shows. */
    private static String nameWithDetails(Fragment page, int n) {
        // n counts only the plain name-with-details rows, skipping headers and titles. The wait
        // fails the test if that row never binds.
        RecyclerView list = page.requireView().findViewById(R.id.list);
        ScreenHost.waitUntil(() -> holder(list, NameWithDetailsViewHolder.class, n) != null);
        NameWithDetailsViewHolder row = holder(list, NameWithDetailsViewHolder.class, n);
        // Name and details are joined with " / ", the form the assertions compare against.
        return row.getBinding().name.getText() + " / " + row.getBinding().details.getText();
    }

    @Test
    public void standingsListThePoolsOfTheMemberAndTheChildAndOpenAPool() {
        start();
        UserStandingsFragment standings = tab("user/standings", UserStandingsFragment.class);
        // Index 1 is the second plain row.
        assertEquals("A / Heren 1", nameWithDetails(standings, 1));
        RecyclerView list = standings.requireView().findViewById(R.id.list);
        // Four rows in all, counting the title rows as well as the pools.
        assertEquals(4, list.getAdapter().getItemCount());

        // The first plain row is pool A, so tapping it opens pool 1.
        PoolFragment pool = opens(() -> holder(list, NameWithDetailsViewHolder.class, 0).itemView.performClick(), PoolFragment.class);
        assertEquals(Integer.valueOf(1), ArgsUtil.fromArgs(pool.requireArguments(), Pool.class).poolId);

        // its standing offers the share button (sharing is on), which opens the share sheet
        Fragment standing = pool.getSubFragments().get(0);
        // The share button can be checked only once the standing's view exists and its first row
        // is bound, so all three are part of the wait.
        ScreenHost.waitUntil(() -> standing.getView() != null && row(standing.requireView().findViewById(R.id.list), 0) != null
            && row(standing.requireView().findViewById(R.id.list), 0).itemView.findViewById(R.id.share).getVisibility() == View.VISIBLE);
        row(standing.requireView().findViewById(R.id.list), 0).itemView.findViewById(R.id.share).performClick();
        // The share sheet is added to the pool's child fragment manager, not to the activity's.
        ScreenHost.waitUntil(() -> pool.getChildFragmentManager().getFragments().stream().anyMatch(StandingsShareDialogFragment.class::isInstance));
    }

    @Test
    public void standingShareOpenWhenTheAppIsRestoredStillShowsTheStanding() {
        start();
        RecyclerView list = tab("user/standings", UserStandingsFragment.class).requireView().findViewById(R.id.list);
        ScreenHost.waitUntil(() -> holder(list, NameWithDetailsViewHolder.class, 0) != null);
        PoolFragment pool = opens(() -> holder(list, NameWithDetailsViewHolder.class, 0).itemView.performClick(), PoolFragment.class);
        Fragment standing = pool.getSubFragments().get(0);
        ScreenHost.waitUntil(() -> standing.getView() != null && row(standing.requireView().findViewById(R.id.list), 0) != null
            && row(standing.requireView().findViewById(R.id.list), 0).itemView.findViewById(R.id.share).getVisibility() == View.VISIBLE);
        row(standing.requireView().findViewById(R.id.list), 0).itemView.findViewById(R.id.share).performClick();
        ScreenHost.waitUntil(() -> pool.getChildFragmentManager().getFragments().stream().anyMatch(StandingsShareDialogFragment.class::isInstance));
        // Keeps the sheet's title so it can be compared with the restored sheet.
        String title = ((StandingsShareDialogFragment) pool.getChildFragmentManager().getFragments().stream()
            .filter(StandingsShareDialogFragment.class::isInstance).findFirst().get()).getShareTitle();

        // the system rebuilds the screen and its open share card
        controller.recreate();
        // Lets the recreated activity finish restoring its fragments.
        ScreenHost.idle();
        // After recreate, controller.get() is the new activity. The pool screen and its share
        // sheet come back from saved state; the test does not reopen them.
        PoolFragment restored = (PoolFragment) controller.get().getSupportFragmentManager().getFragments().stream()
            .filter(PoolFragment.class::isInstance).findFirst().get();
        Fragment share = restored.getChildFragmentManager().getFragments().stream()
            .filter(StandingsShareDialogFragment.class::isInstance).findFirst().get();
        // The restored sheet shows the same title and still lists the rival team's row in its
        // standing.
        assertEquals(title, ((TextView) share.requireView().findViewById(R.id.share_title)).getText().toString());
        assertTrue(ScreenHost.showing(share.requireView().findViewById(R.id.share_list), "Rivals H1") != null);
    }

    @Test
    public void statisticsShowTheMembersNumbersPerTeam() {
        start();
        // The details are the member's three numbers for the team, joined by two spaces.
        assertEquals("Heren 1 / 5.0  1.0  0.0", nameWithDetails(tab("user/statistics", UserStatisticsFragment.class), 0));
    }

    @Test
    public void tournamentsShowTheFunctionUnderThePersonThatHasOne() {
        start();
        UserTournamentsFragment tournaments = tab("user/tournaments", UserTournamentsFragment.class);
        // The details join the tournament's date and, because this person has one, their function.
        assertEquals("Christmas tournament / 27 December 2026  Coach", nameWithDetails(tournaments, 0));
        assertEquals(2, ((RecyclerView) tournaments.requireView().findViewById(R.id.list)).getAdapter().getItemCount());
    }

    /** The text of each row of the spinner's open drop-down. */
    private static List<View> dropDown(Spinner spinner) {
        // The tap opens the drop-down as a popup window. Robolectric keeps the latest one, and its
        // content is the ListView of filters.
        spinner.performClick();
        ScreenHost.idle();
        ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Builds each row view straight from the adapter, with no view to reuse, whether or
            // not the popup has laid that row out.
            shown.add(rows.getAdapter().getView(i, null, rows));
        }
        return shown;
    }

    private static String text(View row, int id) {
        TextView text = row.findViewById(id);
        // Gives an empty string when a row has no such view, so a text comparison on such a row
        // simply doesn't match.
        return text == null ? "" : text.getText().toString();
    }

    @Test
    public void theProgramsFilterDropDownListsEachFilterAndATapHidesItsKind() {
        start();
        UserProgramFragment program = tab("user_program", UserProgramFragment.class);
        RecyclerView list = program.requireView().findViewById(R.id.list);
        // More than eight rows means program items have loaded, not only the header.
        ScreenHost.waitUntil(() -> list.getAdapter().getItemCount() > 8 && row(list, 0) != null);
        Spinner filters = row(list, 0).itemView.findViewById(R.id.filters);
        List<View> rows = dropDown(filters);
        // the member's filters, full program first, then the child's under their title
        assertEquals("Full program", text(rows.get(1), R.id.text));
        // The trainings filter is looked up by its text, since its position depends on the
        // member's filters.
        View trainings = rows.stream().filter(r -> text(r, R.id.text).equals("Trainings")).findFirst().get();
        assertTrue(((CheckBox) trainings.findViewById(R.id.checkbox)).isChecked());
        // The row count with every kind shown, compared against once trainings are hidden.
        int all = list.getAdapter().getItemCount();

        // Tapping the filter row unchecks it; the wait below sees the list shrink as trainings are
        // hidden.
        trainings.performClick();
        ScreenHost.waitUntil(() -> list.getAdapter().getItemCount() < all);
        // Reopens the drop-down from the header row that is bound now, to read the filter state
        // after the change.
        assertFalse(((CheckBox) dropDown(row(list, 0).itemView.findViewById(R.id.filters)).stream().filter(r -> text(r, R.id.text).equals("Trainings")).findFirst().get()
            .findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void personalDataTypedInIsSavedAndShownWhenOpenedAgain() {
        start();
        PersonalDataFragment form = link("my_personal_details", PersonalDataFragment.class);
        EditText lastName = form.requireView().findViewById(R.id.last_name);
        // Waits for the seeded last name, so the form has loaded before anything is typed and the
        // load cannot overwrite the typed values.
        ScreenHost.waitUntil(() -> lastName.getText().toString().equals("Jansen"));
        lastName.setText("Jansen-de Vries");
        ((EditText) form.requireView().findViewById(R.id.house_number)).setText("14");
        ((EditText) form.requireView().findViewById(R.id.mobile)).setText("06-87654321");
        form.requireView().findViewById(R.id.save).performClick();
        Map<String, String> key = Map.of("Domain", "CLUB-1", "PersonId", "PERSON-1");
        // Saving is asynchronous, so the wait is on the stored body, not on the screen.
        ScreenHost.waitUntil(() -> backend.stored("user/UserPersonalData", key).getAsJsonObject()
            .getAsJsonObject("Person").get("LastName").getAsString().equals("Jansen-de Vries"));
        assertEquals("06-87654321", backend.stored("user/UserPersonalData", key).getAsJsonObject()
            .getAsJsonObject("Communication").get("Mobile").getAsString());

        PersonalDataFragment again = link("my_personal_details", PersonalDataFragment.class);
        EditText houseNumber = again.requireView().findViewById(R.id.house_number);
        ScreenHost.waitUntil(() -> houseNumber.getText().toString().equals("14"));
        assertEquals("Jansen-de Vries", ((EditText) again.requireView().findViewById(R.id.last_name)).getText().toString());
    }

    private static UserProgramFilterDialogFragment filterSheet(UserProgramResultsFragment program, RecyclerView list) {
        // The filter button sits in the list's header row. The sheet is then found by its
        // simple-name tag in the program fragment's child manager.
        row(list, 0).itemView.findViewById(R.id.button_user_program_results_filters).performClick();
        ScreenHost.idle();
        return (UserProgramFilterDialogFragment) program.getChildFragmentManager()
            .findFragmentByTag(UserProgramFilterDialogFragment.class.getSimpleName());
    }

    private static void tap(RecyclerView list, int position) {
        row(list, position).itemView.performClick();
        ScreenHost.idle();
    }

    private static int titled(RecyclerView list, String title) {
        // The loop has no upper bound: once i passes the bound rows, row() gives null and the
        // itemView access throws, so a missing title fails the test.
        for (int i = 0; ; i++) {
            TextView text = row(list, i).itemView.findViewById(R.id.text_title);
            if (text != null && title.contentEquals(text.getText())) {
                return i;
            }
        }
    }

    private static boolean checked(RecyclerView filters, int position) {
        // A filter row counts as checked when its checkbox has a button drawable; this helper
        // treats a row with none as unchecked.
        return ((CheckBox) row(filters, position).itemView.findViewById(R.id.check_box)).getButtonDrawable() != null;
    }

    /** The program and results tab of the merged environment (MERGE_MY_ENVIRONMENT on), loaded. */
    private UserProgramResultsFragment mergedProgram() {
        backend.signIn();
        // Turns the merged-environment toggle on before start(), so the user screen builds the
        // merged program and results tab.
        serve("featuretoggle/FeatureToggles", Map.of(), toggles -> toggles.addProperty("MERGE_MY_ENVIRONMENT", true));
        start();
        UserProgramResultsFragment program = tab("user_program", UserProgramResultsFragment.class);
        RecyclerView list = program.requireView().findViewById(R.id.list);
        // More than four rows means entries beyond the headers have loaded.
        ScreenHost.waitUntil(() -> list.getAdapter().getItemCount() > 4 && row(list, 0) != null);
        return program;
    }

    @Test
    public void theFilterSheetNarrowsTheProgramByPersonAndActivityForTheChosenSeasonAndResets() {
        UserProgramResultsFragment program = mergedProgram();
        RecyclerView list = program.requireView().findViewById(R.id.list);
        // The row count for the current season, used to tell when a saved filter has changed the
        // list.
        int currentSeason = list.getAdapter().getItemCount();

        UserProgramFilterDialogFragment sheet = filterSheet(program, list);
        RecyclerView filters = sheet.requireView().findViewById(R.id.list);
        // season header, "persons", all, Jan, Piet, "activities", all, the kinds and results sources
        tap(filters, 4);
        tap(filters, 3);
        assertFalse(sheet.requireView().findViewById(R.id.button_save).isEnabled());

        int currentSeasonFilters = filters.getAdapter().getItemCount();
        ((ViewGroup) row(filters, 0).itemView.findViewById(R.id.toggle_bar_season)).getChildAt(1).performClick();
        // The second season button reloads the sheet's filters; a changed row count shows that the
        // other season's filters are in.
        ScreenHost.waitUntil(() -> filters.getAdapter().getItemCount() != currentSeasonFilters);
        // For the other season, tapping the second person's row and the trainings row leaves the
        // first person chosen, as checked after the reload.
        tap(filters, 4);
        tap(filters, titled(filters, "Trainings"));
        sheet.requireView().findViewById(R.id.button_save).performClick();
        // Saving reloads the program for that season with the choices applied, so the row count
        // changes.
        ScreenHost.waitUntil(() -> list.getAdapter().getItemCount() != currentSeason);
        int narrowed = list.getAdapter().getItemCount();

        // the choices stay after the screen loaded the previous season
        sheet = filterSheet(program, list);
        RecyclerView kept = sheet.requireView().findViewById(R.id.list);
        // After the reload, the reopened sheet still has the first person chosen and the second
        // person and trainings unchecked.
        assertTrue(checked(kept, 3));
        assertFalse(checked(kept, 4) || checked(kept, titled(kept, "Trainings")));

        // Reset followed by save brings back more rows than the narrowed list had.
        sheet.requireView().findViewById(R.id.button_reset_filter).performClick();
        sheet.requireView().findViewById(R.id.button_save).performClick();
        ScreenHost.idle();
        assertTrue(list.getAdapter().getItemCount() > narrowed);
    }

    @Test
    public void theMergedProgramNamesEventsAndBlackOutDaysListsEachResultOnceAndOpensARow() {
        UserProgramResultsFragment program = mergedProgram();
        RecyclerView list = program.requireView().findViewById(R.id.list);
        List<NameWithDetailsViewHolder> rows = new ArrayList<>();
        // Collects plain rows until the first index with no bound holder of that type.
        for (int i = 0; holder(list, NameWithDetailsViewHolder.class, i) != null; i++) {
            rows.add(holder(list, NameWithDetailsViewHolder.class, i));
        }
        List<String> names = rows.stream().map(r -> r.getBinding().name.getText().toString()).collect(Collectors.toList());
        assertTrue(names.containsAll(List.of("Members meeting", "Family weekend")));
        // pool A's result, in the member's and the child's pool A (and the official matches)
        assertEquals(1, names.stream().filter("Heren 1 - Rivals H1"::equals).count());

        // Tapping the club meeting row opens the club event details screen.
        opens(() -> rows.get(names.indexOf("Members meeting")).itemView.performClick(), ClubEventDetailsFragment.class);
    }

    @Test
    public void aResultWithoutADateIsListedFirstUnderNoDay() {
        backend.signIn();
        // Blanks the first official match's date before start(), so the program gets a result with
        // an empty date.
        serve("user/UserCompetitionData", Map.of("PersonId", "PERSON-1"), data -> data.getAsJsonObject("OfficialMatchResults")
            .getAsJsonArray("MatchResult").get(0).getAsJsonObject().addProperty("MatchDateTime", ""));
        RecyclerView list = mergedProgram().requireView().findViewById(R.id.list);
        // the filters header, then the section of matches without a day
        assertEquals("", ((TextView) row(list, 1).itemView.findViewById(R.id.header)).getText().toString());
        // The dateless match comes straight after that empty-day header, as row 2.
        assertEquals("Heren 1 - Rivals H1", ((NameWithDetailsViewHolder) row(list, 2)).getBinding().name.getText().toString());
    }

    @Test
    public void aVolunteerTaskShowsManagersParticipantsAndEmptySpotsAndTheMemberSignsUpAndOff() {
        start();
        // The seed presence list is read before any change; its Timestamp and EventUID are part of
        // the key the app's save is stored under.
        JsonObject seed = backend.stored("club/ClubVolunteerTaskPresenceList", Map.of("ClubId", "CLUB-1", "TaskId", "1")).getAsJsonObject();
        VolunteerTaskDetailsFragment task = link("volunteer_details/VT-1", VolunteerTaskDetailsFragment.class);
        RecyclerView list = task.requireView().findViewById(R.id.volunteers);
        // header, managers (Kees), participants (Kees) and two empty spots of three
        ScreenHost.waitUntil(() -> holder(list, AddViewHolder.class, 1) != null);
        // Exactly two empty spots: a second add row is bound and a third is not.
        assertNull(holder(list, AddViewHolder.class, 2));

        signUp(list);
        Map<String, String> key = presenceKey(seed);
        // The wait is on the stored status, since the save is asynchronous.
        ScreenHost.waitUntil(() -> status(key, "PERSON-1").equals("subscribed"));
        // Once the member has signed up, one empty spot is left, so the second add row is gone.
        ScreenHost.waitUntil(() -> holder(list, AddViewHolder.class, 1) == null);

        // Position 5 is the member's own participant row after signing up; its withdraw button
        // asks for confirmation first.
        row(list, 5).itemView.findViewById(R.id.withdraw).performClick();
        ScreenHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Withdrawing keeps the member's entry and stores the status "withdraw".
        ScreenHost.waitUntil(() -> status(key, "PERSON-1").equals("withdraw"));
    }

    @Test
    public void aSignUpThatFailedToSaveIsNotSentAgainWithTheNextOne() throws Exception {
        start();
        int port = Uri.parse(backend.url()).getPort();
        JsonObject seed = backend.stored("club/ClubVolunteerTaskPresenceList", Map.of("ClubId", "CLUB-1", "TaskId", "1")).getAsJsonObject();
        VolunteerTaskDetailsFragment task = link("volunteer_details/VT-1", VolunteerTaskDetailsFragment.class);
        RecyclerView list = task.requireView().findViewById(R.id.volunteers);
        ScreenHost.waitUntil(() -> holder(list, AddViewHolder.class, 1) != null);

        // With the server stopped, the confirmed sign-up cannot be saved.
        backend.server().stop();
        holder(list, AddViewHolder.class, 0).itemView.performClick();
        ScreenHost.idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for a new dialog, the one that follows the failed save, different from the
        // confirmation; its positive button then closes it.
        ScreenHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != confirm);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        backend.server().start(port);
        signUp(list);
        Map<String, String> key = presenceKey(seed);
        ScreenHost.waitUntil(() -> status(key, "PERSON-1").equals("subscribed"));
        // Counts the member's entries in the stored list. Exactly one means the failed sign-up was
        // not sent again along with the new one.
        int entries = 0;
        for (JsonElement volunteer : backend.stored("club/ClubVolunteerTaskPresenceList", key).getAsJsonObject().getAsJsonArray("ClubVolunteer")) {
            entries += "PERSON-1".equals(volunteer.getAsJsonObject().get("PersonId").getAsString()) ? 1 : 0;
        }
        assertEquals(1, entries);
    }

    /** The member's sign-up for the task: the first empty spot, confirmed. */
    private static void signUp(RecyclerView list) {
        // Holder 0 is the first empty spot. Its tap opens a confirmation, and its positive button
        // confirms the sign-up.
        holder(list, AddViewHolder.class, 0).itemView.performClick();
        ScreenHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Where the member's save of task 1's presence list is stored, for the seed list's event. */
    private static Map<String, String> presenceKey(JsonObject seed) {
        // The key joins member, club and task 1 with the seed list's timestamp and event id.
        return Map.of("Domain", "CLUB-1", "PersonId", "PERSON-1", "ClubId", "CLUB-1",
            "Timestamp", seed.get("Timestamp").getAsString(), "EventUID", seed.get("EventUID").getAsString(), "TaskId", "1");
    }

    /**
     * Gives an empty string when nothing is stored yet or the person is not listed, so the waits
     * compare strings without a null check.
     */
    private String status(Map<String, String> key, String personId) {
        JsonElement stored = backend.stored("club/ClubVolunteerTaskPresenceList", key);
        if (stored == null) {
            return "";
        }
        for (JsonElement volunteer : stored.getAsJsonObject().getAsJsonArray("ClubVolunteer")) {
            if (personId.equals(volunteer.getAsJsonObject().get("PersonId").getAsString())) {
                return volunteer.getAsJsonObject().get("Status").getAsString();
            }
        }
        return "";
    }

    @Test
    public void officialMatchVisibilityConsentIsChangedThroughItsPickerAndShownAfterTheReload() {
        start();
        UserOfficialInfoFragment fragment = tab("user_official", UserOfficialInfoFragment.class);
        // laidOut takes the fragment's root as the list if it is one, and otherwise finds
        // R.id.list inside it.
        RecyclerView list = ScreenHost.laidOut(fragment.requireView());
        ScreenHost.waitUntil(() -> consentRow(list) != null);
        // Tapping the consent row opens a single-select picker in the fragment's parent manager,
        // where it is looked up below.
        consentRow(list).itemView.performClick();
        ScreenHost.idle();

        OfficialSingleSelectConsentDialogFragment picker = (OfficialSingleSelectConsentDialogFragment)
                fragment.getParentFragmentManager().getFragments().stream().filter(f -> f instanceof OfficialSingleSelectConsentDialogFragment).findFirst().get();
        RecyclerView values = ScreenHost.laidOut(picker.requireView());
        // the values "true" (current) and "false"
        values.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The wait is on the stored consent value, since the picker saves asynchronously.
        ScreenHost.waitUntil(() -> UserScreensTest.consent(backend, "CONSENT_OFFICIAL_MATCHVISIBILITY").equals("false"));
        assertEquals("false", UserScreensTest.consent(backend, "CONSENT_OFFICIAL_MATCHVISIBILITY"));
        // the screen's own reload shows the new value
        ScreenHost.waitUntil(() -> "false".equals(consentValue(list)));
        assertEquals("false", consentValue(list));
    }

    private static String consentValue(RecyclerView list) {
        RecyclerView.ViewHolder row = consentRow(list);
        // Null when no consent row is bound, so the wait in the test keeps polling.
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.text_sub_title)).getText().toString();
    }

    private static RecyclerView.ViewHolder consentRow(RecyclerView list) {
        // Laying out the parent finds R.id.list under it and lays out that list, so its consent
        // row gets bound.
        ScreenHost.laidOut((View) list.getParent());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // The first bound consent row is taken.
            if (holder instanceof com.priverix.sportlinked.user.viewholder.OfficialConsentViewHolder) {
                return holder;
            }
        }
        return null;
    }
}
