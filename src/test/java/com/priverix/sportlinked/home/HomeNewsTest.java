/*
 * Drives the home feed through a hand-built HomeFragmentTest fixture. The test borrows that
 * fixture's activity, home fragment and item and row lookups instead of starting a screen of its
 * own, and each wait checks which fragment sits in R.id.content_frame.
 */
package com.priverix.sportlinked.home;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.InternalNewsDetailsFragment;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Opening a news item from the home feed: an external one in the in-app browser, an internal one
 * in its details.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    private final HomeFragmentTest feed = new HomeFragmentTest();

    @Before
    public void setUp() throws InterruptedException {
        // The fixture is made with new, so JUnit runs no rules on it. It gets this class's
        // rule-managed backend before its own setUp, which therefore has to come second.
        feed.backend = backend;
        feed.setUp();
    }

    private Fragment content() {
        return feed.activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void externalNewsOpensInTheAppBrowserAndInternalNewsItsDetails() throws InterruptedException {
        NewsItem internal = feed.item(NewsItem.class, 0);
        NewsItem external = feed.item(NewsItem.class, 1);
        // Guards the test's premise that feed item 0 is the internal kind; otherwise the read-more
        // click below would exercise a different path.
        assertTrue(internal.isNewsTypeInternal());

        feed.row(external).itemView.performClick();
        ScreenHost.waitUntil(() -> content() instanceof InternalWebViewFragment);

        // back on the feed, whose rows open from the shown home screen only
        feed.activity.onBackPressed();
        ScreenHost.waitUntil(() -> content() == feed.home && feed.home.isResumed());
        feed.row(internal).itemView.findViewById(R.id.button_read_more).performClick();
        ScreenHost.waitUntil(() -> content() instanceof InternalNewsDetailsFragment);
    }
}
