/*
 * Shows a person row on the presence list: PersonViewHolder binds the person first, then this adds
 * the function line and the background of each of the three status images from
 * MatchPresencePersonViewModel.
 */
package com.priverix.sportlinked.match.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.viewmodel.MatchPresencePersonViewModel;
import com.priverix.sportlinked.person.viewholder.PersonViewHolder;

/**
 * A person row with the present, reserve and absent images (layout actions_match_presence).
 */
public class MatchPresencePersonViewHolder extends PersonViewHolder<MatchPresencePersonViewModel> {

    public MatchPresencePersonViewHolder(ViewGroup parent) {
        super(parent, true, R.layout.actions_match_presence);
    }

    @Override
    public void fillWith(MatchPresencePersonViewModel viewModel) {
        super.fillWith(viewModel);
        TextView function = itemView.findViewById(R.id.function);
        // The function line is only filled when the inflated layout contains that view.
        if (function != null) {
            function.setText(viewModel.getFunctionText());
            function.setVisibility(viewModel.getFunctionVisibility());
        }
        // Each image gets either its status colour or the grey circle from the view model, so only
        // the chosen status stands out.
        itemView.findViewById(R.id.present_image).setBackgroundResource(viewModel.presentBackgroundId);
        itemView.findViewById(R.id.reserve_image).setBackgroundResource(viewModel.reserveBackgroundId);
        itemView.findViewById(R.id.absent_image).setBackgroundResource(viewModel.absentBackgroundId);
    }
}
