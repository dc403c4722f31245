package com.priverix.sportlinked.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.viewmodel.HomeViewModel;
import com.priverix.sportlinked.pool.logic.PoolStandingTeam;
import com.priverix.sportlinked.user.UserFragment;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.viewholder.PoolStandingTeamViewHolder;

/**
 * Page of the home competition card: the part of the standings around the user's team (its own
 * row marked; a tap on another team opens it) and a link to all standings.
 */
public class CurrentStandingsFragment extends BaseFragment {

    public UserChildPerspective perspective;

    @Override
    public int getRootLayout() {
        return R.layout.home_page_standings;
    }

    @Override
    public void setArguments(Bundle args, boolean main) {
        super.setArguments(args, main);
        this.perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
    }

    @Override
    public void initUI() {
        UserHomeContent homeContent = HomeViewModel.getInstance(requireContext()).getHomeContent();
        UserHomeContent.HomeCompetitionData.StandingSnippet standingSnippet = homeContent == null || homeContent.homeCompetitionData == null
                ? null : homeContent.homeCompetitionData.standingSnippet;

        ViewGroup layoutStandings = (ViewGroup) findViewById(R.id.standings);
        layoutStandings.removeAllViews();

        if (standingSnippet != null) {
            for (PoolStandingTeam poolStandingTeam : standingSnippet.poolStandingTeamList) {
                PoolStandingTeamViewHolder viewHolder = new PoolStandingTeamViewHolder(layoutStandings);
                viewHolder.fillWith(this, poolStandingTeam, PoolStandingTeamViewHolder.VIEW_SUMMARY, poolStandingTeam.localTeam);
                layoutStandings.addView(viewHolder.itemView);
            }
        }

        findViewById(R.id.full_standings).setOnClickListener(this::openStandings);
    }

    private void openStandings(View view) {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        args.putString("tab", UserFragment.Tab.STANDINGS.key);
        fragment.setArguments(args);
        openFragment(fragment);
    }
}
