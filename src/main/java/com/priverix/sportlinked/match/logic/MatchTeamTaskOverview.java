/*
 * Answers questions about one team's tasks and attendees for a match, using the lists held by its
 * entity parent. Lookups walk the attendee list in order, either for the signed-in user's entries
 * or for a given person id. Task counting pairs each task with each attendee. An attendee counts
 * for a task when one of its task states names that task with a status that the task's allowed
 * statuses mark as counted, so TaskInfo.isCounted and TeamPersonAttendee.countsFor together decide
 * both the open tasks and each attendee's task count. The attendee class also turns the presence
 * status into display text and a sort order.
 */
package com.priverix.sportlinked.match.logic;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.match.datamodel.MatchTeamTaskOverviewEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A team's tasks and attendees for one match, from the point of view of the signed-in user.
 */
public class MatchTeamTaskOverview extends MatchTeamTaskOverviewEntity {

    public MatchTeamTaskOverview(@NonNull String publicTeamId, @NonNull List<TaskInfo> taskInfoList, @NonNull List<TeamPersonAttendee> teamPersonAttendeeList) {
        super(publicTeamId, taskInfoList, teamPersonAttendeeList);
    }

    /**
     * The inherited flag may be null; only Boolean TRUE gives true.
     */
    public boolean isTeamAdmin() {
        return Boolean.TRUE.equals(isTeamAdmin);
    }

    /** The first attendee who is the user (or a child of the user), null when there is none. */
    @Nullable
    public TeamPersonAttendee getLoggedInAttendee() {
        // This is a linear scan in list order, so when several attendees are flagged only the
        // earliest is returned.
        for (TeamPersonAttendee attendee : teamPersonAttendeeList) {
            if (attendee.isCurrentUser) return attendee;
        }
        return null;
    }

    /** The attendees that the user answers for: the user and the user's children. */
    public List<TeamPersonAttendee> getCurrentUserList() {
        // Each call builds a new list in the attendee list's order; the list is empty when no
        // attendee is flagged.
        List<TeamPersonAttendee> result = new ArrayList<>();
        for (TeamPersonAttendee attendee : teamPersonAttendeeList) {
            if (attendee.isCurrentUser) result.add(attendee);
        }
        return result;
    }

    @Nullable
    public TeamPersonAttendee getAttendeeForPersonId(@Nullable String personId) {
        // Because Objects.equals is used, a null personId matches the first attendee whose
        // personId is null.
        for (TeamPersonAttendee attendee : teamPersonAttendeeList) {
            if (Objects.equals(attendee.personId, personId)) return attendee;
        }
        return null;
    }

    /** Tasks that still need people: fewer attendees count towards them than required. */
    public List<TaskInfo> getAssignableTaskInfoList() {
        // The cost is tasks times attendees times their states. Example: a task requiring 2 with
        // one counted attendee is added, while with two counted attendees it is left out. A task
        // whose requiredAssignments is 0 or less is never added.
        List<TaskInfo> result = new ArrayList<>();
        for (TaskInfo taskInfo : taskInfoList) {
            int assigned = 0;
            for (TeamPersonAttendee attendee : teamPersonAttendeeList) {
                if (attendee.countsFor(taskInfo)) assigned++;
            }
            if (assigned < taskInfo.requiredAssignments) result.add(taskInfo);
        }
        return result;
    }

    /** How many of the tasks count the attendee. */
    public int getAssignedTaskCount(@NonNull TeamPersonAttendee attendee) {
        // This counts tasks, not states: several states for the same task still add only 1,
        // because countsFor stops at the first match.
        int count = 0;
        for (TaskInfo taskInfo : taskInfoList) {
            if (attendee.countsFor(taskInfo)) count++;
        }
        return count;
    }

    public static class TaskInfo extends TaskInfoEntity {
        public TaskInfo(@NonNull String teamTaskId, @NonNull List<AllowedTaskStatus> allowedTaskStatusList) {
            super(teamTaskId, allowedTaskStatusList);
        }

        /**
         * Returns true only when an allowed status has isCounted set and equals the given status.
         * A null status never matches, because allowed.status is the receiver of equals.
         */
        public boolean isCounted(@Nullable String status) {
            for (AllowedTaskStatus allowed : allowedTaskStatusList) {
                if (allowed.isCounted && allowed.status.equals(status)) return true;
            }
            return false;
        }

        public enum TeamTaskId {
            TRANSPORT("TRANSPORT");

            public final String teamTaskIdValue;

            TeamTaskId(String teamTaskIdValue) {
                this.teamTaskIdValue = teamTaskIdValue;
            }
        }

        public static class AllowedTaskStatus extends AllowedTaskStatusEntity {
            public AllowedTaskStatus(@NonNull String status) {
                super(status);
            }
        }
    }

    public static class TeamPersonAttendee extends TeamPersonAttendeeEntity {
        public TeamPersonAttendee(@NonNull String personId, @NonNull String firstName, @NonNull Gender gender, @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType, @NonNull List<TeamTaskState> teamTaskStateList) {
            super(personId, firstName, gender, privacyLevel, relationType, teamTaskStateList);
        }

        /**
         * This method is package-private. A state counts only if its teamTaskId equals the task's
         * id and its status is counted by that task.
         */
        boolean countsFor(TaskInfo taskInfo) {
            for (TeamTaskState state : teamTaskStateList) {
                if (taskInfo.teamTaskId.equals(state.teamTaskId) && taskInfo.isCounted(state.status)) return true;
            }
            return false;
        }

        public String getPresenceStatusText(Context context) {
            // A null status gets the empty-presence text; every status other than PRESENT and
            // RESERVE falls through to the absent text.
            MatchPresenceStateEntity.Status status = matchPresenceState.status;
            if (status == null) return context.getString(R.string.match_presence_empty);
            switch (status) {
                case PRESENT:
                    return context.getString(R.string.match_presence_present);
                case RESERVE:
                    return context.getString(R.string.match_presence_reserve);
                default:
                    return context.getString(R.string.match_presence_absent);
            }
        }

        /** Present, reserve, absent, then those who gave no presence; within a status by last name. */
        public int comparePresenceStatus(TeamPersonAttendee other) {
            MatchPresenceStateEntity.Status s1 = matchPresenceState.status;
            MatchPresenceStateEntity.Status s2 = other.matchPresenceState.status;
            // Null maps to Integer.MAX_VALUE, so attendees without a status sort after every enum
            // constant. The order among the statuses follows the enum's declaration order.
            int o1 = s1 == null ? Integer.MAX_VALUE : s1.ordinal();
            int o2 = s2 == null ? Integer.MAX_VALUE : s2.ordinal();
            if (o1 != o2) return Integer.compare(o1, o2);
            // String.valueOf turns a null last name into the text "null", so compareTo cannot
            // throw; the comparison is case-sensitive.
            return String.valueOf(getLastName(false)).compareTo(String.valueOf(other.getLastName(false)));
        }

        public static class TeamTaskState extends TeamTaskStateEntity {
            public TeamTaskState(@NonNull String teamTaskId, @Nullable String status) {
                super(teamTaskId, status);
            }
        }
    }
}
