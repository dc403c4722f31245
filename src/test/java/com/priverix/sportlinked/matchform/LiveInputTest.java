package com.priverix.sportlinked.matchform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.matchform.live.LiveInputFragment;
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

import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Retrofit;

/**
 * Live input of the coming match (demo mode, nothing sent), against the stand-in's match form.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveInputTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Every event made here is a TWO_MINUTES event for TEAM-1 in period 1; only its offset
     * differs, and "-1" stands for an event without a minute.
     */
    private static MatchEvent event(String offset) {
        MatchEvent event = new MatchEvent("MATCH-2");
        event.setMatchEventType(MatchEventType.TWO_MINUTES);
        event.publicTeamId = "TEAM-1";
        event.periodId = 1;
        event.offsetTime = offset;
        return event;
    }

    private NavigationActivity activity;
    private MatchFormInfo info;

    /** Opens the live input of the coming match in demo mode, as the match form does. */
    private LiveInputFragment openLive() {
        backend.signIn();
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        Retrofit client = HttpApiCallerFactory.entity(activity, false);
        // CLUB-1 and PERSON-1 are passed as the first two arguments of every form load here.
        MatchFormMatchEventsForm eventsForm = client.create(MatchFormMatchEventsFormService.class).getMatchFormMatchEventsForm("CLUB-1", "PERSON-1", "MATCH-2").blockingGet();
        info = client.create(MatchFormInfoService.class).getMatchFormInfo("CLUB-1", "PERSON-1", "MATCH-2").blockingGet();
        Bundle args = new Bundle();
        args.putBoolean("demo", true);
        // info is kept in a field, so a test can compare against its period list later.
        args.putAll(ArgsUtil.asBundle(info, MatchFormInfo.class));
        // The team persons form loaded with true is stored under "home" and the one loaded with
        // false under "away".
        args.putAll(ArgsUtil.asBundle(client.create(MatchFormTeamPersonsFormService.class).getMatchFormTeamPersonsForm("CLUB-1", "PERSON-1", "MATCH-2", true, false).blockingGet(), MatchFormTeamPersonsForm.class, "home"));
        args.putAll(ArgsUtil.asBundle(client.create(MatchFormTeamPersonsFormService.class).getMatchFormTeamPersonsForm("CLUB-1", "PERSON-1", "MATCH-2", false, false).blockingGet(), MatchFormTeamPersonsForm.class, "away"));
        args.putAll(ArgsUtil.asBundle(eventsForm, MatchFormMatchEventsForm.class));
        LiveInputFragment live = new LiveInputFragment();
        live.setArguments(args);
        ((BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).openFragment(live);
        ScreenHost.loaded(live);
        return live;
    }

    @Test
    public void eventsAreOrderedByMinuteWithUntimedOnesLast() {
        LiveInputFragment live = openLive();
        // The fragment's own event list is changed in place, so updateFragments works on exactly
        // these three events.
        List<MatchEvent> events = live.getMatchEvents().matchEventList;
        events.clear();
        events.addAll(List.of(event("12"), event("-1"), event("5")));
        live.updateFragments();

        // The list now sorts in place by minute: "12", "-1", "5" becomes "5", "12", "-1", with the
        // untimed event last.
        assertEquals(List.of("5", "12", "-1"), events.stream().map(e -> e.offsetTime).collect(Collectors.toList()));
    }

    @Test
    public void leavingTheLiveScreenLetsTheScreenTurnOff() {
        openLive();
        // The flag is set on the activity's window while the live screen is shown.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        activity.onBackPressed();
        // The back press is processed asynchronously, so the test waits until the live screen has
        // left the content frame.
        ScreenHost.waitUntil(() -> !(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LiveInputFragment));
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void anIncompleteScoreboardStateKeepsThePeriodOfTheLastValidOne() {
        LiveInputFragment live = openLive();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        // The scoreboard is marked connected first; then a full state follows with a 1-0 score,
        // period 2 and 40:00 on a clock counting up.
        broadcasts.sendBroadcast(new Intent("com.priverix.sportlinked.scoreboard.UPDATE_CONNECTION").putExtra("isConnected", true));
        Intent state = new Intent("com.priverix.sportlinked.scoreboard.UPDATE_SCOREBOARD").putExtra("homeScore", 1).putExtra("awayScore", 0)
                .putExtra("period", 2).putExtra("clockHours", 0).putExtra("clockMinutes", 40).putExtra("clockSeconds", 0).putExtra("isDescending", false);
        broadcasts.sendBroadcast(state);
        // Idling delivers this broadcast before the same Intent object loses its period extra.
        // LocalBroadcastManager queues the Intent itself, not a copy.
        ScreenHost.idle();
        state.removeExtra("period");
        // The same state without a period is the incomplete one.
        broadcasts.sendBroadcast(state);
        ScreenHost.idle();

        MatchEvent event = new MatchEvent("MATCH-2");
        live.addEvent(event);
        // Period 2 from the last complete state maps to the second entry, index 1, of the match's
        // period list with extra and penalty time included. The new event gets that period id.
        assertEquals(info.matchPeriodList(true, true).get(1).periodId, event.periodId);
    }
}
