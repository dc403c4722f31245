package com.priverix.sportlinked.autoplanner.viewholder;

import android.view.ViewGroup;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.autoplanner.viewmodel.DriverViewModel;
import com.priverix.sportlinked.team.viewholder.TeamPersonViewHolder;

/**
 * A driver card: the photo on the front, R.id.back shown when the person is chosen.
 */
public class DriverViewHolder extends TeamPersonViewHolder<DriverViewModel> {
    public DriverViewHolder(ViewGroup parent) {
        super(R.layout.list_item_detail_person, parent, -1);
    }
}
