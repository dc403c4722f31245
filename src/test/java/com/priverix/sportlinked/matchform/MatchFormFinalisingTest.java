package com.priverix.sportlinked.matchform;

import static com.priverix.sportlinked.testing.ScreenHost.loaded;
import static com.priverix.sportlinked.testing.ScreenHost.showing;
import static com.priverix.sportlinked.testing.ScreenHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import retrofit2.Retrofit;

/**
 * Finalising the coming match on the full and on the simple match form, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchFormFinalisingTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    private NavigationActivity activity;
    private Bundle args;

    @Before
    public void openApp() {
        backend.signIn();
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        args = new Bundle();
        args.putString("publicMatchId", "MATCH-2");
        args.putAll(ArgsUtil.asBundle(ScreenHost.perspective(), UserChildPerspective.class));
    }

    private void open(Fragment fragment) {
        fragment.setArguments(args);
        ((BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).openFragment(fragment);
        loaded(fragment);
    }

    /** The list of the cancel reasons' dialog, once it shows. */
    private android.view.View reasons() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MatchCancelReasonDialogFragment && fragment.getView() != null) return fragment.requireView().findViewById(R.id.list);
        }
        return null;
    }

    /** Confirms the dialog that the last action shows, and waits until what it sends is stored. */
    private JsonObject confirm(String entity, Map<String, String> query, String sent) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> backend.stored(entity, query) != null && backend.stored(entity, query).toString().contains(sent));
        return backend.stored(entity, query).getAsJsonObject().getAsJsonObject("InputForm");
    }

    @Test
    public void aStartedMatchIsSentAsFinalWithoutADisciplineStatus() {
        Retrofit client = HttpApiCallerFactory.entity(activity, true);
        args.putBoolean("matchStarted", true);
        args.putAll(ArgsUtil.asBundle(client.create(MatchFormInfoService.class).getMatchFormInfo("CLUB-1", "PERSON-1", "MATCH-2").blockingGet(), MatchFormInfo.class));
        args.putAll(ArgsUtil.asBundle(client.create(MatchFormOfficialsFormService.class).getMatchFormOfficialsForm("CLUB-1", "PERSON-1", "MATCH-2").blockingGet(), MatchFormOfficialsForm.class));
        args.putAll(ArgsUtil.asBundle(client.create(MatchFormMatchEventsFormService.class).getMatchFormMatchEventsForm("CLUB-1", "PERSON-1", "MATCH-2").blockingGet(), MatchFormMatchEventsForm.class));
        FinalizeMatchNewFragment finalise = new FinalizeMatchNewFragment();
        open(finalise);

        assertTrue(finalise.requireView().findViewById(R.id.final_approve).isEnabled());
        finalise.requireView().findViewById(R.id.final_approve).performClick();
        JsonObject stored = confirm("matchform/FinalizeMatchForm", Map.of("Domain", "CLUB-1", "PersonId", "PERSON-1"), "Status");

        assertEquals("FINAL", stored.get("Status").getAsString());
    }

    @Test
    public void theSimpleFormSendsTheScoreForFinalApproval() {
        SimpleMatchFormFragment simple = new SimpleMatchFormFragment();
        open(simple);
        ((EditText) simple.requireView().findViewById(R.id.home_score_edit)).setText("2");
        ((EditText) simple.requireView().findViewById(R.id.away_score_edit)).setText("1");
        simple.requireView().findViewById(R.id.final_approve).performClick();
        JsonObject input = confirm("matchform/SimpleMatchForm", Map.of("Domain", "CLUB-1", "PersonId", "PERSON-1", "PublicMatchId", "MATCH-2"),
                "\"FinalApprove\":true");

        assertTrue(input.get("FinalApprove").getAsBoolean());
        assertEquals(2, input.get("HomeScore").getAsInt());
        assertEquals(1, input.get("AwayScore").getAsInt());
    }

    @Test
    public void aMatchCancelledWithAReasonIsSentAsSuspended() {
        open(new MatchFormFragment());
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.cancel_action, 0);
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FinalizeMatchNewFragment);
        FinalizeMatchNewFragment finalise = loaded((FinalizeMatchNewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        assertFalse(finalise.requireView().findViewById(R.id.final_approve).isEnabled());

        finalise.requireView().findViewById(R.id.include_status_reason).performClick();
        waitUntil(() -> reasons() != null && showing(reasons(), "Not played") != null);
        showing(reasons(), "Not played").performClick();
        waitUntil(() -> showing(finalise.requireView().findViewById(R.id.include_status_reason), "Not played") != null);
        finalise.requireView().findViewById(R.id.final_approve).performClick();
        JsonObject input = confirm("matchform/FinalizeMatchForm", Map.of("Domain", "CLUB-1", "PersonId", "PERSON-1"), "SUSPENDED");

        assertEquals("SUSPENDED", input.get("Status").getAsString());
        assertEquals("NOP", input.get("DisciplineStatus").getAsString());
    }
}
