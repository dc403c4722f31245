/*
 * Binds a ClubViewModel, or a subclass named by VM, to the list_item_club layout. fillWith writes
 * the name text and hands the logo model to an ImageViewHolder wrapped around the logo view.
 */
package com.priverix.sportlinked.club.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.viewmodel.ClubViewModel;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

/**
 * A club row: logo and name.
 */
public class ClubViewHolder<VM extends ClubViewModel> extends ViewHolder<VM> {

    public ClubViewHolder(ViewGroup parent) {
        super(parent, R.layout.list_item_club);
    }

    @Override
    public void fillWith(VM viewModel) {
        ((TextView) itemView.findViewById(R.id.name)).setText(viewModel.name);
        // A new ImageViewHolder wraps the logo view on every bind, so no image state is kept
        // between binds.
        new ImageViewHolder(itemView.findViewById(R.id.club_logo)).fillWith(viewModel.logoViewModel);
    }
}
