/*
 * Reuses the ordinary team statistics row as its own item view and adds a caps-and-goals line
 * above it. Filling sets that line, then hands the same view model to the wrapped row, which
 * accepts it because the national team view model extends the team statistics one.
 */
package com.priverix.sportlinked.person.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.person.viewmodel.PersonNationalTeamDataViewModel;

/**
 * A person's national team: the team row with its pool statistics, under a line with the caps
 * and goals.
 */
public class NationalTeamPersonTeamStatisticsViewHolder extends RecyclerView.ViewHolder {
    private final PersonTeamStatisticsViewHolder personTeamStatisticsViewHolder;
    private final TextView nationalTeamText;

    public NationalTeamPersonTeamStatisticsViewHolder(ViewGroup parent) {
        this(new PersonTeamStatisticsViewHolder(parent));
    }

    /**
     * The public constructor builds the row inside this(...), so the row exists before super needs
     * its itemView. The item view must be a ViewGroup, and index 0 puts the new text first.
     */
    private NationalTeamPersonTeamStatisticsViewHolder(PersonTeamStatisticsViewHolder row) {
        super(row.itemView);
        personTeamStatisticsViewHolder = row;
        nationalTeamText = new TextView(itemView.getContext());
        ((ViewGroup) itemView).addView(nationalTeamText, 0);
    }

    public PersonTeamStatisticsViewHolder getPersonTeamStatisticsViewHolder() {
        return personTeamStatisticsViewHolder;
    }

    public void fillWith(PersonNationalTeamDataViewModel viewModel, boolean isLastItem) {
        nationalTeamText.setText(viewModel.nationalTeamText);
        personTeamStatisticsViewHolder.fillWith(viewModel, isLastItem);
    }
}
