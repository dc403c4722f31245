/*
 * Drives a tournament screen's news tab through its views against the backend rule. openNewsTab
 * signs in and builds the navigation activity. It opens a ClubTournamentFragment whose arguments
 * carry the tournament and the member perspective, then takes the first sub-fragment as the news
 * tab. Each test clicks a row, its edit button or its delete button, fills the editor or confirms
 * the dialog, and waits for the news list or the backend's stored record to change. current()
 * returns whatever fragment fills content_frame, which is how the tests see the editor open and
 * close.
 */
package com.priverix.sportlinked.club.tournament;

import static com.priverix.sportlinked.testing.ScreenHost.holder;
import static com.priverix.sportlinked.testing.ScreenHost.rows;
import static com.priverix.sportlinked.testing.ScreenHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentNewsItem;
import com.priverix.sportlinked.home.NavigationActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/**
 * An editor of a tournament's news adds, edits and deletes items from the tournament screen's news tab;
 * the tab, loaded anew, shows the change.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubTournamentNewsTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    private NavigationActivity activity;
    /**
     * The news tab; its news field holds the loaded items that the assertions read.
     */
    private ClubTournamentNewsFragment news;

    @Before
    public void openNewsTab() {
        backend.signIn();
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        Bundle args = new Bundle();
        // Both objects are merged into one Bundle, so the screen receives the tournament and the
        // perspective together.
        args.putAll(ArgsUtil.asBundle(new ClubTournament("TOURNAMENT-1", "Christmas tournament"), ClubTournament.class));
        args.putAll(ArgsUtil.asBundle(ScreenHost.perspective(), UserChildPerspective.class));
        ClubTournamentFragment screen = new ClubTournamentFragment();
        screen.setArguments(args);
        ((BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).openFragment(screen);
        // Sub-fragment 0 is the news tab; it is taken before it has loaded, hence the wait below.
        news = (ClubTournamentNewsFragment) screen.getSubFragments().get(0);
        // the "new item" row above the one item
        waitUntil(() -> news.isResumed() && rows(news) == 2);
    }

    @Test
    public void anAddedItemIsListed() {
        // Row 0 is the "new item" row, so a click opens an empty editor rather than an existing
        // item.
        holder(news, 0).itemView.performClick();
        waitUntil(() -> current() instanceof ClubTournamentNewsItemFragment);
        ClubTournamentNewsItemFragment editor = (ClubTournamentNewsItemFragment) current();
        ((EditText) editor.requireView().findViewById(R.id.title)).setText("Finals at 16:00");
        ((EditText) editor.requireView().findViewById(R.id.text)).setText("The final starts an hour later.");
        editor.requireView().findViewById(R.id.save).performClick();

        // Three rows means the new-item row plus the old and the added item; waiting also for the
        // editor to leave makes sure the tab has reloaded after saving.
        waitUntil(() -> !editor.isAdded() && rows(news) == 3);
        // List index 1 is the added item, behind the existing one; list indices run one lower than
        // row positions because of the new-item row.
        ClubTournamentNewsItem listed = news.news.clubTournamentNewsItemList.get(1);
        assertEquals("Finals at 16:00", listed.title);
        // The tournament id was never typed; the saved item takes it from the screen's arguments.
        assertEquals("TOURNAMENT-1", listed.publicTournamentId);
    }

    @Test
    public void anEditedItemIsListedChanged() {
        // Row 1 is the one existing item (list index 0), so its edit button opens the editor
        // filled with that item.
        holder(news, 1).itemView.findViewById(R.id.edit).performClick();
        waitUntil(() -> current() instanceof ClubTournamentNewsItemFragment);
        ClubTournamentNewsItemFragment editor = (ClubTournamentNewsItemFragment) current();
        ((EditText) editor.requireView().findViewById(R.id.title)).setText("Schedule changed");
        editor.requireView().findViewById(R.id.save).performClick();

        waitUntil(() -> !editor.isAdded() && "Schedule changed".equals(news.news.clubTournamentNewsItemList.get(0).title));
        // Besides the listing, the record the backend rule stores under this news item id is read,
        // to confirm the new title reached it.
        assertEquals("Schedule changed", backend.stored("clubtournament/ClubTournamentNewsItem", Map.of("PublicNewsItemId", "TNEWS-1"))
                .getAsJsonObject().get("Title").getAsString());
    }

    @Test
    public void aDeletedItemIsGone() {
        holder(news, 1).itemView.findViewById(R.id.delete).performClick();
        // Runs pending work so the confirmation dialog exists before getLatestDialog is read.
        ScreenHost.idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil(() -> news.news.clubTournamentNewsItemList.isEmpty());
        // stored yields null once the record has been removed.
        assertNull(backend.stored("clubtournament/ClubTournamentNewsItem", Map.of("PublicNewsItemId", "TNEWS-1")));
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
