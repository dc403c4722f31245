/*
 * Builds the display data for one team task in match details: which attendees hold the task and
 * how many more are needed. The constructor keeps only the statuses marked as counted. It selects
 * attendees who have a state for this task in one of those statuses, orders them, and joins their
 * first names into a styled subtitle. It then appends a remaining-count warning, and if the task
 * has an action, replaces the whole subtitle with an action completed or not completed message.
 */
package com.priverix.sportlinked.program.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.datamodel.MatchTeamTaskOverviewEntity;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;
import com.priverix.sportlinked.util.SpannableStringBuilderUtil;
import com.priverix.sportlinked.util.Util;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class MatchDetailsMyTeamTaskModel implements MatchDetailsBaseMyTeamModel {

    public final String taskTitle;
    public SpannableStringBuilder taskSubTitle;
    public final boolean currentUserVisible;
    public final int remainingAssignments;

    public Bitmap getImageTaskIcon() {
        return imageTaskIcon;
    }

    public Bitmap imageTaskIcon;

    public final MatchTeamTaskOverview.TaskInfo taskInfo;

    public MatchDetailsMyTeamTaskModel(Context context, MatchTeamTaskOverview matchTeamTaskOverview, MatchTeamTaskOverview.TaskInfo taskInfo) {
        this.taskInfo = taskInfo;
        this.taskTitle = taskInfo.taskTitle;

        // The icon stays null when the task has no icon name or the lookup returns no bitmap. The
        // name is lowercased before the lookup.
        if (taskInfo.taskIcon != null && !taskInfo.taskIcon.isEmpty()) {
            Bitmap bitmap = Util.getBitmapResourceByIcName(context, taskInfo.taskIcon.toLowerCase(), "ic_clipboardcheck");
            if (bitmap != null)
                imageTaskIcon = bitmap;
        }
        // Names of statuses whose isCounted flag is set. An attendee counts only if one of their
        // states for this task has one of these names.
        List<String> countedStates = taskInfo.allowedTaskStatusList
                .stream()
                .filter(MatchDetailsMyTeamTaskModel::isStatusCounted)
                .map(MatchDetailsMyTeamTaskModel::getStatusName)
                .collect(Collectors.toList());

        // Sorted by full name first, then by the current-user flag. Stream.sorted is stable on an
        // ordered stream, so the current user comes first and everyone else stays alphabetical;
        // for example, Bob, Ann and current user Cid become Cid, Ann, Bob.
        List<MatchTeamTaskOverview.TeamPersonAttendee> teamPersonAttendeeList = matchTeamTaskOverview.teamPersonAttendeeList
                .stream()
                .filter(teamPersonAttendee -> hasMatchingTaskState(countedStates, taskInfo, teamPersonAttendee))
                .sorted(Comparator.comparing(MatchDetailsMyTeamTaskModel::getAttendeeSortName))
                .sorted(MatchDetailsMyTeamTaskModel::compareCurrentUserFirst)
                .collect(Collectors.toList());

        currentUserVisible = teamPersonAttendeeList
                .stream()
                .anyMatch(MatchDetailsMyTeamTaskModel::isCurrentUser);

        // Can be zero or negative when more attendees hold the task than required. For example, 2
        // required and 3 counted gives -1, and then no remaining text is added.
        remainingAssignments = taskInfo.requiredAssignments - teamPersonAttendeeList.size();
        taskSubTitle = buildAttendeeNames(context, teamPersonAttendeeList);
        // Must follow buildAttendeeNames, because it appends to the subtitle built there.
        appendRemainingText(context);
        MatchTeamTaskOverviewEntity.TaskInfoEntity.ActionEntity action = taskInfo.action;
        // An action replaces the subtitle built above, while remainingAssignments and
        // currentUserVisible keep their values. A null actionCompleted is treated as not
        // completed.
        if (action != null) {
            Boolean actionCompleted = action.actionCompleted;
            if (actionCompleted != null && actionCompleted) {
                taskSubTitle = SpannableStringBuilderUtil.INSTANCE.getSecondaryString(context, context.getString(R.string.action_completed));
            } else {
                taskSubTitle = SpannableStringBuilderUtil.INSTANCE.getWarningString(context, context.getString(R.string.action_not_completed));
            }
        }
    }


    /**
     * Joins first names with ", " and skips null or empty names, so no stray separators appear. An
     * empty list gives an empty builder.
     */
    public static SpannableStringBuilder buildAttendeeNames(Context context, List<MatchTeamTaskOverview.TeamPersonAttendee> teamPersonAttendeeList) {
        SpannableStringBuilder teamPersonAttendeeNames = new SpannableStringBuilder();
        for (MatchTeamTaskOverview.TeamPersonAttendee teamPersonAttendee : teamPersonAttendeeList) {
            String teamPersonAttendeeName = teamPersonAttendee.firstName;
            if (teamPersonAttendeeName != null && !teamPersonAttendeeName.isEmpty()) {
                if (teamPersonAttendeeNames.length() > 0) {
                    teamPersonAttendeeNames.append(", ");
                }
                teamPersonAttendeeNames.append(teamPersonAttendeeName);

                if (teamPersonAttendee.isCurrentUser) {
                    // Each span runs from the total length minus the name's length to the end, so
                    // it covers just the name and not the comma. For example, in "Ann, Cid" it
                    // spans positions 5 to 8.
                    teamPersonAttendeeNames.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary)), teamPersonAttendeeNames.length() - teamPersonAttendeeName.length(), teamPersonAttendeeNames.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    teamPersonAttendeeNames.setSpan(new StyleSpan(Typeface.BOLD), teamPersonAttendeeNames.length() - teamPersonAttendeeName.length(), teamPersonAttendeeNames.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return teamPersonAttendeeNames;
    }

    public static boolean isStatusCounted(MatchTeamTaskOverview.TaskInfo.AllowedTaskStatus it) {
        return it.isCounted;
    }

    public static String getStatusName(MatchTeamTaskOverview.TaskInfo.AllowedTaskStatus it) {
        return it.status;
    }

    /**
     * equals is called on the state's teamTaskId, so that id must be non-null.
     */
    public static boolean matchesTeamTaskState(List<String> countedStates, MatchTeamTaskOverview.TaskInfo taskInfo, MatchTeamTaskOverview.TeamPersonAttendee.TeamTaskState teamTaskState) {
        return countedStates.contains(teamTaskState.status)
                && teamTaskState.teamTaskId.equals(taskInfo.teamTaskId);
    }

    public static boolean hasMatchingTaskState(List<String> countedStates, MatchTeamTaskOverview.TaskInfo taskInfo, MatchTeamTaskOverview.TeamPersonAttendee it) {
        return it.teamTaskStateList.stream().anyMatch(teamTaskState -> matchesTeamTaskState(countedStates, taskInfo, teamTaskState));
    }

    public static String getAttendeeSortName(MatchTeamTaskOverview.TeamPersonAttendee it) {
        return it.getFullName(false);
    }

    /**
     * Compares only the current-user flag and returns 0 for two attendees of the same kind, so the
     * stable sort keeps the name order among them.
     */
    public static int compareCurrentUserFirst(MatchTeamTaskOverview.TeamPersonAttendee a, MatchTeamTaskOverview.TeamPersonAttendee b) {
        if (a.isCurrentUser && !b.isCurrentUser) {
            return -1;
        } else if (!a.isCurrentUser && b.isCurrentUser) {
            return 1;
        } else {
            return 0;
        }
    }

    public static boolean isCurrentUser(MatchTeamTaskOverview.TeamPersonAttendee it) {
        return it.isCurrentUser;
    }

    /**
     * Adds nothing when remainingAssignments is zero or below. Otherwise ". " separates the text
     * from any names, and only the appended remaining text is coloured with the alert colour and
     * made bold.
     */
    public final void appendRemainingText(Context context) {
        if (remainingAssignments > 0) {
            String remainingText = context.getString(R.string.team_task_remaining, "" + remainingAssignments);
            if (taskSubTitle.length() > 0) {
                taskSubTitle.append(". ");
            }
            taskSubTitle.append(remainingText);
            taskSubTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.alert)), taskSubTitle.length() - remainingText.length(), taskSubTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            taskSubTitle.setSpan(new StyleSpan(Typeface.BOLD), taskSubTitle.length() - remainingText.length(), taskSubTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public SpannableStringBuilder getTextTaskSubTitle() {
        return taskSubTitle;
    }

    public String getTextTaskTitle() {
        return taskTitle;
    }

    public boolean isCurrentUserVisible() {
        return currentUserVisible;
    }

    public MatchTeamTaskOverview.TaskInfo getTaskInfo() {
        return taskInfo;
    }

    public int getRemainingAssignments() {
        return remainingAssignments;
    }
}
