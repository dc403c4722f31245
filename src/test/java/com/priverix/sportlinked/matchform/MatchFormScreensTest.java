/*
 * Runs the match form screens on a Robolectric NavigationActivity, with the StandInBackend rule
 * serving and storing the data. It covers the form opened by its link, the away team setup, the
 * officials slots, the preceding match and three ways of finalising. Each test starts from
 * openApp, which signs in, builds the activity and fills a shared args Bundle that open() hands to
 * fragments the test creates; other screens are reached by taps and menu items, with waitUntil
 * polling for the fragment in the content frame. Results are read from the views or from what the
 * backend stored under a map of the request's parameters. The tall screen qualifier keeps list
 * rows laid out, since RecyclerView only creates views for rows on screen.
 */
package com.priverix.sportlinked.matchform;

import static com.priverix.sportlinked.testing.ScreenHost.loaded;
import static com.priverix.sportlinked.testing.ScreenHost.showing;
import static com.priverix.sportlinked.testing.ScreenHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficialsForm;
import com.priverix.sportlinked.matchform.service.MatchFormInfoService;
import com.priverix.sportlinked.matchform.service.MatchFormMatchEventsFormService;
import com.priverix.sportlinked.matchform.service.MatchFormOfficialsFormService;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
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

import java.util.Map;

import retrofit2.Retrofit;

