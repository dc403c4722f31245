package com.priverix.sportlinked.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.about.AboutFragment;
import com.priverix.sportlinked.club.ClubFragment;
import com.priverix.sportlinked.club.tournament.ClubTournamentFragment;
import com.priverix.sportlinked.digitalpass.DigitalPassActivity;
import com.priverix.sportlinked.favorites.FavoritesFragment;
import com.priverix.sportlinked.match.MatchResultFragment;
import com.priverix.sportlinked.match.manofthematch.ManOfTheMatchVoteFragment;
import com.priverix.sportlinked.matchform.MatchFormFragment;
import com.priverix.sportlinked.networking.TokenUtil;
import com.priverix.sportlinked.official.OfficialFragment;
import com.priverix.sportlinked.program.MatchDetailsFragment;
import com.priverix.sportlinked.questionnaire.QuestionnaireFragment;
import com.priverix.sportlinked.setup.SplashScreen;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.training.TrainingDetailsFragment;
import com.priverix.sportlinked.user.UserFragment;
import com.priverix.sportlinked.user.UserTransfersFragment;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Map;


/**
 * The shell after sign-in against the stand-in: its drawer menu, deep links and notification
 * intents each open their screen; a failed menu load offers reload and login-again.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    private ActivityController<NavigationActivity> controller;
    private NavigationActivity activity;

    private void start() {
        backend.signIn();
        // setup drives the activity through create, start and resume, so the menu load is under
        // way when the wait begins.
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        activity = controller.get();
        ViewGroup menu = activity.findViewById(R.id.menu);
        // Having children is not enough on its own: both named entries must also be visible before
        // tests tap them or compare against the menu.
        ScreenHost.waitUntil(() -> menu.getChildCount() > 0 && shown("Official") && shown("Rivals H1"));
    }

    /** Whether the menu shows this entry yet (the favourites come in a later load). */
    private boolean shown(String title) {
        try {
            // item throws when no entry has the title, which here just means it has not loaded
            // yet.
            return item(title).getVisibility() == View.VISIBLE;
        } catch (AssertionError notYet) {
            return false;
        }
    }

    private View item(String title) {
        ViewGroup menu = activity.findViewById(R.id.menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Only direct children of R.id.menu are searched, and children lacking R.id.text are
            // skipped rather than failing.
            TextView text = menu.getChildAt(i).findViewById(R.id.text);
            if (text != null && title.contentEquals(text.getText())) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    private Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Does what the member does, then waits for another screen to open in the content column. */
    private Fragment opens(Runnable action, Class<? extends Fragment> expected) {
        Fragment before = content();
        action.run();
        // All three conditions are needed, because the old fragment stays until the transaction
        // runs, the frame can be empty in between, and a new fragment can be present before it
        // resumes.
        ScreenHost.waitUntil(() -> content() != before && content() != null && content().isResumed());
        // Compared by exact class, so a subclass of the expected fragment would fail.
        assertEquals(expected, content().getClass());
        return content();
    }

    private Fragment tap(String title, Class<? extends Fragment> expected) {
        // menu taps are throttled for one open delay
        pause(NavigationActivity.BETWEEN_FRAGMENT_OPEN_DELAY + 100);
        return opens(() -> item(title).performClick(), expected);
    }

    private Fragment link(String path, Class<? extends Fragment> expected) {
        // Every link shares the same scheme, host and first segment, and the path argument
        // supplies the rest, including a bare query as in the match_result case.
        return opens(() -> controller.newIntent(new Intent(Intent.ACTION_VIEW,
            Uri.parse("https://apps.clubapp.example/kbhb" + path))), expected);
    }

    private Fragment push(String type, String detailsKey, Class<? extends Fragment> expected) {
        // An explicit intent back to NavigationActivity carrying only the type and detailskey
        // extras.
        return opens(() -> controller.newIntent(new Intent(activity, NavigationActivity.class)
            .putExtra("type", type).putExtra("detailskey", detailsKey)), expected);
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        start();
        // Program and Standings open the same fragment and differ only in the tab argument.
        assertEquals("program", tap("Program", UserFragment.class).requireArguments().getString("tab"));
        assertEquals("standings", tap("Standings", UserFragment.class).requireArguments().getString("tab"));
        tap("All favourites", FavoritesFragment.class);
        tap("Rivals H1", TeamFragment.class);
        tap("Official", OfficialFragment.class);
        tap("Settings", MainPreferencesFragment.class);
        assertTrue(tap("Terms and privacy", AboutFragment.class).requireArguments().getBoolean("terms"));
        tap("Home", HomeFragment.class);
        // no club of the member runs the club app: its section and slots stay hidden
        assertEquals(View.GONE, item("CLUB").getVisibility());

        // Digital pass starts a separate activity instead of replacing the content fragment, so it
        // bypasses opens and is checked through the next started activity. The pause still comes
        // first because of the throttle.
        pause(NavigationActivity.BETWEEN_FRAGMENT_OPEN_DELAY + 100);
        item("Digital pass").performClick();
        assertEquals(DigitalPassActivity.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        start();
        Fragment details = link("/match_details/MATCH-2/transport", MatchDetailsFragment.class);
        assertEquals("transport", details.requireArguments().getString("tab"));
        link("/team/TEAM-1", TeamFragment.class);
        link("/club_details/CLUB-1", ClubFragment.class);
        link("/tournament/TOURNAMENT-1", ClubTournamentFragment.class);
        link("/matchform/MATCH-2", MatchFormFragment.class);
        // This link has no path beyond the base and carries the same type and detailskey pair as
        // the notification intents, here as query parameters.
        link("?type=match_result&detailskey=MATCH-1", MatchResultFragment.class);
        link("/settings", MainPreferencesFragment.class);
        link("/home", HomeFragment.class);
    }

    @Test
    public void aLinkWithoutAPathKeepsTheShownScreen() {
        start();
        Fragment shown = content();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.clubapp.example")));
        // No new fragment is expected, so the test idles once instead of waiting, then checks that
        // the very same instance is still shown.
        ScreenHost.idle();
        assertSame(shown, content());
    }

    @Test
    public void notificationsOpenTheirScreens() {
        start();
        // a match of the member and the child opens as the member's
        assertTrue(ArgsUtil.fromArgs(push("PROGRAMITEM_MATCH", "MATCH-2", MatchDetailsFragment.class).requireArguments(), UserChildPerspective.class).isUser());
        push("MATCH_LIVE_UPDATE", "MATCH-3", MatchResultFragment.class);
        push("PROGRAMITEM_TRAINING", "TRAINING-1", TrainingDetailsFragment.class);
        push("QUESTIONNAIRE", "QUESTIONNAIRE-1", QuestionnaireFragment.class);
        push("TRANSFER", "TRANSFER-1", UserTransfersFragment.class);
        // MOTM_RTV packs two ids into detailskey, the match and then the team, separated by a
        // comma.
        push("MOTM_RTV", "MATCH-3,TEAM-1", ManOfTheMatchVoteFragment.class);
        // a general notification follows its link into the app
        push("GENERAL", "N-2", TeamFragment.class);
    }

    @Test
    public void theManOfTheMatchVoteOffersTheTeamsPlayersOfTheMatchAndHomeNoLongerAsksForIt() {
        start();
        Fragment vote = push("MOTM_RTV", "MATCH-3,TEAM-1", ManOfTheMatchVoteFragment.class);
        ListView candidates = vote.requireView().findViewById(R.id.man_of_the_match_candidates);
        // The adapter is set some time after the fragment resumes, so the test waits for it before
        // counting.
        ScreenHost.waitUntil(() -> candidates.getAdapter() != null);
        // the notification names the member himself; his team mate is offered too
        assertEquals(2, candidates.getAdapter().getCount());
        assertEquals("Kees de Vries", candidates.getAdapter().getItem(1));

        // Clicks position 1 with id 1; no row view is passed, so the list's click listener
        // receives null for the view.
        candidates.performItemClick(null, 1, 1);
        // The vote is looked up under the match and team query parameters, and polling lets the
        // asynchronous write finish first.
        ScreenHost.waitUntil(() -> backend.stored("match/ManOfTheMatchVote", Map.of("PublicMatchId", "MATCH-3", "PublicTeamId", "TEAM-1")) != null);
        assertEquals("PERSON-3", backend.stored("match/ManOfTheMatchVote", Map.of("PublicMatchId", "MATCH-3", "PublicTeamId", "TEAM-1"))
            .getAsJsonObject().get("PersonId").getAsString());

        // back on home, the request to vote is gone
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        // No back press is issued here, so the wait also requires the flow to return to home on
        // its own, with home resumed and its adapter items free of the vote request.
        ScreenHost.waitUntil(() -> content() == home && home.isResumed()
            && home.adapter.items.stream().noneMatch(item -> item instanceof UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onALargeLandscapeScreenTheMenuStaysAndDetailsOpenInTheSecondColumn() {
        start();
        assertNull(activity.findViewById(R.id.drawer_layout));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.left_drawer).getVisibility());
        BaseFragment team = (BaseFragment) tap("Rivals H1", TeamFragment.class);

        UserFragment details = new UserFragment();
        team.showFragment(details, true, false, false);
        ScreenHost.waitUntil(details::isResumed);
        assertSame(details, activity.getSupportFragmentManager().findFragmentById(R.id.content_frame_2));
        assertSame(team, content());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_container_2).getVisibility());
    }

    @Test
    public void aFailedMenuLoadOffersReloadAndLoginAgainWhichWipesAndRestarts() throws Exception {
        backend.signIn();
        // The port is remembered before stopping so that the restarted server answers at the same
        // url.
        int port = Uri.parse(backend.url()).getPort();
        backend.server().stop();
        // The activity is built after the stop, so its very first menu load fails.
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        activity = controller.get();
        View failed = activity.findViewById(R.id.menu_failed_loading);
        ScreenHost.waitUntil(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.menu).getVisibility());

        backend.server().start(port);
        activity.findViewById(R.id.reload_menu).performClick();
        ScreenHost.waitUntil(() -> activity.findViewById(R.id.menu).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failed.getVisibility());

        activity.findViewById(R.id.login_again).performClick();
        // Login again clears the token at once, while the finishing activity and the SplashScreen
        // start show the restart.
        assertNull(TokenUtil.getToken(activity));
        assertTrue(activity.isFinishing());
        assertEquals(SplashScreen.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void pause(long millis) {
        // Spins on ScreenHost.idle rather than sleeping, so queued main-thread work keeps running
        // until the wall-clock deadline passes.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ScreenHost.idle();
        }
    }
}
