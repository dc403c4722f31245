/*
 * Tests HomeFragment inside the navigation activity against the seed home content of the backend
 * rule. setUp signs in, clears HomeViewModel's cache, builds the activity, finds the fragment
 * tagged "home" and waits until its adapter holds items. The helpers read that adapter directly:
 * viewTypes lists each item's view type, item finds the nth item of a class, and row creates and
 * binds a holder for one item outside any list. The tests edit stored backend data, menu toggles
 * or a card's fields, then check the adapter's items, a bound row or which fragment opened.
 */
package com.priverix.sportlinked.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonParser;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.helper.HomeItem;
import com.priverix.sportlinked.home.viewholder.BaseHomeItemViewHolder;
import com.priverix.sportlinked.home.viewmodel.HomeViewModel;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.priverix.sportlinked.share.PlayerOfTheMatchShareDialogFragment;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.user.homecontent.logic.UserNotification;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The home screen as the main screen opens it, against the stand-in's seed home content.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    NavigationActivity activity;
    HomeFragment home;


    @Before
    public void setUp() throws InterruptedException {
        backend.signIn();
        // Cleared before the activity is built, so the home screen cannot show content cached by
        // an earlier test.
        HomeViewModel.clearCache();
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        // Loading finishes after setup() returns, so the tests wait until the adapter has items.
        ScreenHost.waitUntil(() -> !home.adapter.items.isEmpty());
    }

    private List<Integer> viewTypes() {
        List<Integer> viewTypes = new ArrayList<>();
        for (HomeItem item : home.adapter.items) {
            viewTypes.add(home.adapter.getItemViewType(item));
        }
        return viewTypes;
    }

    <T extends HomeItem> T item(Class<T> type, int index) {
        for (HomeItem item : home.adapter.items) {
            // index-- compares first and then decrements, so index counts matches to skip: for
            // item(X, 1) the first X turns index from 1 to 0 and is skipped, and the second X
            // matches.
            if (type.isInstance(item) && index-- == 0) {
                return type.cast(item);
            }
        }
        // Thrown when fewer matching items exist than the index asks for, so a test fails with the
        // class name.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A row of the feed as the list binds it. */
    BaseHomeItemViewHolder row(HomeItem item) {
        // The FrameLayout is only a parent for inflating the row; the holder is never attached to
        // it or to the real list.
        FrameLayout parent = new FrameLayout(activity);
        // The view type is looked up the same way the adapter does, so each item gets the holder
        // the list would create.
        BaseHomeItemViewHolder viewHolder = (BaseHomeItemViewHolder) home.adapter.onCreateCustomContentViewHolder(parent, home.adapter.getItemViewType(item));
        home.adapter.bindHomeItem(viewHolder, item);
        return viewHolder;
    }

    @Test
    public void feedShowsTheCompetitionCardTheNewsAndEachNotificationKind() {
        List<Integer> viewTypes = viewTypes();

        // competition card and crowdfunding on top, then news (16), club (3), match change (9),
        // final result (8), player of the match vote (13) and winner (15), questionnaire (20),
        // program match (24) and general notifications, two of them linked to an item (30)
        assertEquals(Arrays.asList(12, 17), viewTypes.subList(0, 2));
        assertTrue(viewTypes.containsAll(Arrays.asList(16, 3, 9, 8, 13, 15, 20, 24, 30)));
        // Fourteen items in the seed feed; the refresh and hide tests count from this number.
        assertEquals(14, viewTypes.size());
        assertFalse(viewTypes.contains(-1));

        // every row binds; the vote request names its team
        for (HomeItem item : home.adapter.items) {
            // Binding every item checks that none throws; the returned holders are dropped.
            row(item);
        }
        TextView vote = row(item(UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification.class, 0)).itemView.findViewById(R.id.title);
        assertEquals("Vote for the player of the match of Heren 1", vote.getText().toString());
    }

    @Test
    public void swipeToRefreshShowsWhatTheServerHasNow() throws InterruptedException {
        // Edits the backend's stored home content in place, so the next fetch returns the extra
        // news item.
        backend.stored("user/UserHomeContent", Map.of()).getAsJsonObject().getAsJsonArray("NewsItem").add(JsonParser.parseString(
                "{\"PublicNewsItemId\":\"NEWS-3\",\"NewsType\":\"EXTERNAL\",\"Title\":\"The pitch is open again\",\"PublishDate\":\"2026-12-15T09:00:00+0100\"}"));

        home.onSwipeRefresh();

        // Fifteen is the seed's fourteen plus the added news item.
        ScreenHost.waitUntil(() -> home.adapter.items.size() == 15);
        assertEquals("The pitch is open again", item(NewsItem.class, 0).title);
    }

    @Test
    public void competitionCardWithoutALastResultShowsTheStandingsAfterTheNextMatch() {
        UserHomeContent.HomeCompetitionData card = item(UserHomeContent.HomeCompetitionData.class, 0);
        // The card is the same object the adapter holds; clearing previousMatch here changes what
        // row(card) binds.
        card.previousMatch = null;

        FragmentStateAdapter pages = (FragmentStateAdapter) ((ViewPager2) row(card).itemView.findViewById(R.id.pager)).getAdapter();

        // Without a last result there are two pages: the next match, then the standings.
        assertEquals(2, pages.getItemCount());
        assertTrue(pages.createFragment(0) instanceof NextMatchFragment);
        assertTrue(pages.createFragment(1) instanceof CurrentStandingsFragment);
    }

    @Test
    public void feedTogglesLeaveOutNotificationsOrNews() throws InterruptedException {
        RoboMenuItem notifications = new RoboMenuItem(R.id.show_notifications);
        notifications.setChecked(true);
        // The item comes in checked, and the stored preference reads false afterwards, so handling
        // a checked item turns the notifications off.
        assertTrue(home.onOptionsItemSelected(notifications));

        // The default passed is true, so false here means the handler actually wrote the
        // preference.
        assertFalse(activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getBoolean("homeShowNotifications", true));
        for (HomeItem item : home.adapter.items) {
            assertFalse(item instanceof UserNotification);
        }

        RoboMenuItem news = new RoboMenuItem(R.id.show_news);
        news.setChecked(true);
        assertTrue(home.onOptionsItemSelected(news));
        // With news hidden as well, only the competition card is left, the crowdfunding item
        // included in what goes.
        ScreenHost.waitUntil(() -> home.adapter.items.size() == 1);
        assertTrue(home.adapter.items.get(0) instanceof UserHomeContent.HomeCompetitionData);
    }

    @Test
    public void longPressHidesANotificationOnceConfirmed() {
        UserHomeContent.Notifications.ClubNotification clubNotification = item(UserHomeContent.Notifications.ClubNotification.class, 0);

        // performLongClick returns true only when a long-click listener handled it.
        assertTrue(row(clubNotification).itemView.performLongClick());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the removal that follows the confirmation takes effect before
        // the items are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(home.adapter.items.contains(clubNotification));
        // Thirteen is the seed's fourteen minus the hidden notification.
        assertEquals(13, home.adapter.items.size());
    }

    @Test
    public void playerOfTheMatchShareOpensTheShareDialog() throws InterruptedException {
        BaseHomeItemViewHolder winner = row(item(UserHomeContent.Notifications.ManOfTheMatchWinnerNotification.class, 0));

        winner.itemView.findViewById(R.id.share).performClick();

        // The share dialog is added as a fragment, so this polls the fragment manager's list until
        // one of that class appears.
        ScreenHost.waitUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PlayerOfTheMatchShareDialogFragment) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void theFavouritesBarShowsMyFavouritesAndATapOpensOne() {
        ViewGroup bar = home.favoritesBarFragment.requireView().findViewById(R.id.favorites);
        // showing returns the bar's view with that text, or null, so this waits until the
        // favourites have loaded.
        ScreenHost.waitUntil(() -> ScreenHost.showing(bar, "Rivals H1") != null);
        assertTrue(ScreenHost.showing(bar, "HC Rivals") != null);

        ScreenHost.showing(bar, "Rivals H1").performClick();
        // The tap on the team favourite is expected to replace content_frame with a TeamFragment.
        ScreenHost.waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TeamFragment);
    }
}
