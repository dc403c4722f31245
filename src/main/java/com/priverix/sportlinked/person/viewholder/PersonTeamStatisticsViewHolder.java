/*
 * Binds a list row that shows a team and the person's pool statistics for that team. The
 * TeamViewHolder superclass fills the team part of the list_item_team_with_pools layout, and a
 * nested table holder built from R.id.table fills the statistics. fillWith also sets the spacing
 * between rows.
 */
package com.priverix.sportlinked.person.viewholder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.person.viewmodel.PersonTeamStatisticsViewModel;
import com.priverix.sportlinked.team.viewholder.TeamViewHolder;
import com.priverix.sportlinked.team.viewmodel.TeamViewModel;

public class PersonTeamStatisticsViewHolder extends TeamViewHolder<TeamViewModel> {

    public final PersonTeamStatisticsTableViewHolder tableViewHolder;

    public PersonTeamStatisticsViewHolder(ViewGroup parent) {
        super(R.layout.list_item_team_with_pools, parent);
        tableViewHolder = new PersonTeamStatisticsTableViewHolder(itemView.findViewById(R.id.table));
    }

    /**
     * The team part is bound first, then the table. The bottom margin is 0 for the last item and
     * 16dp for every other item. The cast requires the row's layout params to be
     * RecyclerView.LayoutParams, so the row must sit in a RecyclerView.
     */
    public void fillWith(PersonTeamStatisticsViewModel teamViewModelWithPoolCompetitionTables, boolean isLastItem) {
        super.fillWith(teamViewModelWithPoolCompetitionTables.getTeamViewModel());
        tableViewHolder.fillWith(itemView.getContext(), teamViewModelWithPoolCompetitionTables.getPersonPoolStatisticsViewModels());
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, isLastItem ? 0 : itemView.getResources().getDimensionPixelSize(R.dimen.margin_16dp));
    }
}
