/*
 * Lists the pools a team is assigned to, read from JSON under "TeamPool". The nested
 * TeamPoolEntity is a Pool that also carries its PoolAssignment, so one object gives both the
 * pool's own fields and the assignment with its teams.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.pool.datamodel.PoolEntity;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolAssignment;
import com.priverix.sportlinked.team.logic.TeamPoolAssignments;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for the pools a team is assigned to, each with the teams of the assignment.
 */
public class TeamPoolAssignmentsEntity implements Serializable {
    /**
     * Elements are TeamPoolAssignments.TeamPool, one per pool the team plays in.
     */
    @SerializedName("TeamPool") @NonNull public List<TeamPoolAssignments.TeamPool> teamPoolList;

    public TeamPoolAssignmentsEntity(@NonNull List<TeamPoolAssignments.TeamPool> teamPoolList) {
        this.teamPoolList = teamPoolList;
    }

    /**
     * Extends Pool, so its name, kind, sort order and id come from the pool itself.
     */
    public static class TeamPoolEntity extends Pool {
        @SerializedName("PoolAssignment") @NonNull public PoolAssignment poolAssignment;

        /**
         * Pool's constructor runs first, then the assignment is attached.
         */
        public TeamPoolEntity(@NonNull PoolEntity.CompetitionKind competitionKind, @NonNull String name, @NonNull Integer sortOrder, @NonNull String description, @NonNull Long poolId, @NonNull PoolAssignment poolAssignment) {
            super(competitionKind, name, sortOrder, description, poolId);
            this.poolAssignment = poolAssignment;
        }
    }
}
