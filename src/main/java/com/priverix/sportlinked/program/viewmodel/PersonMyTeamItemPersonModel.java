/*
 * Builds, once per team member, the values that the my-team person row shows: the full name, a
 * photo model, the comma-joined titles of the tasks the member does for the match, and a presence
 * icon chosen from the member's presence status.
 */
package com.priverix.sportlinked.program.viewmodel;

import android.text.TextUtils;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A team member on the my-team tab: photo, name, presence and the tasks they do.
 */
public class PersonMyTeamItemPersonModel {
    public final MatchTeamTaskOverview.TeamPersonAttendee attendee;
    public final String name;
    public final String tasks;
    public final int presenceIconId;
    public final PersonImageViewModel imageViewModel;

    public PersonMyTeamItemPersonModel(MatchTeamTaskOverview overview, MatchTeamTaskOverview.TeamPersonAttendee attendee, boolean scrolling) {
        this.attendee = attendee;
        this.name = attendee.getFullName(false);
        this.imageViewModel = new PersonImageViewModel(null, attendee.photo, scrolling);
        List<String> taskTitles = new ArrayList<>();
        // Titles follow the overview's task order. A task's title is added for each attendee state
        // with the same task id, compared case-sensitively, whose status that task counts; tasks
        // without a title are skipped. Example: with tasks Bar then Referee and only Referee
        // counted, the result is "Referee"; with both counted it is "Bar, Referee".
        for (MatchTeamTaskOverview.TaskInfo task : overview.taskInfoList) {
            for (MatchTeamTaskOverview.TeamPersonAttendee.TeamTaskState state : attendee.teamTaskStateList) {
                if (task.teamTaskId.equals(state.teamTaskId) && task.isCounted(state.status) && task.taskTitle != null) {
                    taskTitles.add(task.taskTitle);
                }
            }
        }
        // When no task is counted, this is the empty string.
        this.tasks = TextUtils.join(", ", taskTitles);
        MatchPresenceStateEntity.Status status = attendee.matchPresenceState.status;
        // Present, reserve and absent each get their own icon; any other status, null included,
        // gets the unknown icon.
        this.presenceIconId = status == MatchPresenceStateEntity.Status.PRESENT ? R.drawable.presence_present_light
                : status == MatchPresenceStateEntity.Status.RESERVE ? R.drawable.presence_reserve_light
                : status == MatchPresenceStateEntity.Status.ABSENT ? R.drawable.presence_absent_light
                : R.drawable.presence_unknown_light;
    }
}
