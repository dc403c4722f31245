/*
 * Binds a formation cell: fillWith shows a player's photo, shirt number and last name with marks,
 * and fillWithEmpty blanks the same views for an open position. The caller chooses the layout,
 * which must contain the image, first_name and last_name views.
 */
package com.priverix.sportlinked.match.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.viewmodel.MatchTeamPersonFormationViewModel;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

/**
 * A cell on the formation field: photo, shirt number (R.id.first_name) and last name with marks.
 */
public class MatchTeamPersonFormationViewHolder extends ViewHolder<MatchTeamPersonFormationViewModel> {

    public MatchTeamPersonFormationViewHolder(@LayoutRes int layoutId, ViewGroup parent) {
        super(parent, layoutId);
    }

    @Override
    public void fillWith(MatchTeamPersonFormationViewModel viewModel) {
        // Without a photo view model the image is not touched here.
        if (viewModel.personImageViewModel != null) {
            new ImageViewHolder(itemView.findViewById(R.id.image)).fillWith(viewModel.personImageViewModel);
        }
        ((TextView) itemView.findViewById(R.id.first_name)).setText(viewModel.shirtNumber);
        ((TextView) itemView.findViewById(R.id.last_name)).setText(viewModel.marks.isEmpty() ? viewModel.lastName : viewModel.lastName + " " + viewModel.marks);
    }

    /** An open position. */
    public void fillWithEmpty() {
        ((ImageView) itemView.findViewById(R.id.image)).setImageDrawable(null);
        ((TextView) itemView.findViewById(R.id.first_name)).setText("");
        ((TextView) itemView.findViewById(R.id.last_name)).setText("");
        // An empty cell is still made visible, so an open position shows as a blank cell instead
        // of disappearing.
        itemView.setVisibility(View.VISIBLE);
    }
}
