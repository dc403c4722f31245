/*
 * Builds the standings page of the home competition card from the home content kept by the shared
 * HomeViewModel, so it loads nothing itself. initUI fills the standings container with one summary
 * row per team in the snippet and wires the full-standings link to the user screen's STANDINGS
 * tab.
 */
package com.priverix.sportlinked.home;

import android.view.ViewGroup;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.viewmodel.HomeViewModel;
import com.priverix.sportlinked.pool.logic.PoolStandingTeam;
import com.priverix.sportlinked.user.UserFragment;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.viewholder.PoolStandingTeamViewHolder;

/**
 * Page of the home competition card: the part of the standings around the user's team (its own
 * row marked; a tap on another team opens it) and a link to all standings.
 */
public class CurrentStandingsFragment extends HomeCompetitionPageFragment {

    @Override
    public int getRootLayout() {
        return R.layout.home_page_standings;
    }

    @Override
    public void initUI() {
        UserHomeContent homeContent = HomeViewModel.getInstance(requireContext()).getHomeContent();
        // If either level is missing (no home content yet, or no competition data), the snippet is
        // null and no rows are shown.
        UserHomeContent.HomeCompetitionData.StandingSnippet standingSnippet = homeContent == null || homeContent.homeCompetitionData == null
                ? null : homeContent.homeCompetitionData.standingSnippet;

        ViewGroup layoutStandings = (ViewGroup) findViewById(R.id.standings);
        // Clearing first keeps a repeated initUI from adding every row a second time.
        layoutStandings.removeAllViews();

        if (standingSnippet != null) {
            for (PoolStandingTeam poolStandingTeam : standingSnippet.poolStandingTeamList) {
                PoolStandingTeamViewHolder viewHolder = new PoolStandingTeamViewHolder(layoutStandings);
                // The row's localTeam flag is what marks the user's own team.
                viewHolder.fillWith(this, poolStandingTeam, PoolStandingTeamViewHolder.VIEW_SUMMARY, poolStandingTeam.localTeam);
                layoutStandings.addView(viewHolder.itemView);
            }
        }

        // The link is wired even when there is no snippet.
        findViewById(R.id.full_standings).setOnClickListener(v -> openUserTab(UserFragment.Tab.STANDINGS));
    }
}
