/*
 * Person row that also holds a PlayAuthorizationOldViewHolder built on the same item view;
 * fillWith binds the base person fields, then the play-authorization part, then sets the
 * container's visibility from the view model.
 */
package com.priverix.sportlinked.team.viewholder;

import android.view.ViewGroup;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.viewmodel.TeamPersonPlayAuthorizationOldViewModel;

public class TeamPersonPlayAuthorizationOldViewHolder extends TeamPersonViewHolder<TeamPersonPlayAuthorizationOldViewModel> {

    public final PlayAuthorizationOldViewHolder playAuthorizationViewHolder;

    public TeamPersonPlayAuthorizationOldViewHolder(ViewGroup parent) {
        super(parent, R.layout.actions_play_authorization, true);

        // create holders
        this.playAuthorizationViewHolder = new PlayAuthorizationOldViewHolder(itemView);
    }

    @Override
    public void fillWith(TeamPersonPlayAuthorizationOldViewModel viewModel) {
        // fill base class
        super.fillWith(viewModel);

        // fill holder
        this.playAuthorizationViewHolder.fillWith(viewModel.playAuthorizationViewModel);

        // play authorization
        itemView.findViewById(R.id.play_authorization_container).setVisibility(viewModel.playAuthorizationVisibility);
    }
}
