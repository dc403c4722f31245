/*
 * Submenu where a team member shares match information: four rows open share dialogs for match
 * day, assembly time, attendance and transport. setArguments reads the match item, the team task
 * overview, the facility and whether the team plays at home, and initUIAfterToolbar wires the rows
 * from that state. The assembly-time row is clickable only when the relevant time exists: the
 * assembly time for a home match, the departure time for an away match. Each dialog receives the
 * pieces of state it needs and is shown on the activity's fragment manager.
 */
package com.priverix.sportlinked.program;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.logic.MatchFacility;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview.TaskInfo;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.share.MatchDetailsShareAssemblyTimeDialogFragment;
import com.priverix.sportlinked.share.MatchDetailsShareAttendanceDialogFragment;
import com.priverix.sportlinked.share.MatchDetailsShareMatchDayDialogFragment;
import com.priverix.sportlinked.share.MatchDetailsShareTransportDialogFragment;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

import java.util.Optional;

public class MatchDetailsTeamMemberShareFragment extends BaseToolbarFragment {

    /**
     * Filled in setArguments; initUIAfterToolbar dereferences facility and the transport row
     * dereferences taskOverview, so the arguments must carry both.
     */
    public ProgramItemMatch matchItem;
    public MatchTeamTaskOverview taskOverview;
    public MatchFacility facility;

    public boolean isHome;

    @Override
    public int getTitle() {
        return R.string.match_details_team_manager_share_share_message_allcaps;
    }

    @Override
    public int getRootLayout() {
        return R.layout.match_details_team_member_share_submenu_screen;
    }

    @Override
    public final void setArguments(final Bundle args, final boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);

        this.matchItem = ArgsUtil.fromArgs(args, ProgramItemMatch.class);
        this.taskOverview = ArgsUtil.fromArgs(args, MatchTeamTaskOverview.class);
        this.facility = ArgsUtil.fromArgs(args, MatchFacility.class);

        // A missing isHome key counts as a home match, so the assembly time decides the time row.
        this.isHome = args.getBoolean("isHome", true);
    }

    @Override
    public void initUIAfterToolbar() {
        // The cast requires the fragment to be hosted by a NavigationActivity.
        final NavigationActivity activity = (NavigationActivity) requireActivity();

        final ConstraintLayout layoutMatchDay = (ConstraintLayout) findViewById(R.id.layoutMatchDay);
        final ConstraintLayout layoutTime = (ConstraintLayout) findViewById(R.id.layoutTime);
        final ConstraintLayout layoutAttendance = (ConstraintLayout) findViewById(R.id.layoutAttendance);
        final ConstraintLayout layoutTransport = (ConstraintLayout) findViewById(R.id.layoutTransport);
        final TextView textViewTime = (TextView) findViewById(R.id.function_Share);
        final ImageView imageViewMore = (ImageView) findViewById(R.id.imageViewMore_Share);

        // The toolbar switches to back navigation only when the activity has a drawer toggle; its
        // click then goes to onBackPressed.
        if (activity.getActionBarDrawerToggle() != null) {
            activity.enableToolbarBackNavigation();
            activity.getActionBarDrawerToggle().setToolbarNavigationClickListener(v -> onBackClick(activity, v));
        }

        final View.OnClickListener onClickListenerAssemblyTime = v -> showAssemblyTimeDialog(v);
        // Home matches use assemblyTime and away matches use departureTime. For example, isHome
        // false with departureTime set and assemblyTime null still makes the row clickable.
        final boolean isAssemblyTimeVisible = isHome ? facility.assemblyTime != null : facility.departureTime != null;
        if (isAssemblyTimeVisible) {
            textViewTime.setText(R.string.match_details_teammanager_share_item_assemblytime_subtitle);
            layoutTime.setOnClickListener(onClickListenerAssemblyTime);
            imageViewMore.setVisibility(View.VISIBLE);
        } else {
            // Without a time the row gets no click listener and its arrow is removed, so tapping
            // it does nothing.
            textViewTime.setText(R.string.no_assembly_time);
            imageViewMore.setVisibility(View.GONE);
        }
        // The match-day, attendance and transport rows are always clickable, whatever times the
        // facility holds.
        layoutMatchDay.setOnClickListener(v -> showMatchDayDialog(v));
        layoutAttendance.setOnClickListener(v -> showAttendanceDialog(v));
        layoutTransport.setOnClickListener(v -> showTransportDialog(v));
    }

    private static void onBackClick(final NavigationActivity activity, final View v) {
        activity.onBackPressed();
    }

    private void showAssemblyTimeDialog(final View v) {
        final MatchDetailsShareAssemblyTimeDialogFragment dialog = MatchDetailsShareAssemblyTimeDialogFragment.newInstance(matchItem, facility, isHome);
        dialog.show(requireActivity().getSupportFragmentManager(), dialog.getTag());
    }

    private void showMatchDayDialog(final View v) {
        final MatchDetailsShareMatchDayDialogFragment dialog = MatchDetailsShareMatchDayDialogFragment.newInstance(matchItem, facility);
        dialog.show(requireActivity().getSupportFragmentManager(), dialog.getTag());
    }

    private void showAttendanceDialog(final View v) {
        final MatchDetailsShareAttendanceDialogFragment dialog = MatchDetailsShareAttendanceDialogFragment.newInstance(matchItem, taskOverview);
        dialog.show(requireActivity().getSupportFragmentManager(), dialog.getTag());
    }

    private void showTransportDialog(final View v) {
        // Picks the first task that isTransportTask accepts; if the overview has no transport
        // task, the tap opens nothing.
        Optional<TaskInfo> maybeTransportTask = taskOverview.taskInfoList.stream().filter(MatchDetailsTeamMemberShareFragment::isTransportTask).findFirst();
        if (maybeTransportTask.isPresent()) {
            final MatchDetailsShareTransportDialogFragment dialog = MatchDetailsShareTransportDialogFragment.newInstance(matchItem, taskOverview, maybeTransportTask.get());
            dialog.show(requireActivity().getSupportFragmentManager(), dialog.getTag());
        }
    }

    public static boolean isTransportTask(TaskInfo taskInfo) {
        // equals is called on the stored id, so taskInfo.teamTaskId must not be null.
        return taskInfo.teamTaskId.equals(TaskInfo.TeamTaskId.TRANSPORT.teamTaskIdValue);
    }
}
