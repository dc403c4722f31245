/*
 * Robolectric tests that fill in and send a questionnaire through its screen, with StandInBackend
 * as the server. Each test signs in and fetches questionnaire Q-1 of type FAIRPLAY through the
 * app's own service, or opens it from the drawer's list. Answers are set directly on the screen's
 * model, then the send button, the back press or a dialog's positive button is pressed. stored
 * reports a questionnaire only once the backend holds one with an Action, so tests can wait for it
 * and read the action and values that were sent.
 */
package com.priverix.sportlinked.questionnaire;

import static com.priverix.sportlinked.testing.ScreenHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.questionnaire.datamodel.QuestionnaireEntity;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.priverix.sportlinked.questionnaire.service.QuestionnaireResultService;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Filling in and sending a questionnaire: an incomplete one is not sent; a complete one is stored
 * by the stand-in with the answers and the action SEND; leaving with changes saves them (SAVE);
 * one sent from the drawer's list is listed there as sent.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireScreenTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    private QuestionnaireFragment open() {
        // Fetches the questionnaire synchronously with the application context and passes it to
        // the screen through ArgsUtil's bundle; the two nulls are the service's last two
        // arguments.
        Questionnaire questionnaire = HttpApiCallerFactory.entity(RuntimeEnvironment.getApplication(), false)
                .create(QuestionnaireResultService.class).getQuestionnaireResult("Q-1", "FAIRPLAY", null, null).blockingGet();
        QuestionnaireFragment screen = new QuestionnaireFragment();
        screen.setArguments(ArgsUtil.asBundle(questionnaire, Questionnaire.class));
        // Shows the screen through ScreenHost rather than in the navigation activity.
        ScreenHost.show(screen);
        return screen;
    }

    private static void pressSend(QuestionnaireFragment screen) {
        RecyclerView list = screen.requireView().findViewById(R.id.list);
        // The send button sits in the list's last row. The list is scrolled and allowed to settle
        // first, because findViewByPosition returns null for a row that is not bound.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ScreenHost.idle();
        list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1).findViewById(R.id.button_send).performClick();
        ScreenHost.idle();
    }

    private JsonElement stored() {
        // The stored questionnaire is looked up by questionnaire id, type and match id.
        Map<String, String> key = new HashMap<>();
        key.put("QuestionnaireId", "Q-1");
        key.put("Type", "FAIRPLAY");
        key.put("PublicMatchId", "MATCH-1");
        JsonElement body = backend.stored("questionnaire/Questionnaire", key);
        // A body without an Action field counts as nothing stored, so waiting on stored ends only
        // when a send or a save has reached the backend.
        return body != null && body.getAsJsonObject().has("Action") ? body : null;
    }

    @Test
    public void incompleteQuestionnaireIsNotSent() {
        // Signs in before open, since open fetches the questionnaire from the backend.
        backend.signIn();
        QuestionnaireFragment screen = open();

        pressSend(screen);

        // An incomplete questionnaire opens no confirmation dialog and stores no action.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(stored());
    }

    @Test
    public void answeredQuestionnaireIsSentAndStored() {
        backend.signIn();
        QuestionnaireFragment screen = open();
        // Answers the first two questions and selects the second option of the fourth, which makes
        // the questionnaire complete for the send to proceed.
        screen.questionnaire.questionList.get(0).value = "4";
        screen.questionnaire.questionList.get(1).value = "7";
        screen.questionnaire.questionList.get(3).questionSelectionList.get(1).selected = true;

        pressSend(screen);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The confirmation's positive button starts the send; the stored body appears
        // asynchronously.
        waitUntil(() -> stored() != null);
        assertEquals("SEND", stored().getAsJsonObject().get("Action").getAsString());
        // The first answer is stored as the Value of the first entry in the Question array.
        assertEquals("4", stored().getAsJsonObject().getAsJsonArray("Question").get(0).getAsJsonObject().get("Value").getAsString());
    }

    @Test
    public void leavingWithChangesSavesThem() {
        backend.signIn();
        // This test runs in the navigation activity, so a back press reaches the screen that was
        // opened through the content frame.
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        Questionnaire questionnaire = HttpApiCallerFactory.entity(activity, false)
                .create(QuestionnaireResultService.class).getQuestionnaireResult("Q-1", "FAIRPLAY", null, null).blockingGet();
        QuestionnaireFragment screen = new QuestionnaireFragment();
        screen.setArguments(ArgsUtil.asBundle(questionnaire, Questionnaire.class));
        ((BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).openFragment(screen);
        waitUntil(screen::isResumed);
        // as the rating row reports an answer
        screen.questionnaire.questionList.get(0).value = "3";
        // Reports the change as the row would; a model value set without this call is not known to
        // the screen as a change.
        screen.onQuestionUpdated(screen.questionnaire.questionList.get(0), false);

        // Going back with a change opens a dialog, and its positive button saves.
        activity.onBackPressed();
        ScreenHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Waits for both the stored save and the screen's removal, so leaving and saving are both
        // checked.
        waitUntil(() -> stored() != null && !screen.isAdded());
        assertEquals("SAVE", stored().getAsJsonObject().get("Action").getAsString());
        assertEquals("3", stored().getAsJsonObject().getAsJsonArray("Question").get(0).getAsJsonObject().get("Value").getAsString());
    }

    @Test
    public void aQuestionnaireSentFromTheListIsListedAsSentBackOnIt() {
        backend.signIn();
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        View menu = activity.findViewById(R.id.menu);
        // Waits until the drawer menu shows the Questionnaires entry before clicking it.
        waitUntil(() -> ScreenHost.showing(menu, "Questionnaires") != null);
        ScreenHost.showing(menu, "Questionnaires").performClick();
        // The list is expected to show a single row, whose questionnaire is OPEN.
        waitUntil(() -> content(activity) instanceof PersonalQuestionnairesFragment && ScreenHost.rows(content(activity)) == 1);
        PersonalQuestionnairesFragment list = (PersonalQuestionnairesFragment) content(activity);
        assertEquals(QuestionnaireEntity.Status.OPEN, list.questionnaires.get(0).status);

        // Tapping the row opens the questionnaire screen in place of the list.
        ScreenHost.holder(list, 0).itemView.performClick();
        waitUntil(() -> content(activity) instanceof QuestionnaireFragment && content(activity).isResumed());
        QuestionnaireFragment screen = (QuestionnaireFragment) content(activity);
        screen.questionnaire.questionList.get(0).value = "5";
        screen.questionnaire.questionList.get(1).value = "8";
        screen.questionnaire.questionList.get(3).questionSelectionList.get(1).selected = true;
        pressSend(screen);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Sending returns to the same list instance, which still shows one row but now with status
        // SENT.
        waitUntil(() -> content(activity) == list && list.isResumed() && ScreenHost.rows(list) == 1
                && list.questionnaires.get(0).status == QuestionnaireEntity.Status.SENT);
    }

    /**
     * Returns whatever fragment the activity's content frame currently holds.
     */
    private static Fragment content(NavigationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
