/*
 * Holds one team's task overview for a match as parsed by Gson: team-level flags, a TaskInfo for
 * each team task, and for each attendee a presence state and a list of task states. Tasks and
 * attendee task states carry the same TeamTaskId key. The constructor sets only the team id and
 * both lists; the other top-level fields come from the JSON.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;
import com.priverix.sportlinked.person.logic.Person;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for a team's overview of one match: the team tasks and every attendee's presence
 * and task states.
 */
public class MatchTeamTaskOverviewEntity implements Serializable {
    /**
     * Nullable here, unlike in the presence list entity, and not set by the constructor.
     */
    @SerializedName("PublicMatchId") @Nullable public String publicMatchId;
    @SerializedName("PublicTeamId") @NonNull public String publicTeamId;
    @SerializedName("IsTeamAdmin") @Nullable public Boolean isTeamAdmin;
    /**
     * A primitive, so a missing key reads as unlocked, while the Boolean flags beside it stay null
     * instead.
     */
    @SerializedName("IsPresenceLocked") public boolean isPresenceLocked;
    @SerializedName("HasPresenceShareOption") @Nullable public Boolean hasPresenceShareOption;
    @SerializedName("TaskInfo") @NonNull public List<MatchTeamTaskOverview.TaskInfo> taskInfoList;
    @SerializedName("TeamPersonAttendee") @NonNull public List<MatchTeamTaskOverview.TeamPersonAttendee> teamPersonAttendeeList;

    public MatchTeamTaskOverviewEntity(@NonNull String publicTeamId, @NonNull List<MatchTeamTaskOverview.TaskInfo> taskInfoList, @NonNull List<MatchTeamTaskOverview.TeamPersonAttendee> teamPersonAttendeeList) {
        this.publicTeamId = publicTeamId;
        this.taskInfoList = taskInfoList;
        this.teamPersonAttendeeList = teamPersonAttendeeList;
    }

    public static class TaskInfoEntity implements Serializable {
        @SerializedName("TeamTaskId") @NonNull public String teamTaskId;
        @SerializedName("TaskTitle") @Nullable public String taskTitle;
        @SerializedName("TaskIcon") @Nullable public String taskIcon;
        /**
         * A primitive int, so it is 0 when the key is missing.
         */
        @SerializedName("RequiredAssignments") public int requiredAssignments;
        /**
         * Kept as a raw status string rather than an enum, like every status in this entity.
         */
        @SerializedName("DefaultAllowedStatus") @Nullable public String defaultAllowedStatus;
        @SerializedName("AllowedTaskStatus") @NonNull public List<MatchTeamTaskOverview.TaskInfo.AllowedTaskStatus> allowedTaskStatusList;
        /**
         * Null when the task has no action; every field of ActionEntity is boxed, so each of them
         * can be null too.
         */
        @SerializedName("Action") @Nullable public ActionEntity action;

        public TaskInfoEntity(@NonNull String teamTaskId, @NonNull List<MatchTeamTaskOverview.TaskInfo.AllowedTaskStatus> allowedTaskStatusList) {
            this.teamTaskId = teamTaskId;
            this.allowedTaskStatusList = allowedTaskStatusList;
        }

        public static class AllowedTaskStatusEntity implements Serializable {
            /**
             * Status strings are not enums, so new server values are kept as they come.
             */
            @SerializedName("Status") @NonNull public String status;
            @SerializedName("StatusDescription") @Nullable public String statusDescription;
            /** Whether an attendee with this status counts towards the required assignments. */
            @SerializedName("IsCounted") public boolean isCounted;

            /**
             * Only the status is required; statusDescription stays null and isCounted stays false
             * until set.
             */
            public AllowedTaskStatusEntity(@NonNull String status) {
                this.status = status;
            }
        }

        public static class ActionEntity implements Serializable {
            @SerializedName("ActionCompleted") @Nullable public Boolean actionCompleted;
            @SerializedName("ActionAllowed") @Nullable public Boolean actionAllowed;
            @SerializedName("IsExternal") @Nullable public Boolean isExternal;
            @SerializedName("Url") @Nullable public String url;
        }
    }

    /**
     * An attendee as a Person with a presence state and per-task states; unlike the presence list
     * attendee, it extends Person, not TeamPerson.
     */
    public static class TeamPersonAttendeeEntity extends Person {
        /**
         * Primitives, so a missing key reads as false.
         */
        @SerializedName("IsCurrentUser") public boolean isCurrentUser;
        @SerializedName("IsPlayer") public boolean isPlayer;
        @SerializedName("MatchPresenceState") @NonNull public MatchPresenceStateEntity matchPresenceState;
        @SerializedName("TeamTaskState") @NonNull public List<MatchTeamTaskOverview.TeamPersonAttendee.TeamTaskState> teamTaskStateList;

        public TeamPersonAttendeeEntity(@NonNull String personId, @NonNull String firstName, @NonNull Gender gender, @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType, @NonNull List<MatchTeamTaskOverview.TeamPersonAttendee.TeamTaskState> teamTaskStateList) {
            super(personId, firstName, gender, privacyLevel, relationType);
            // Seeded with a null status and a null updateBy, meaning no presence given yet, so the
            // @NonNull field holds for objects built in code.
            this.matchPresenceState = new MatchPresenceStateEntity(null, null);
            this.teamTaskStateList = teamTaskStateList;
        }

        public static class TeamTaskStateEntity implements Serializable {
            @SerializedName("TeamTaskId") @NonNull public String teamTaskId;
            /**
             * A nullable string; the constructor passes it through as given, null included.
             */
            @SerializedName("Status") @Nullable public String status;

            public TeamTaskStateEntity(@NonNull String teamTaskId, @Nullable String status) {
                this.teamTaskId = teamTaskId;
                this.status = status;
            }
        }
    }
}
