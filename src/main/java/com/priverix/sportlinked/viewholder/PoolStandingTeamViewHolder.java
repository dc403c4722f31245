/*
 * Binds one team's standings row. fillWith writes each statistic into its TextView, applies the
 * same highlight flag to each cell, hides the detail columns unless the view type is extended,
 * makes a row tap open the team screen, and loads the club logo. The holder keeps only the logo
 * helper; every other view is looked up again on each bind.
 */
package com.priverix.sportlinked.viewholder;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.pool.logic.PoolStandingTeam;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;

public class PoolStandingTeamViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Any viewType other than VIEW_EXTENDED, including VIEW_SUMMARY, hides the six detail columns.
	 */
	public static final int VIEW_EXTENDED = 1;
	public static final int VIEW_SUMMARY = 2;

	/**
	 * Created once per holder and reused across binds.
	 */
	public final ImageViewHolder clubLogoHolder;

	public PoolStandingTeamViewHolder(ViewGroup parent) {
		// Uses the standard ranking row layout.
		this(parent, R.layout.table_row_ranking);
	}

	public PoolStandingTeamViewHolder(ViewGroup parent, int layout) {
		super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
		// The layout must contain club_logo.
		clubLogoHolder = new ImageViewHolder(itemView.findViewById(R.id.club_logo));
	}

	public static void openTeamFragment(PoolStandingTeam poolStandingTeam, BaseFragment baseFragment, View view) {
		// Rows for the local team do not open a team screen, so a tap on them does nothing.
		if (!poolStandingTeam.localTeam) {
			baseFragment.openFragment(TeamFragment.newInstance(poolStandingTeam, null));
		}
	}

	@SuppressLint("SetTextI18n")
	public void fillWith(BaseFragment baseFragment, PoolStandingTeam poolStandingTeam, int viewType, boolean markTeams) {
		((TextView) itemView.findViewById(R.id.position)).setText(String.valueOf(poolStandingTeam.position));
		// The highlight is applied to every cell, including cells that are hidden later.
		Util.highlight(markTeams, (TextView) itemView.findViewById(R.id.position));
		((TextView) itemView.findViewById(R.id.ranking_team_name)).setText(poolStandingTeam.teamName);
		Util.highlight(markTeams, (TextView) itemView.findViewById(R.id.ranking_team_name));
		((TextView) itemView.findViewById(R.id.nr_matches)).setText(String.valueOf(poolStandingTeam.totalMatches));
		Util.highlight(markTeams, (TextView) itemView.findViewById(R.id.nr_matches));
		((TextView) itemView.findViewById(R.id.nr_points)).setText(poolStandingTeam.totalPoints + (poolStandingTeam.penaltyPoints != 0 ? "*" : ""));
		// The points set just above get a trailing "*" whenever penaltyPoints is non-zero; for
		// example, 12 points with a penalty shows "12*".
		Util.highlight(markTeams, (TextView) itemView.findViewById(R.id.nr_points));
		((TextView) itemView.findViewById(R.id.goal_difference)).setText((poolStandingTeam.goalsDifference > 0 ? "+" : "") + String.valueOf(poolStandingTeam.goalsDifference));
		// The goal difference just above gets "+" only when positive: 5 shows "+5", 0 shows "0",
		// and -3 shows "-3", since String.valueOf supplies the minus.
		Util.highlight(markTeams, (TextView) itemView.findViewById(R.id.goal_difference));
		((TextView) itemView.findViewById(R.id.nr_wins)).setText(String.valueOf(poolStandingTeam.won));
		Util.highlight(markTeams, (TextView) itemView.findViewById(R.id.nr_wins));
		((TextView) itemView.findViewById(R.id.nr_losses)).setText(String.valueOf(poolStandingTeam.lost));
		Util.highlight(markTeams, (TextView) itemView.findViewById(R.id.nr_losses));
		((TextView) itemView.findViewById(R.id.nr_draws)).setText(String.valueOf(poolStandingTeam.draw));
		Util.highlight(markTeams, (TextView) itemView.findViewById(R.id.nr_draws));
		((TextView) itemView.findViewById(R.id.goals)).setText(String.valueOf(poolStandingTeam.goalsFor));
		Util.highlight(markTeams, (TextView) itemView.findViewById(R.id.goals));
		((TextView) itemView.findViewById(R.id.goals_against)).setText(String.valueOf(poolStandingTeam.goalsAgainst));
		Util.highlight(markTeams, (TextView) itemView.findViewById(R.id.goals_against));

		// In summary mode only position, name, matches and points stay visible.
		itemView.findViewById(R.id.goal_difference).setVisibility(viewType == VIEW_EXTENDED ? View.VISIBLE : View.GONE);
		itemView.findViewById(R.id.nr_wins).setVisibility(viewType == VIEW_EXTENDED ? View.VISIBLE : View.GONE);
		itemView.findViewById(R.id.nr_draws).setVisibility(viewType == VIEW_EXTENDED ? View.VISIBLE : View.GONE);
		itemView.findViewById(R.id.nr_losses).setVisibility(viewType == VIEW_EXTENDED ? View.VISIBLE : View.GONE);
		itemView.findViewById(R.id.goals).setVisibility(viewType == VIEW_EXTENDED ? View.VISIBLE : View.GONE);
		itemView.findViewById(R.id.goals_against).setVisibility(viewType == VIEW_EXTENDED ? View.VISIBLE : View.GONE);

		// The listener is set again on each bind so a recycled row opens the team it now shows.
		itemView.setOnClickListener(view -> openTeamFragment(poolStandingTeam, baseFragment, view));

		// A new logo model is built on each bind, so the logo follows the current team's club.
		clubLogoHolder.fillWith(new ClubLogoViewModel(poolStandingTeam.club, false));
	}
}
