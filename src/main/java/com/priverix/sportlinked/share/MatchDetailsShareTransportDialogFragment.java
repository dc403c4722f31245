/*
 * Builds a share card for one transport task of a match. The title is the task's own title, or a
 * default string when that is null. The lines are the match lines followed by the names of
 * attendees whose state for this task has a status. newInstance stores the match, the whole task
 * overview and the chosen TaskInfo together in the arguments.
 */
package com.priverix.sportlinked.share;

import android.os.Bundle;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.util.ArgsUtil;

import java.util.List;

/**
 * Shares who does a transport task (drives) for a match.
 */
public class MatchDetailsShareTransportDialogFragment extends ShareDialogFragment {

    public static MatchDetailsShareTransportDialogFragment newInstance(ProgramItemMatch matchItem, MatchTeamTaskOverview taskOverview,
                                                                       MatchTeamTaskOverview.TaskInfo transportTask) {
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(matchItem, ProgramItemMatch.class));
        args.putAll(ArgsUtil.asBundle(taskOverview, MatchTeamTaskOverview.class));
        args.putAll(ArgsUtil.asBundle(transportTask, MatchTeamTaskOverview.TaskInfo.class));
        MatchDetailsShareTransportDialogFragment fragment = new MatchDetailsShareTransportDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getShareTitle() {
        MatchTeamTaskOverview.TaskInfo task = ArgsUtil.fromArgs(requireArguments(), MatchTeamTaskOverview.TaskInfo.class);
        return task.taskTitle != null ? task.taskTitle : getString(R.string.club_share_transport);
    }

    @Override
    public List<String> getShareLines() {
        MatchTeamTaskOverview.TaskInfo task = ArgsUtil.fromArgs(requireArguments(), MatchTeamTaskOverview.TaskInfo.class);
        List<String> lines = MatchShareLines.of(ArgsUtil.fromArgs(requireArguments(), ProgramItemMatch.class).match, null);
        for (MatchTeamTaskOverview.TeamPersonAttendee attendee : ArgsUtil.fromArgs(requireArguments(), MatchTeamTaskOverview.class).teamPersonAttendeeList) {
            // Each attendee's task states are scanned in full. An attendee is named once per
            // matching state with a non-null status, so two states with the same teamTaskId for
            // one person would list that name twice.
            for (MatchTeamTaskOverview.TeamPersonAttendee.TeamTaskState state : attendee.teamTaskStateList) {
                if (state.teamTaskId.equals(task.teamTaskId) && state.status != null) {
                    lines.add(attendee.getFullName(false));
                }
            }
        }
        return lines;
    }
}