/**
 * The digital match form of the coming match, as a member opens it, and finalising it on the full and
 * on the simple form, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MatchFormScreensTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    private ActivityController<NavigationActivity> controller;
    private NavigationActivity activity;
    /**
     * Shared by each test's fragments; a test that needs more arguments adds them before calling
     * open(), which passes this same Bundle on.
     */
    private Bundle args;

    @Before
    public void openApp() {
        // Sign-in comes before the activity is built. is_secretary false matches the AsSecretary
        // "false" in storedAwayLineUp's query.
        backend.signIn();
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        activity = controller.get();
        args = new Bundle();
        args.putString("publicMatchId", "MATCH-2");
        args.putBoolean("is_secretary", false);
        args.putAll(ArgsUtil.asBundle(ScreenHost.perspective(), UserChildPerspective.class));
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Opens the fragment over the current content fragment and returns it only once loaded() has
     * it ready, so callers can use requireView() at once.
     */
    private <F extends Fragment> F open(F fragment) {
        fragment.setArguments(args);
        ((BaseFragment) current()).openFragment(fragment);
        return loaded(fragment);
    }

    /** Opens the form by its link, as a notification or the web does. */
    private MatchFormFragment openForm() {
        // Delivering the link to the running activity as a new intent puts MatchFormFragment for
        // MATCH-2 in the content frame.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.clubapp.example/kbhb/matchform/MATCH-2")));
        waitUntil(() -> current() instanceof MatchFormFragment);
        return loaded((MatchFormFragment) current());
    }

    private TeamSetupFragment openAwaySetup() {
        // Each call goes through openForm, so the away setup is reached anew every time and shows
        // the data current at that moment.
        openForm().requireView().findViewById(R.id.away_team_container).performClick();
        waitUntil(() -> current() instanceof TeamSetupFragment);
        return (TeamSetupFragment) loaded(current());
    }

    private static String text(Fragment fragment, int container, int id) {
        // The id is looked up inside container, so the home and away texts are taken from that row
        // alone.
        return ((TextView) fragment.requireView().findViewById(container).findViewById(id)).getText().toString();
    }

    /** Answers the dialog that the last action shows. */
    private static void answer(int button) {
        // Only a dialog that is still showing counts, so a dialog an earlier step closed is not
        // answered again.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    private void menu(int item) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
    }

    /** Searches on the search screen that the last action opened and taps the row showing text. */
    private void searchAndPick(String query, String text) {
        // The search screen replaces the content fragment, so its query field is waited for before
        // anything is typed.
        waitUntil(() -> current().getView() != null && current().requireView().findViewById(R.id.query) != null);
        ((EditText) current().requireView().findViewById(R.id.query)).setText(query);
        current().requireView().findViewById(R.id.search).performClick();
        // Results come after the search tap, so the row showing text is polled before it is
        // tapped.
        waitUntil(() -> showing(current().requireView().findViewById(R.id.list), text) != null);
        showing(current().requireView().findViewById(R.id.list), text).performClick();
    }

    private JsonObject storedAwayLineUp() {
        // Home "false" and AsSecretary "false" are the flags the away line-up is read and saved
        // with, both here and in the tests' service calls.
        return backend.stored("matchform/MatchFormTeamPersonsForm",
                Map.of("Domain", "CLUB-1", "PersonId", "PERSON-1", "PublicMatchId", "MATCH-2", "Home", "false", "AsSecretary", "false")).getAsJsonObject();
    }

    @Test
    public void theFormShowsBothTeamsAndEveryOfficialsSlot() {
        MatchFormFragment form = openForm();

        assertEquals("Example H2", text(form, R.id.select_players_container, R.id.home));
        assertEquals("Heren 1", text(form, R.id.select_players_container, R.id.away));
        // The seed match has three officials slots, empty ones included.
        assertEquals(3, ((RecyclerView) form.requireView().findViewById(R.id.officials)).getAdapter().getItemCount());
    }

    private java.util.List<String> problemsOfAwayLineUp() {
        // Opens the form and the away setup again on each call, so a second call shows data saved
        // in between.
        android.view.ViewGroup problems = openAwaySetup().requireView().findViewById(R.id.problems);
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < problems.getChildCount(); i++) {
            texts.add(((TextView) problems.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return texts;
    }

    @Test
    public void teamSetupFlagsAMissingCaptainAndShirtNumber() {
        // The expected texts come from the app's own strings; the second is formatted with a count
        // of "1" for the one player whose shirt number is cleared below.
        String noCaptain = activity.getString(R.string.no_captain_in_base);
        String missingShirt = activity.getString(R.string.missing_shirt_numbers, "1");
        java.util.List<String> before = problemsOfAwayLineUp();
        assertTrue(!before.contains(noCaptain) && !before.contains(missingShirt));

        com.priverix.sportlinked.matchform.service.MatchFormTeamPersonsFormService service = HttpApiCallerFactory.entity(activity, false)
                .create(com.priverix.sportlinked.matchform.service.MatchFormTeamPersonsFormService.class);
        com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm away = service.getMatchFormTeamPersonsForm("CLUB-1", "PERSON-1", "MATCH-2", false, false).blockingGet();
        // Only the first person of the away list is changed: no longer captain and without a shirt
        // number.
        away.matchFormTeamPersons.matchFormTeamPersonList.get(0).captain = false;
        away.matchFormTeamPersons.matchFormTeamPersonList.get(0).shirtNumber = null;
        service.updateMatchFormTeamPersonsForm("CLUB-1", "PERSON-1", "MATCH-2", false, false, away).blockingGet();
        // Clearing the client cache makes the reopened setup fetch the line-up just saved rather
        // than an earlier response.
        HttpApiCallerFactory.clearCache(activity);

        java.util.List<String> after = problemsOfAwayLineUp();
        assertTrue(after.contains(noCaptain) && after.contains(missingShirt));
    }

    @Test
    public void theCaptainApprovesTheLineUpAndTheFormKeepsIt() {
        openAwaySetup().requireView().findViewById(R.id.captain_approve).performClick();
        // The dialog confirms the approval, and its positive button sends it.
        answer(DialogInterface.BUTTON_POSITIVE);

        // The request is not stored at once, so the stored InputForm is polled until it holds
        // CaptainApproved true.
        waitUntil(() -> storedAwayLineUp().getAsJsonObject("InputForm").toString().contains("\"CaptainApproved\":true"));
        // back on the form, which shows the approval
        waitUntil(() -> current() instanceof MatchFormFragment);
        assertTrue(showing(loaded(current()).requireView().findViewById(R.id.problems), "Heren 1: approved by the captain, not locked.") != null);
    }

    @Test
    public void aShirtNumberTypedInTheLineUpStaysWhenTheNextShirtFieldIsTapped() {
        TeamSetupFragment setup = openAwaySetup();
        RecyclerView list = setup.requireView().findViewById(R.id.list);
        // Both rows must be bound before their shirt fields can be found.
        waitUntil(() -> showing(list, "Jan Jansen") != null && showing(list, "Kees de Vries") != null);
        EditText shirt = showing(list, "Jan Jansen").findViewById(R.id.shirt_number_edit);
        assertTrue(shirt.requestFocus());
        // The number is only typed here; the assert below expects it on the form once focus has
        // left the field.
        shirt.setText("23");

        // leaving the field ends the edit: the list is rebuilt and the keyboard hidden
        assertTrue(showing(list, "Kees de Vries").findViewById(R.id.shirt_number_edit).requestFocus());
        // idle() lets the work queued by the focus change run before the form is read. Index 0 is
        // the first row's person, whose typed "23" must arrive as Integer 23.
        ScreenHost.idle();
        assertEquals(Integer.valueOf(23), setup.form.matchFormTeamPersons.matchFormTeamPersonList.get(0).shirtNumber);
    }

    @Test
    public void aPersonFoundBySearchJoinsTheLineUpAndIsSaved() {
        TeamSetupFragment setup = openAwaySetup();
        // add_person opens the search screen on top of the setup.
        menu(R.id.add_person);
        searchAndPick("Luuk", "Luuk Peters");

        // Picking a person returns to this same setup instance, which then lists the pick. The
        // line-up is only stored after save and the dialog's positive answer.
        waitUntil(() -> current() == setup);
        assertTrue(showing(loaded(setup).requireView(), "Luuk Peters") != null);
        menu(R.id.save);
        answer(DialogInterface.BUTTON_POSITIVE);
        // PERSON-11 is the id the stored line-up must now contain for the picked person.
        waitUntil(() -> storedAwayLineUp().toString().contains("\"PersonId\":\"PERSON-11\""));
    }

    @Test
    public void aPlayerAlreadyInTheLineUpIsNotAddedAgain() {
        TeamSetupFragment setup = openAwaySetup();
        // The size before the search is the reference: picking someone already listed must leave
        // it unchanged.
        int persons = setup.form.matchFormTeamPersons.matchFormTeamPersonList.size();
        menu(R.id.add_person);
        searchAndPick("Jansen", "Jan Jansen");
        ScreenHost.idle();

        // Picking a listed player keeps the search results screen in front instead of returning to
        // the setup.
        assertTrue("the search stays open", current() instanceof TeamSetupSearchResultsFragment);
        assertEquals(persons, setup.form.matchFormTeamPersons.matchFormTeamPersonList.size());
    }

    @Test
    public void theFormationShowsTheLineUpAndTheOneChosenIsSaved() {
        TeamSetupFragment setup = openAwaySetup();
        waitUntil(() -> setup.requireView().findViewById(R.id.formation) != null);
        setup.requireView().findViewById(R.id.formation).performClick();
        // The formation screen is ready once a base player's name and the seed formation "4-3-3"
        // show.
        waitUntil(() -> current() instanceof MatchFormFormationFragment && current().getView() != null
                && showing(current().requireView().findViewById(R.id.baseplayers), "de Vries") != null
                && showing(current().requireView().findViewById(R.id.text_formation), "4-3-3") != null);
        View formation = current().requireView();

        // One tap on the formation text moves it from "4-3-3" to "3-4-3".
        formation.findViewById(R.id.text_formation).performClick();
        assertEquals("3-4-3", ((TextView) formation.findViewById(R.id.text_formation)).getText().toString());
        // Popping the back stack returns to the setup, whose menu holds save. "F-2" is the
        // formation id the stored line-up must carry after the change.
        activity.getSupportFragmentManager().popBackStack();
        waitUntil(() -> current() instanceof TeamSetupFragment);
        loaded(current());
        menu(R.id.save);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> storedAwayLineUp().getAsJsonObject("InputForm").toString().contains("\"FormationId\":\"F-2\""));
    }

    @Test
    public void anOfficialFoundBySearchIsAssignedToAnEmptySlot() {
        MatchFormFragment form = openForm();
        ((RecyclerView) form.requireView().findViewById(R.id.officials)).getChildAt(1).performClick();
        // Row 1, the second slot, is what the query below names as Position "2". The search picks
        // the person by the text shown in the results row.
        searchAndPick("Vos", "Anna");
        answer(DialogInterface.BUTTON_POSITIVE);

        Map<String, String> slot = Map.of("Domain", "CLUB-1", "PersonId", "PERSON-1",
                "PublicMatchId", "MATCH-2", "OfficialPersonId", "PERSON-10", "Position", "2", "Status", "INSERT");
        // The request is stored with Status "INSERT"; the wait also needs this same form instance
        // back in the content frame.
        waitUntil(() -> backend.stored("matchform/MatchFormOfficial", slot) != null && current() == form);
        // "OFF-2" is the official id the stored request must carry.
        assertEquals("OFF-2", backend.stored("matchform/MatchFormOfficial", slot).getAsJsonObject().get("OfficialId").getAsString());
        // the reloaded form shows her in the slot
        waitUntil(() -> showing(form.requireView().findViewById(R.id.officials), "Vos") != null);
    }

    @Test
    public void anOfficialIsRemovedFromTheSlot() {
        RecyclerView officials = openForm().requireView().findViewById(R.id.officials);
        // Tapping a filled slot opens a dialog, and its negative button removes the official.
        showing(officials, "Bakker").performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);

        // The row is gone once the form has reloaded without that official.
        waitUntil(() -> showing(officials, "Bakker") == null);
        assertEquals(null, backend.stored("matchform/MatchFormOfficial", Map.of("Domain", "CLUB-1", "PersonId", "PERSON-1",
                "PublicMatchId", "MATCH-2", "OfficialPersonId", "PERSON-4", "Position", "1", "Status", "DELETE")));
    }

    @Test
    public void thePrecedingMatchIsExplainedAndOpens() {
        // The form's warning opens PrecedingMatchFragment, which is ready once its info text
        // shows.
        openForm().requireView().findViewById(R.id.warning).performClick();
        waitUntil(() -> current() instanceof PrecedingMatchFragment && current().getView() != null
                && showing(current().requireView().findViewById(R.id.info), "the first leg counts") != null);

        // to_preceding_match opens that match's MatchResultFragment, which is ready once the other
        // team's name shows.
        current().requireView().findViewById(R.id.to_preceding_match).performClick();
        waitUntil(() -> current() instanceof MatchResultFragment && current().getView() != null
                && showing(current().requireView(), "Rivals H1") != null);
    }

    /** The list of the cancel reasons' dialog, once it shows. */
    private android.view.View reasons() {
        // The reasons dialog is not in the content frame, so every fragment of the manager is
        // scanned. Returning null until its view exists lets waitUntil poll this method.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MatchCancelReasonDialogFragment && fragment.getView() != null) return fragment.requireView().findViewById(R.id.list);
        }
        return null;
    }

    /** Confirms the dialog that the last action shows, and waits until what it sends is stored. */
    private JsonObject confirm(String entity, Map<String, String> query, String sent) {
        answer(DialogInterface.BUTTON_POSITIVE);
        // A stored record under the query is not enough: it must also contain sent, the part this
        // step writes.
        waitUntil(() -> backend.stored(entity, query) != null && backend.stored(entity, query).toString().contains(sent));
        // Only "InputForm", the part the screen sent, is returned to the caller.
        return backend.stored(entity, query).getAsJsonObject().getAsJsonObject("InputForm");
    }

    @Test
    public void aStartedMatchIsSentAsFinalWithoutADisciplineStatus() {
        Retrofit client = HttpApiCallerFactory.entity(activity, false);
        // The finalise screen gets these forms as arguments, fetched through the app's services.
        // With matchStarted true, final_approve is expected to be enabled at once.
        args.putBoolean("matchStarted", true);
        args.putAll(ArgsUtil.asBundle(client.create(MatchFormInfoService.class).getMatchFormInfo("CLUB-1", "PERSON-1", "MATCH-2").blockingGet(), MatchFormInfo.class));
        args.putAll(ArgsUtil.asBundle(client.create(MatchFormOfficialsFormService.class).getMatchFormOfficialsForm("CLUB-1", "PERSON-1", "MATCH-2").blockingGet(), MatchFormOfficialsForm.class));
        args.putAll(ArgsUtil.asBundle(client.create(MatchFormMatchEventsFormService.class).getMatchFormMatchEventsForm("CLUB-1", "PERSON-1", "MATCH-2").blockingGet(), MatchFormMatchEventsForm.class));
        FinalizeMatchNewFragment finalise = new FinalizeMatchNewFragment();
        open(finalise);

        assertTrue(finalise.requireView().findViewById(R.id.final_approve).isEnabled());
        finalise.requireView().findViewById(R.id.final_approve).performClick();
        // The query names only Domain and PersonId; waiting for "Status" in the record means the
        // finalise request has been stored.
        JsonObject stored = confirm("matchform/FinalizeMatchForm", Map.of("Domain", "CLUB-1", "PersonId", "PERSON-1"), "Status");

        // A started match goes out with Status "FINAL".
        assertEquals("FINAL", stored.get("Status").getAsString());
    }

    @Test
    public void theSimpleFormSendsTheScoreForFinalApproval() {
        // The simple form gets only the shared args from openApp.
        SimpleMatchFormFragment simple = new SimpleMatchFormFragment();
        open(simple);
        ((EditText) simple.requireView().findViewById(R.id.home_score_edit)).setText("2");
        ((EditText) simple.requireView().findViewById(R.id.away_score_edit)).setText("1");
        simple.requireView().findViewById(R.id.final_approve).performClick();
        // Waiting for FinalApprove true means the record read is the one the final approve sends.
        JsonObject input = confirm("matchform/SimpleMatchForm", Map.of("Domain", "CLUB-1", "PersonId", "PERSON-1", "PublicMatchId", "MATCH-2"),
                "\"FinalApprove\":true");

        assertTrue(input.get("FinalApprove").getAsBoolean());
        // The typed texts "2" and "1" are stored as numbers.
        assertEquals(2, input.get("HomeScore").getAsInt());
        assertEquals(1, input.get("AwayScore").getAsInt());
    }

    @Test
    public void aMatchCancelledWithAReasonIsSentAsSuspended() {
        openForm();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.cancel_action, 0);
        // The toolbar's cancel action on the form opens FinalizeMatchNewFragment, where
        // final_approve is disabled until a reason is chosen.
        waitUntil(() -> current() instanceof FinalizeMatchNewFragment);
        FinalizeMatchNewFragment finalise = loaded((FinalizeMatchNewFragment) current());
        assertFalse(finalise.requireView().findViewById(R.id.final_approve).isEnabled());

        // include_status_reason opens MatchCancelReasonDialogFragment, whose list reasons() finds.
        finalise.requireView().findViewById(R.id.include_status_reason).performClick();
        waitUntil(() -> reasons() != null && showing(reasons(), "Not played") != null);
        showing(reasons(), "Not played").performClick();
        // The chosen reason then shows in include_status_reason, and final_approve can be tapped.
        waitUntil(() -> showing(finalise.requireView().findViewById(R.id.include_status_reason), "Not played") != null);
        finalise.requireView().findViewById(R.id.final_approve).performClick();
        JsonObject input = confirm("matchform/FinalizeMatchForm", Map.of("Domain", "CLUB-1", "PersonId", "PERSON-1"), "SUSPENDED");

        // A cancel with a reason goes out as "SUSPENDED", with the chosen reason sent as
        // DisciplineStatus "NOP".
        assertEquals("SUSPENDED", input.get("Status").getAsString());
        assertEquals("NOP", input.get("DisciplineStatus").getAsString());
    }
}
