/*
 * Tests PoolAssignmentsShareInputModel.createModel and PoolAssignmentsShareDialogFragment.
 * createModel turns a pool and its teams into card rows whose type depends on the team count: big
 * single rows, small single rows, two-column rows, or two columns ending in a "more" row. The own
 * team passed by id is highlighted. The dialog shows the pool title and one adapter item per row,
 * and its share button starts a chooser around an ACTION_SEND intent. It must also show the same
 * rows after the system recreates the activity.
 */
package com.priverix.sportlinked.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.pool.datamodel.PoolEntity;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolAssignment;
import com.priverix.sportlinked.share.model.DoubleColumnMorePoolAssignmentItemModel;
import com.priverix.sportlinked.share.model.DoubleColumnPoolAssignmentItemModel;
import com.priverix.sportlinked.share.model.PoolAssignmentsShareInputModel;
import com.priverix.sportlinked.share.model.SingleColumnBigPoolAssignmentItemModel;
import com.priverix.sportlinked.share.model.SingleColumnSmallPoolAssignmentItemModel;
import com.priverix.sportlinked.team.datamodel.TeamEntity;
import com.priverix.sportlinked.testing.ScreenHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Sharing a pool assignment: the card's layout follows the number of teams, and the share button
 * hands the card on.
 */
@RunWith(RobolectricTestRunner.class)
public class PoolAssignmentsShareTest {
    /**
     * One pool shared by all tests; its name "Pool A" is what the dialog title must show.
     */
    private final Pool pool = new Pool(PoolEntity.CompetitionKind.DEFAULT_COMPETITION, "Pool A", 1, "", 1L);

    /**
     * Builds teams with ids TEAM-1 to TEAM-count and names "Team 1" and so on, each in its own
     * club. Because ids start at 1, TEAM-n sits at list index n−1.
     */
    private static List<PoolAssignment.TeamInPoolAssignment> teams(int count) {
        List<PoolAssignment.TeamInPoolAssignment> teams = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            teams.add(new PoolAssignment.TeamInPoolAssignment("TEAM-" + i, "Team " + i, "T" + i, "", "", true, TeamEntity.Gender.Male,
                    new Club("CLUB-" + i, "Club " + i)));
        }
        return teams;
    }

    @Test
    public void layoutFollowsTheNumberOfTeamsAndMarksTheOwnTeam() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // Four teams give four big single-column rows. TEAM-2 sits at index 1, so that row is the
        // highlighted one.
        List<Object> big = PoolAssignmentsShareInputModel.createModel(activity, pool, teams(4), "TEAM-2").rows;
        assertEquals(4, big.size());
        assertTrue(big.get(0) instanceof SingleColumnBigPoolAssignmentItemModel);
        assertTrue(((SingleColumnBigPoolAssignmentItemModel) big.get(1)).isHighlightedTeam());

        // Eight teams switch to small single-column rows, still one per team. TEAM-9 is not in the
        // list, so no row matches it.
        List<Object> small = PoolAssignmentsShareInputModel.createModel(activity, pool, teams(8), "TEAM-9").rows;
        assertEquals(8, small.size());
        assertTrue(small.get(7) instanceof SingleColumnSmallPoolAssignmentItemModel);

        // Nine teams give five two-column rows, filled column by column. The left column holds
        // Teams 1 to 5 and the right column holds Teams 6 to 9. So row 0 pairs Team 1 with Team 6,
        // and TEAM-6 is highlighted on the right.
        List<Object> two = PoolAssignmentsShareInputModel.createModel(activity, pool, teams(9), "TEAM-6").rows;
        assertEquals(5, two.size());
        DoubleColumnPoolAssignmentItemModel first = (DoubleColumnPoolAssignmentItemModel) two.get(0);
        assertEquals("Team 6", first.getRightTeam().teamName);
        assertTrue(first.isRightHighlightedTeam());
        // The right column has only four teams, so the fifth row has no right team.
        assertNull(((DoubleColumnPoolAssignmentItemModel) two.get(4)).getRightTeam());

        // With 20 teams the card is capped at eight rows. The left column holds Teams 1 to 8, and
        // the last row carries a "more" text instead of a right team.
        List<Object> many = PoolAssignmentsShareInputModel.createModel(activity, pool, teams(20), "TEAM-1").rows;
        assertEquals(8, many.size());
        DoubleColumnMorePoolAssignmentItemModel last = (DoubleColumnMorePoolAssignmentItemModel) many.get(7);
        assertEquals("Team 8", last.getLeftTeam().teamName);
        // The count 5 fits 20 teams less the 15 shown: 8 on the left plus 7 on the right in the
        // rows above the last.
        assertEquals(activity.getString(R.string.club_share_more, 5), last.getMoreText());
    }

    @Test
    public void dialogShowsTheTeamsAndSharesTheCard() throws ReflectiveOperationException {
        // This helper throws ReflectiveOperationException, which is why the test method declares
        // it.
        ScreenHost.forgetFileProviderRoots();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PoolAssignmentsShareDialogFragment dialog = PoolAssignmentsShareDialogFragment.newInstance(
                PoolAssignmentsShareInputModel.createModel(activity, pool, teams(3), "TEAM-1"));
        dialog.show(activity.getSupportFragmentManager(), null);
        // The dialog is shown by a fragment transaction, so the looper must run before requireView
        // can find its views.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = dialog.requireView().findViewById(R.id.share_list);
        assertEquals("Pool A", ((TextView) dialog.requireView().findViewById(R.id.share_title)).getText().toString());
        // Three teams fall in the one-row-per-team case, so the adapter holds three items.
        assertEquals(3, rows.getAdapter().getItemCount());

        dialog.requireView().findViewById(R.id.share_button).performClick();
        // The share click starts a chooser whose EXTRA_INTENT is the actual ACTION_SEND.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void dialogRebuiltByTheSystemStillShowsTheTeams() {
        // The controller is kept so the activity can be recreated later; a built activity alone
        // could not be.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        PoolAssignmentsShareDialogFragment.newInstance(PoolAssignmentsShareInputModel.createModel(controller.get(), pool, teams(3), "TEAM-1"))
                .show(controller.get().getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();

        // the system rebuilds the screen and its open dialog, as after a process restore
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is expected to be the only fragment after recreation. It is restored by the
        // fragment manager, not built by newInstance, so its title and rows must come from saved
        // state.
        PoolAssignmentsShareDialogFragment dialog = (PoolAssignmentsShareDialogFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("Pool A", ((TextView) dialog.requireView().findViewById(R.id.share_title)).getText().toString());
        assertEquals(3, ((RecyclerView) dialog.requireView().findViewById(R.id.share_list)).getAdapter().getItemCount());
    }
}
