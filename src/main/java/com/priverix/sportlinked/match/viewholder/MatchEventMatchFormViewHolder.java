/*
 * Binds a MatchEventMatchFormViewModel to an event card on the match form: the club logo goes into
 * the image, and the title and subtitle go into the two text views.
 */
package com.priverix.sportlinked.match.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.viewmodel.MatchEventMatchFormViewModel;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

/**
 * A match event card on the match form (layout list_item_detail_person: image on the front,
 * R.id.back when selected).
 */
public class MatchEventMatchFormViewHolder extends ViewHolder<MatchEventMatchFormViewModel> {

    public MatchEventMatchFormViewHolder(ViewGroup parent) {
        super(parent, R.layout.list_item_detail_person);
    }

    @Override
    public void fillWith(MatchEventMatchFormViewModel viewModel) {
        // The logo view model is null when the event's team could not be resolved; the image is
        // then not bound here and keeps whatever it showed before.
        if (viewModel.clubLogoViewModel != null) {
            new ImageViewHolder(itemView.findViewById(R.id.image)).fillWith(viewModel.clubLogoViewModel);
        }
        ((TextView) itemView.findViewById(R.id.text_person_title)).setText(viewModel.title);
        ((TextView) itemView.findViewById(R.id.function)).setText(viewModel.subtitle);
    }
}
