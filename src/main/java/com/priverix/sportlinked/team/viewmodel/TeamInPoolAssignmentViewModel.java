/*
 * A pool assignment's team row. It takes the name and club logo from TeamViewModel and adds an
 * isSameDay flag, which the caller fixes once.
 */
package com.priverix.sportlinked.team.viewmodel;

import androidx.fragment.app.FragmentActivity;

import com.priverix.sportlinked.pool.logic.PoolAssignment;

/**
 * A team of a pool assignment.
 */
public class TeamInPoolAssignmentViewModel extends TeamViewModel {
    public final boolean isSameDay;

    public TeamInPoolAssignmentViewModel(PoolAssignment.TeamInPoolAssignment team, FragmentActivity activity, boolean isSameDay, boolean isScrolling) {
        super(team, activity, isScrolling);
        this.isSameDay = isSameDay;
    }
}
