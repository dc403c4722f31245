/*
 * Extends the team person row with a play authorization section whose views come from the inflated
 * action layout, and fills both parts from a single view model.
 */
package com.priverix.sportlinked.team.viewholder;

import android.view.ViewGroup;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.viewmodel.TeamPersonPlayAuthorizationViewModel;

/**
 * Team person row that embeds a play authorization holder built on the same item view.
 */
public class TeamPersonPlayAuthorizationViewHolder extends TeamPersonViewHolder<TeamPersonPlayAuthorizationViewModel> {

    /**
     * Shares the row's itemView, so it finds its views inside the action layout inflated by the
     * super constructor.
     */
    public final PlayAuthorizationViewHolder playAuthorizationViewHolder;

    public TeamPersonPlayAuthorizationViewHolder(ViewGroup parent) {
        // Uses the action layout for play authorization and turns on the function line.
        super(parent, R.layout.actions_play_authorization, true);
        // Built after super has returned, because only then does itemView hold the inflated action
        // views.
        this.playAuthorizationViewHolder = new PlayAuthorizationViewHolder(itemView);
    }

    @Override
    public void fillWith(TeamPersonPlayAuthorizationViewModel viewModel) {
        super.fillWith(viewModel);
        this.playAuthorizationViewHolder.fillWith(viewModel.playAuthorizationViewModel);
        // Shows or hides the whole play authorization container after its contents are filled,
        // using the visibility the view model chose.
        itemView.findViewById(R.id.play_authorization_container).setVisibility(viewModel.playAuthorizationVisibility);
    }
}
