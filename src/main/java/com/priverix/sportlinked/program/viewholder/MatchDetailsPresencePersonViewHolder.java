/*
 * Extends the person row with a function line. The base PersonViewHolder fills the photo and name
 * first; then the function text and its visibility come from the view model.
 */
package com.priverix.sportlinked.program.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.person.viewholder.PersonViewHolder;
import com.priverix.sportlinked.program.viewmodel.MatchDetailsPresencePersonViewModel;

/**
 * A team member on the transport tab: photo, name and function.
 */
public class MatchDetailsPresencePersonViewHolder extends PersonViewHolder<MatchDetailsPresencePersonViewModel> {

    public MatchDetailsPresencePersonViewHolder(ViewGroup parent) {
        super(parent, true);
    }

    @Override
    public void fillWith(MatchDetailsPresencePersonViewModel viewModel) {
        super.fillWith(viewModel);
        TextView function = itemView.findViewById(R.id.function);
        // The layout may hold no view with this id; then the row shows only what the base class
        // filled.
        if (function != null) {
            function.setText(viewModel.getFunctionText());
            function.setVisibility(viewModel.getFunctionVisibility());
        }
    }
}
