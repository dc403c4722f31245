/*
 * Binds a MatchResultViewModel either to a list row inflated under a parent or to an existing
 * container such as a top bar. The container constructor inflates the row there when needed, and
 * fillWith looks up every view by id under itemView, so both paths share one binding routine.
 * Logos, bold highlighting, scores, time and the cancelled and suspended badges all come from the
 * view model's precomputed values.
 */
package com.priverix.sportlinked.match.viewholder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.viewmodel.MatchResultViewModel;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

/**
 * A match result row (layout list_item_match_result): logos, team names, scores and time.
 */
public class MatchResultViewHolder extends ViewHolder<MatchResultViewModel> {
    /**
     * False for list rows; the container constructor takes it from its caller.
     */
    public final boolean isTopBar;

    public MatchResultViewHolder(ViewGroup parent) {
        super(parent, R.layout.list_item_match_result);
        isTopBar = false;
    }

    /**
     * Binds the result into an existing container, such as a screen's top bar; an empty container
     * gets the row layout first.
     */
    public MatchResultViewHolder(View container, boolean isTopBar) {
        super(withRow(container));
        this.isTopBar = isTopBar;
    }

    private static View withRow(View container) {
        // The home team view acts as a marker: a container that already holds the row is not
        // inflated again, so binding the same container twice does not add a second row.
        if (container instanceof ViewGroup && container.findViewById(R.id.match_result_home_team) == null) {
            LayoutInflater.from(container.getContext()).inflate(R.layout.list_item_match_result, (ViewGroup) container, true);
        }
        return container;
    }

    private void setTeam(int id, String name, boolean highlight) {
        TextView view = itemView.findViewById(id);
        view.setText(name);
        // Both weights are set explicitly so a view bound earlier as highlighted does not stay
        // bold.
        view.setTypeface(null, highlight ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public void fillWith(MatchResultViewModel viewModel) {
        new ImageViewHolder(itemView.findViewById(R.id.match_result_home_logo)).fillWith(viewModel.homeLogoViewModel);
        new ImageViewHolder(itemView.findViewById(R.id.match_result_away_logo)).fillWith(viewModel.awayLogoViewModel);
        setTeam(R.id.match_result_home_team, viewModel.homeTeamName, viewModel.highlightHome);
        setTeam(R.id.match_result_away_team, viewModel.awayTeamName, viewModel.highlightAway);
        TextView homeScore = itemView.findViewById(R.id.match_result_home_score);
        TextView awayScore = itemView.findViewById(R.id.match_result_away_score);
        homeScore.setText(viewModel.homeScore);
        awayScore.setText(viewModel.awayScore);
        // Both scores share one visibility, so a cancelled match hides them together.
        homeScore.setVisibility(viewModel.scoreVisibility);
        awayScore.setVisibility(viewModel.scoreVisibility);
        ((TextView) itemView.findViewById(R.id.match_result_time)).setText(viewModel.time);
        itemView.findViewById(R.id.match_result_cancelled).setVisibility(viewModel.cancelledVisibility);
        itemView.findViewById(R.id.match_result_suspended).setVisibility(viewModel.suspendedVisibility);
    }
}
