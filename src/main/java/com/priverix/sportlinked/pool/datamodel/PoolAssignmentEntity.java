package com.priverix.sportlinked.pool.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.pool.logic.PoolAssignment;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Which teams are assigned to a pool, and to whom that is published so far.
 */
public class PoolAssignmentEntity implements Serializable {
    @NonNull
    @SerializedName("PublishType")
    public PublishType publishType = PublishType.ALL;
    /**
     * From when the assignment is published to everyone.
     */
    @Nullable
    @SerializedName("PublishDate")
    public String publishDate;
    /**
     * Whether all matches of the pool are played on one day (a tournament day).
     */
    @SerializedName("SameDay")
    public boolean sameDay;
    @NonNull
    @SerializedName("TeamInPoolAssignment")
    public List<PoolAssignment.TeamInPoolAssignment> teamInPoolAssignmentList = new ArrayList<>();

    /**
     * In the order the restricted publications are listed: to clubs first, then to team managers.
     */
    public enum PublishType {
        CLUBS, TEAM_MANAGERS, ALL
    }
}
