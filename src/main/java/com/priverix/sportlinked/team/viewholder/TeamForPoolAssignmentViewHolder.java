/*
 * Shows a team row inside a pool assignment, using the standard small square detail layout and no
 * action view.
 */
package com.priverix.sportlinked.team.viewholder;

import android.view.ViewGroup;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.viewmodel.TeamInPoolAssignmentViewModel;

/**
 * A team row in a pool assignment.
 */
public class TeamForPoolAssignmentViewHolder extends TeamViewHolder<TeamInPoolAssignmentViewModel> {
    /**
     * Uses the two-argument constructor, which passes -1 as the action view id, so no action view
     * is inflated.
     */
    public TeamForPoolAssignmentViewHolder(ViewGroup parent) {
        super(R.layout.list_item_detail_square_small, parent);
    }
}
