/*
 * Drives the goal wizard of MatchEventCreateFragment on a Robolectric NavigationActivity, with the
 * StandInBackend rule serving the data. The first test builds the wizard's arguments itself from
 * forms fetched through the app's Retrofit services. It then taps the first choice on the team
 * page and on the scorer page, types a minute and checks the event appended to the events form it
 * passed in. The second test reaches the wizard by the match form link, the events screen and its
 * toolbar, adds two goals, saves on back and reopens the events to check the count and the score.
 * Each test signs in before the activity is built.
 */
package com.priverix.sportlinked.matchform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.priverix.sportlinked.matchform.service.MatchFormInfoService;
import com.priverix.sportlinked.matchform.service.MatchFormMatchEventsFormService;
import com.priverix.sportlinked.matchform.service.MatchFormTeamPersonsFormService;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Retrofit;

/**
 * Creating a goal step by step: team, scorer, minute; saved goals show when the events are opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchEventCreateTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Index 0 is the team page, 1 the scorer page and 2 the page with the minute field. The cast
     * is needed because the list's elements are not typed as Fragment here.
     */
    private static Fragment page(MatchEventCreateFragment wizard, int index) {
        return (Fragment) wizard.pageFragments.get(index);
    }

    /** The first choice of the wizard's page, once it shows. */
    private static View firstChoice(MatchEventCreateFragment wizard, int index) {
        // pageFragments is null and a page has no view until the wizard has built them, and the
        // choice list fills later still. All three are checked before child 0 is read, since
        // reading it earlier would fail.
        ScreenHost.waitUntil(() -> wizard.pageFragments != null && page(wizard, index).getView() != null
                && ((LinearLayout) page(wizard, index).requireView().findViewById(R.id.create_list)).getChildCount() > 0);
        return ((LinearLayout) page(wizard, index).requireView().findViewById(R.id.create_list)).getChildAt(0);
    }

    @Test
    public void aGoalIsCreatedFromTeamScorerAndMinute() {
        backend.signIn();
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        Retrofit client = HttpApiCallerFactory.entity(activity, false);
        // Kept in a variable because the checks below read this object's matchEventList. It is
        // expected to hold one seed event, so a size of 2 means the wizard added exactly one.
        MatchFormMatchEventsForm eventsForm = client.create(MatchFormMatchEventsFormService.class).getMatchFormMatchEventsForm("CLUB-1", "PERSON-1", "MATCH-2").blockingGet();
        MatchEvent goal = new MatchEvent("MATCH-2");
        // The type is fixed before the wizard opens, so the event it adds must come out as a GOAL.
        goal.setMatchEventType(MatchEventType.GOAL);
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(client.create(MatchFormInfoService.class).getMatchFormInfo("CLUB-1", "PERSON-1", "MATCH-2").blockingGet(), MatchFormInfo.class));
        // The same call with the home flag true here and false below gives the two team forms,
        // which share one Bundle under the keys "home" and "away".
        args.putAll(ArgsUtil.asBundle(client.create(MatchFormTeamPersonsFormService.class).getMatchFormTeamPersonsForm("CLUB-1", "PERSON-1", "MATCH-2", true, false).blockingGet(), MatchFormTeamPersonsForm.class, "home"));
        args.putAll(ArgsUtil.asBundle(client.create(MatchFormTeamPersonsFormService.class).getMatchFormTeamPersonsForm("CLUB-1", "PERSON-1", "MATCH-2", false, false).blockingGet(), MatchFormTeamPersonsForm.class, "away"));
        args.putAll(ArgsUtil.asBundle(eventsForm, MatchFormMatchEventsForm.class));
        args.putAll(ArgsUtil.asBundle(goal, MatchEvent.class));
        MatchEventCreateFragment wizard = new MatchEventCreateFragment();
        wizard.setArguments(args);
        ((BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).openFragment(wizard);

        // Tapping the first team row moves the wizard on; firstChoice then waits for the scorer
        // page before its first player is tapped.
        firstChoice(wizard, 0).performClick();
        firstChoice(wizard, 1).performClick();
        ScreenHost.waitUntil(() -> page(wizard, 2).getView() != null);
        // the member types the minute into its field
        View minute = page(wizard, 2).requireView().findViewById(R.id.minute);
        // The field must take focus for the key events to reach it; pressing 2 and then 0 yields
        // the minute "20".
        assertTrue(minute.requestFocus());
        minute.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
        minute.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
        page(wizard, 2).requireView().findViewById(R.id.add_event).performClick();
        // add_event does not append at once, so the list size is polled before it is read.
        ScreenHost.waitUntil(() -> eventsForm.matchFormMatchEvents.matchEventList.size() == 2);

        MatchEvent added = eventsForm.matchFormMatchEvents.matchEventList.get(eventsForm.matchFormMatchEvents.matchEventList.size() - 1);
        assertEquals(2, eventsForm.matchFormMatchEvents.matchEventList.size());
        // "TEAM-3" is the team of the first row tapped on page 0. Minute 20 lands in period 1,
        // since the seed's first period runs to minute 35, as MatchFormLogicTest checks.
        assertEquals("TEAM-3", added.publicTeamId);
        assertEquals(MatchEventType.GOAL, added.getMatchEventType());
        assertEquals("20", added.offsetTime);
        assertEquals(Integer.valueOf(1), added.periodId);
    }

    private static Fragment content(NavigationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps the match form's events button and waits for the events it loads. */
    private static MatchEventsFragment openEvents(NavigationActivity activity) {
        ScreenHost.waitUntil(() -> content(activity) instanceof MatchFormFragment);
        // The button is looked up only after loaded() has returned the form, so its view exists.
        ScreenHost.loaded(content(activity)).requireView().findViewById(R.id.to_match_events).performClick();
        ScreenHost.waitUntil(() -> content(activity) instanceof MatchEventsFragment);
        return ScreenHost.loaded((MatchEventsFragment) content(activity));
    }

    /** Adds a goal of the first team by its first player through the toolbar's add item. */
    private static void addGoal(NavigationActivity activity, String minute) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.add_goal, 0);
        // The toolbar's add_goal item replaces the events screen with the wizard in the content
        // frame.
        ScreenHost.waitUntil(() -> content(activity) instanceof MatchEventCreateFragment);
        MatchEventCreateFragment wizard = (MatchEventCreateFragment) content(activity);
        firstChoice(wizard, 0).performClick();
        firstChoice(wizard, 1).performClick();
        // Unlike the first test, which sends key presses, this sets the minute directly with
        // setText.
        ScreenHost.waitUntil(() -> page(wizard, 2).getView() != null);
        ((EditText) page(wizard, 2).requireView().findViewById(R.id.minute)).setText(minute);
        page(wizard, 2).requireView().findViewById(R.id.add_event).performClick();
        // Waiting until the events screen is back and resumed makes the next addGoal's toolbar tap
        // reach the events screen and not the wizard.
        ScreenHost.waitUntil(() -> content(activity) instanceof MatchEventsFragment && content(activity).isResumed());
    }

    @Test
    public void twoSavedGoalsShowWithTheirScoreWhenTheEventsAreOpenedAgain() {
        backend.signIn();
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        NavigationActivity activity = controller.get();
        // Delivering the link to the running activity as a new intent is what puts
        // MatchFormFragment in the content frame for openEvents to wait on.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.clubapp.example/kbhb/matchform/MATCH-2")));
        openEvents(activity);
        // Minutes 31 and 44 fall in period 1 and period 2, by the seed's limits of 35 and 36.
        addGoal(activity, "31");
        addGoal(activity, "44");

        // back asks whether to save the changes
        activity.onBackPressed();
        // ShadowDialog holds the latest dialog shown. Only once it is a showing AlertDialog is its
        // positive button taken as saving the goals.
        ScreenHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MatchEventsFragment events = openEvents(activity);

        // One seed event plus two goals makes 3. The seed score is 0 : 1, as MatchEventsTest
        // reads, so two goals for the first team give a summary that starts with "2 : 1".
        assertEquals(3, events.matchEventsForm.matchFormMatchEvents.matchEventList.size());
        assertTrue(((TextView) events.requireView().findViewById(R.id.summary_score)).getText().toString().startsWith("2 : 1"));
    }
}
