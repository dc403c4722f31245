/*
 * Checks the home view model's feed against the StandInBackend rule. setUp makes a fresh
 * Robolectric activity, clears HomeViewModel's cache and then takes the instance every test uses.
 * The run helper drives each refresh Completable to its end, and count tallies feed items by type.
 * The tests cover the feed's order after a signed-in load, hiding items across a reload, and a
 * load that fails because nobody signed in.
 */
package com.priverix.sportlinked.home.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.priverix.sportlinked.home.helper.HomeItem;
import com.priverix.sportlinked.home.unionnews.datamodel.CrowdFundingNewsItem;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.user.homecontent.logic.UserNotification;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Completable;
import io.reactivex.observers.TestObserver;

/**
 * The home feed as the home screen lists it, loaded from the stand-in's seed home content.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeViewModelTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    private Activity activity;
    private HomeViewModel homeViewModel;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs before getInstance, so the instance taken on the next line is fetched after the
        // cache has been cleared for this test.
        HomeViewModel.clearCache();
        homeViewModel = HomeViewModel.getInstance(activity);
    }

    /**
     * Subscribes, then alternates a 10 ms sleep with idling the main looper, so results posted
     * back to the main thread get delivered. The observer is returned even if it never terminated,
     * so a stuck load fails at the caller's assertion instead of hanging.
     */
    private TestObserver<Void> run(Completable completable) throws InterruptedException {
        TestObserver<Void> observer = completable.test();
        // The wait is bounded: at most 500 rounds of 10 ms, about 5 seconds.
        for (int i = 0; i < 500 && !observer.isTerminated(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    /**
     * isInstance also counts subclasses of the given type, not only exact matches.
     */
    private int count(Class<?> type) {
        int count = 0;
        for (HomeItem item : homeViewModel.items) {
            if (type.isInstance(item)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void feedHasTheCardsOnTopThenNewsAndNotificationsNewestFirst() throws InterruptedException {
        backend.signIn();
        run(homeViewModel.refresh(activity, false)).assertComplete();

        // The cast throws if anything other than the competition card comes first, so it also
        // checks the order.
        UserHomeContent.HomeCompetitionData competitionData = (UserHomeContent.HomeCompetitionData) homeViewModel.items.get(0);
        assertEquals("MATCH-2", competitionData.nextMatch.match.publicMatchId);
        assertEquals("PERSON-1", competitionData.nextMatchUserChildPerspective.getPersonId());
        assertEquals(2, ((CrowdFundingNewsItem) homeViewModel.items.get(1)).size());
        assertEquals(2, count(NewsItem.class));
        assertEquals(10, count(UserNotification.class));
        // Starts at i = 3, so the first pair compared is items 2 and 3; the cards at 0 and 1 are
        // kept out of the newest-first check.
        for (int i = 3; i < homeViewModel.items.size(); i++) {
            assertTrue(homeViewModel.items.get(i - 1).getTimestamp() >= homeViewModel.items.get(i).getTimestamp());
        }
        assertEquals("sentiment", homeViewModel.getSentimentImage().hash);
        assertFalse(homeViewModel.isAssociationNewsEditorAllowed);
    }

    @Test
    public void hiddenNotificationStaysHiddenAfterAReload() throws InterruptedException {
        backend.signIn();
        run(homeViewModel.refresh(activity, false)).assertComplete();
        // Taken from the loaded home content rather than from the feed, so the test hides an
        // object the feed was built from.
        HomeItem clubNotification = homeViewModel.getHomeContent().notifications.clubNotificationList.get(0);
        HomeItem competitionData = homeViewModel.items.get(0);

        homeViewModel.setHidden(activity, clubNotification);
        homeViewModel.setHidden(activity, competitionData);
        assertEquals(9, count(UserNotification.class));
        assertFalse(homeViewModel.items.contains(clubNotification));
        // Hiding the competition card does not move it: it stays at index 0 while the notification
        // count drops from 10 to 9.
        assertEquals(competitionData, homeViewModel.items.get(0));

        run(homeViewModel.refresh(activity, false)).assertComplete();
        assertEquals(9, count(UserNotification.class));
        // After the reload no ClubNotification is back in the feed, so the hidden state outlives
        // the refresh.
        assertEquals(0, count(UserHomeContent.Notifications.ClubNotification.class));
    }

    @Test
    public void failedLoadReachesTheCallerAndLeavesTheFeedEmpty() throws InterruptedException {
        run(homeViewModel.refresh(activity, false)).assertError(Throwable.class);

        assertTrue(homeViewModel.items.isEmpty());
        assertEquals(null, homeViewModel.getHomeContent());
    }
}
