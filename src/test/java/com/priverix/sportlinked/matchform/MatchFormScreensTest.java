package com.priverix.sportlinked.matchform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.MatchResultFragment;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * The digital match form of the coming match, as a member opens it, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MatchFormScreensTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    private NavigationActivity activity;
    private Bundle args;

    @Before
    public void openApp() {
        backend.signIn();
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        UserChildPerspective perspective = new UserChildPerspective(0,
                HttpApiCallerFactory.entity(activity, true).create(UserService.class).getUser().blockingGet());
        args = new Bundle();
        args.putString("publicMatchId", "MATCH-2");
        args.putBoolean("is_secretary", false);
        args.putAll(ArgsUtil.asBundle(perspective, UserChildPerspective.class));
    }

    private <F extends Fragment> F open(F fragment) {
        ((BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).openFragment(fragment);
        Screens.settle();
        return fragment;
    }

    private static String text(Fragment fragment, int container, int id) {
        return ((TextView) fragment.requireView().findViewById(container).findViewById(id)).getText().toString();
    }

    @Test
    public void theFormShowsBothTeamsAndEveryOfficialsSlot() {
        MatchFormFragment form = new MatchFormFragment();
        form.setArguments(args);
        open(form);

        assertEquals("Example H2", text(form, R.id.select_players_container, R.id.home));
        assertEquals("Heren 1", text(form, R.id.select_players_container, R.id.away));
        assertEquals(3, ((RecyclerView) form.requireView().findViewById(R.id.officials)).getAdapter().getItemCount());
    }

    private java.util.List<String> problemsOfAwayLineUp() {
        MatchFormFragment form = new MatchFormFragment();
        form.setArguments(args);
        open(form);
        form.requireView().findViewById(R.id.away_team_container).performClick();
        Screens.settle();
        android.view.ViewGroup problems = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView().findViewById(R.id.problems);
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < problems.getChildCount(); i++) {
            texts.add(((TextView) problems.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return texts;
    }

    @Test
    public void teamSetupFlagsAMissingCaptainAndShirtNumber() {
        String noCaptain = activity.getString(R.string.no_captain_in_base);
        String missingShirt = activity.getString(R.string.missing_shirt_numbers, "1");
        java.util.List<String> before = problemsOfAwayLineUp();
        assertTrue(!before.contains(noCaptain) && !before.contains(missingShirt));

        com.priverix.sportlinked.matchform.service.MatchFormTeamPersonsFormService service = HttpApiCallerFactory.entity(activity, true)
                .create(com.priverix.sportlinked.matchform.service.MatchFormTeamPersonsFormService.class);
        com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm away = service.getMatchFormTeamPersonsForm("CLUB-1", "PERSON-1", "MATCH-2", false, false).blockingGet();
        away.matchFormTeamPersons.matchFormTeamPersonList.get(0).captain = false;
        away.matchFormTeamPersons.matchFormTeamPersonList.get(0).shirtNumber = null;
        service.updateMatchFormTeamPersonsForm("CLUB-1", "PERSON-1", "MATCH-2", false, false, away).blockingGet();
        HttpApiCallerFactory.clearCache(activity);

        java.util.List<String> after = problemsOfAwayLineUp();
        assertTrue(after.contains(noCaptain) && after.contains(missingShirt));
    }

    @Test
    public void theCaptainApprovesTheLineUpAndTheFormKeepsIt() {
        MatchFormFragment form = new MatchFormFragment();
        form.setArguments(args);
        open(form);
        form.requireView().findViewById(R.id.away_team_container).performClick();
        Screens.settle();
        TeamSetupFragment setup = (TeamSetupFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        setup.requireView().findViewById(R.id.captain_approve).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();

        JsonObject stored = backend.stored("matchform/MatchFormTeamPersonsForm",
                Map.of("Domain", "CLUB-1", "PersonId", "PERSON-1", "PublicMatchId", "MATCH-2", "Home", "false", "AsSecretary", "false")).getAsJsonObject();
        assertTrue(stored.getAsJsonObject("InputForm").get("CaptainApproved").getAsBoolean());
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private MatchFormFragment openForm() {
        MatchFormFragment form = new MatchFormFragment();
        form.setArguments(args);
        return open(form);
    }

    private TeamSetupFragment openAwaySetup() {
        openForm().requireView().findViewById(R.id.away_team_container).performClick();
        Screens.settle();
        return (TeamSetupFragment) current();
    }

    private void menu(int item) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        Screens.settle();
    }

    private void search(String query) {
        ((EditText) current().requireView().findViewById(R.id.query)).setText(query);
        current().requireView().findViewById(R.id.search).performClick();
        Screens.settle();
    }

    private JsonObject storedAwayLineUp() {
        return backend.stored("matchform/MatchFormTeamPersonsForm",
                Map.of("Domain", "CLUB-1", "PersonId", "PERSON-1", "PublicMatchId", "MATCH-2", "Home", "false", "AsSecretary", "false")).getAsJsonObject();
    }

    @Test
    public void aPersonFoundBySearchJoinsTheLineUpAndIsSaved() {
        TeamSetupFragment setup = openAwaySetup();
        menu(R.id.add_person);
        search("Luuk");
        Screens.row(current().requireView().findViewById(R.id.list), "Luuk Peters").performClick();
        Screens.settle();

        assertEquals(setup, current());
        assertTrue(Screens.shows(setup.requireView(), "Luuk Peters"));
        menu(R.id.save);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertTrue(storedAwayLineUp().toString().contains("\"PersonId\":\"PERSON-11\""));
    }

    @Test
    public void aPlayerAlreadyInTheLineUpIsNotAddedAgain() {
        TeamSetupFragment setup = openAwaySetup();
        int persons = setup.form.matchFormTeamPersons.matchFormTeamPersonList.size();
        menu(R.id.add_person);
        search("Jansen");
        Screens.row(current().requireView().findViewById(R.id.list), "Jan Jansen").performClick();
        Screens.settle();

        assertTrue("the search stays open", current() instanceof TeamSetupSearchResultsFragment);
        assertEquals(persons, setup.form.matchFormTeamPersons.matchFormTeamPersonList.size());
    }

    @Test
    public void theFormationShowsTheLineUpAndTheOneChosenIsSaved() {
        TeamSetupFragment setup = openAwaySetup();
        setup.requireView().findViewById(R.id.formation).performClick();
        Screens.settle();
        View formation = current().requireView();
        assertTrue(current() instanceof MatchFormFormationFragment);
        assertEquals("4-3-3", ((TextView) formation.findViewById(R.id.text_formation)).getText().toString());
        assertTrue(Screens.shows(formation.findViewById(R.id.baseplayers), "de Vries"));

        formation.findViewById(R.id.text_formation).performClick();
        assertEquals("3-4-3", ((TextView) formation.findViewById(R.id.text_formation)).getText().toString());
        activity.getSupportFragmentManager().popBackStack();
        Screens.settle();
        menu(R.id.save);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals("F-2", storedAwayLineUp().getAsJsonObject("InputForm").get("FormationId").getAsString());
    }

    @Test
    public void anOfficialFoundBySearchIsAssignedToAnEmptySlot() {
        MatchFormFragment form = openForm();
        ((RecyclerView) form.requireView().findViewById(R.id.officials)).getChildAt(1).performClick();
        Screens.settle();
        search("Vos");
        Screens.row(current().requireView().findViewById(R.id.list), "Anna").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();

        JsonObject stored = backend.stored("matchform/MatchFormOfficial", Map.of("Domain", "CLUB-1", "PersonId", "PERSON-1",
                "PublicMatchId", "MATCH-2", "OfficialPersonId", "PERSON-10", "Position", "2", "Status", "INSERT")).getAsJsonObject();
        assertEquals("OFF-2", stored.get("OfficialId").getAsString());
        assertEquals(form, current());
    }

    @Test
    public void anOfficialIsRemovedFromTheSlot() {
        MatchFormFragment form = openForm();
        RecyclerView officials = form.requireView().findViewById(R.id.officials);
        Screens.row(officials, "Bakker").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle();

        assertEquals(null, backend.stored("matchform/MatchFormOfficial", Map.of("Domain", "CLUB-1", "PersonId", "PERSON-1",
                "PublicMatchId", "MATCH-2", "OfficialPersonId", "PERSON-4", "Position", "1", "Status", "DELETE")));
        assertEquals(null, Screens.row(officials, "Bakker"));
    }

    @Test
    public void thePrecedingMatchIsExplainedAndOpens() {
        openForm().requireView().findViewById(R.id.warning).performClick();
        Screens.settle();
        assertTrue(current() instanceof PrecedingMatchFragment);
        assertTrue(Screens.shows(current().requireView().findViewById(R.id.info), "the first leg counts"));

        current().requireView().findViewById(R.id.to_preceding_match).performClick();
        Screens.settle();
        assertTrue(current() instanceof MatchResultFragment);
        assertTrue("the preceding match's opponent", Screens.shows(current().requireView(), "Rivals H1"));
    }
}
