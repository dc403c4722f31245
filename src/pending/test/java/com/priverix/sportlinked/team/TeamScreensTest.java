package com.priverix.sportlinked.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.autoplanner.AutoPlannerDeactivationFragment;
import com.priverix.sportlinked.autoplanner.AutoPlannerPreferencesFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.priverix.sportlinked.teammanager.FunctionModel;
import com.priverix.sportlinked.teammanager.FunctionSingleSelectDialogFragment;
import com.priverix.sportlinked.teammanager.TeamManagerSetupFragment;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.viewmodel.WizardViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.google.gson.JsonObject;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;
import com.priverix.sportlinked.testing.StandInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** The team screen and its tabs, opened as the navigation opens them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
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
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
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


    /** The view of the screen's (latest) tab of the given kind. */
    static View tab(Fragment screen, Class<?> kind) {
        View page = new View(screen.requireContext());
        for (Fragment child : screen.getChildFragmentManager().getFragments()) {
            if (kind.isInstance(child) && child.getView() != null) page = child.getView();
        }
        return page;
    }

    private <F extends Fragment> F open(F fragment) {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    private static Team team() {
        return new Gson().fromJson("{\"PublicTeamId\":\"TEAM-1\",\"TeamName\":\"Heren 1\",\"Description\":\"Hoofdklasse heren\",\"Club\":{\"ClubId\":\"CLUB-1\",\"ClubName\":\"HC Example\"}}", Team.class);
    }

    @Test
    public void teamScreenShowsTheTeamItsProgramAndResults() {
        Fragment fragment = open(TeamFragment.newInstance(team(), "program"));
        View root = fragment.requireView();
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
        waitFor(() -> showsText(tab(fragment, TeamPoolAssignmentsFragment.class), "Example H2"));

        assertTrue("the next pool's teams", showsText(tab(fragment, TeamPoolAssignmentsFragment.class), "Example H2"));
    }

    @Test
    public void ownTeamStatisticsListTheMembers() {
        Fragment fragment = open(TeamFragment.newInstance(team(), "other_statistics"));
        View root = fragment.requireView();
        waitFor(() -> showsText(tab(fragment, TeamInternalStatisticsFragment.class), "Kees de Vries"));

        assertTrue(showsText(tab(fragment, TeamInternalStatisticsFragment.class), "Kees de Vries"));
    }

    private UserChildPerspective perspective() {
        return new UserChildPerspective(0, HttpApiCallerFactory.entity(activity, true).create(UserService.class).getUser().blockingGet());
    }

    @Test
    public void teamManagerSavesTheTeamSetup() {
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(team(), Team.class));
        args.putAll(ArgsUtil.asBundle(perspective(), UserChildPerspective.class));
        TeamManagerSetupFragment fragment = new TeamManagerSetupFragment();
        fragment.setArguments(args);
        open(fragment);
        View root = fragment.requireView();
        waitFor(() -> showsText(root.findViewById(R.id.selection), "Mulder") && showsText(root.findViewById(R.id.staff), "Smit")
                && showsText(root.findViewById(R.id.guests), "Visser"));

        RecyclerView list = root.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (showsText(list.getChildAt(i), "Jansen")) {
                ((android.widget.EditText) list.getChildAt(i).findViewById(R.id.shirt_number_edit)).setText("77");
            }
        }
        root.findViewById(R.id.save).performClick();
        waitFor(() -> backend.stored("teammanager/TeamManagerTeam", Map.of("Domain", "CLUB-1", "PersonId", "PERSON-1", "PublicTeamId", "TEAM-1")).toString().contains("77"));

        JsonElement saved = backend.stored("teammanager/TeamManagerTeam", Map.of("Domain", "CLUB-1", "PersonId", "PERSON-1", "PublicTeamId", "TEAM-1"));
        assertTrue(saved.toString().contains("\"ShirtNumber\":77"));
    }

    @Test
    public void functionPickerReturnsTheTappedFunction() {
        List<FunctionModel> functions = new ArrayList<>();
        for (String id : new String[]{"COACH", "PHYSIO"}) {
            functions.add(new FunctionModel(new Gson().fromJson("{\"RoleId\":\"COACHING_STAFF\",\"FunctionId\":\"" + id + "\",\"FunctionDescription\":\"" + id + "\"}", TeamPersonFunction.class), false));
        }
        Bundle[] result = new Bundle[1];
        activity.getSupportFragmentManager().setFragmentResultListener("keyFunctionSingleSelectResult", activity, (key, bundle) -> result[0] = bundle);
        FunctionSingleSelectDialogFragment picker = FunctionSingleSelectDialogFragment.newInstance(functions);
        picker.show(activity.getSupportFragmentManager(), "picker");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = picker.requireView().findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("PHYSIO", ((FunctionModel) result[0].getSerializable("keyFunctionSingleSelect")).getTeamPersonFunction().functionId);
    }

    @Test
    public void autoPlannerStoresTheChosenDriversAndStops() {
        AutoPlannerPreferencesFragment wizard = open(AutoPlannerPreferencesFragment.newInstance("TEAM-1"));
        waitFor(() -> wizard.plannerViewModel.getInitialAvailableDrivers().getValue() != null);
        // Kees (keeper) becomes available too; then on to the always-driving page and past it.
        wizard.plannerViewModel.addAvailableDriver(wizard.plannerViewModel.getInitialAvailableDrivers().getValue().get(1));
        WizardViewModel pages = new ViewModelProvider(wizard).get(WizardViewModel.class);
        pages.goToNextPage();
        pages.goToNextPage();
        waitFor(() -> backend.stored("team/TeamTransportPlanner", Map.of("PublicTeamId", "TEAM-1")).toString().contains("PERSON-3"));
        JsonObject planner = backend.stored("team/TeamTransportPlanner", Map.of("PublicTeamId", "TEAM-1")).getAsJsonObject();
        assertEquals(3, planner.getAsJsonArray("AvailableDriver").size());
        assertTrue(planner.get("IsActive").getAsBoolean());

        AutoPlannerDeactivationFragment stop = open(AutoPlannerDeactivationFragment.newInstance("TEAM-1"));
        stop.requireView().findViewById(R.id.include_button_stop_and_remove_assignments).performClick();
        waitFor(() -> !backend.stored("team/TeamTransportPlanner", Map.of("PublicTeamId", "TEAM-1")).getAsJsonObject().get("IsActive").getAsBoolean());
        planner = backend.stored("team/TeamTransportPlanner", Map.of("PublicTeamId", "TEAM-1")).getAsJsonObject();
        assertTrue(planner.get("RemoveFutureAssignments").getAsBoolean());
    }
}
