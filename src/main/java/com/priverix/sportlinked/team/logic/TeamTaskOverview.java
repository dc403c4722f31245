package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.person.datamodel.PersonEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The team tasks of a team over the season: the tasks, their totals and how often each member
 * did each task.
 */
public class TeamTaskOverview implements Serializable {
    @SerializedName("PublicTeamId") @NonNull public String publicTeamId;
    @SerializedName("TaskInfo") @NonNull public List<TaskInfo> taskInfoList = new ArrayList<>();
    @SerializedName("HeaderStatistics") @NonNull public List<HeaderStatistics> headerStatisticsList = new ArrayList<>();
    @SerializedName("PersonStatistics") @NonNull public List<PersonStatistics> personStatisticsList = new ArrayList<>();

    public TeamTaskOverview(@NonNull String publicTeamId) {
        this.publicTeamId = publicTeamId;
    }

    public static class TaskInfo implements Serializable {
        @SerializedName("TeamTaskId") @NonNull public String teamTaskId;
        @SerializedName("TaskTitle") @Nullable public String taskTitle;
        @SerializedName("TaskIcon") @Nullable public String taskIcon;

        public TaskInfo(@NonNull String teamTaskId) {
            this.teamTaskId = teamTaskId;
        }
    }

    /** A task's icon in the overview's header; tapping it opens the task. */
    public static class HeaderStatistics implements Serializable {
        @SerializedName("TeamTaskId") @NonNull public String teamTaskId;
        @SerializedName("TaskIcon") @Nullable public String taskIcon;

        public HeaderStatistics(@NonNull String teamTaskId) {
            this.teamTaskId = teamTaskId;
        }
    }

    /** A task and a number: how often it was done (by a member, or by the whole team). */
    public static class TeamTaskStatistic implements Serializable {
        @SerializedName("TeamTaskId") @NonNull public String teamTaskId;
        @SerializedName("Value") public int value;

        public TeamTaskStatistic(@NonNull String teamTaskId, int value) {
            this.teamTaskId = teamTaskId;
            this.value = value;
        }
    }

    /** A member with the number of times per task. */
    public static class PersonStatistics extends TeamPerson {
        @SerializedName("TeamTaskStatistic") @NonNull public List<TeamTaskStatistic> teamTaskStatisticList = new ArrayList<>();

        public PersonStatistics(@NonNull String personId, @NonNull String firstName, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction) {
            super(personId, firstName, gender, privacyLevel, relationType, teamPersonFunction);
        }
    }
}
