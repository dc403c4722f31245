/*
 * Builds the last-result page of the home competition card from the home content kept by the
 * shared HomeViewModel. initUI shows the previous match as one result row with its date and makes
 * the row open that match's result screen by its publicMatchId. It also wires the full-results
 * link to the user screen's RESULTS tab.
 */
package com.priverix.sportlinked.home;

import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.viewmodel.HomeViewModel;
import com.priverix.sportlinked.match.MatchResultFragment;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.viewholder.MatchResultViewHolder;
import com.priverix.sportlinked.match.viewmodel.MatchResultViewModel;
import com.priverix.sportlinked.user.UserFragment;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.util.DateUtil;

/**
 * Page of the home competition card: the result of the user's last match (a tap opens it) and a
 * link to all results.
 */
public class LastResultFragment extends HomeCompetitionPageFragment {

    @Override
    public int getRootLayout() {
        return R.layout.home_page_last_result;
    }

    @Override
    public void initUI() {
        UserHomeContent homeContent = HomeViewModel.getInstance(requireContext()).getHomeContent();
        // Missing home content or competition data is treated as having no previous match.
        MatchResult previousMatch = homeContent == null || homeContent.homeCompetitionData == null ? null : homeContent.homeCompetitionData.previousMatch;

        ViewGroup layoutLastResult = (ViewGroup) findViewById(R.id.last_result);
        // Emptied first, so a repeated initUI does not stack a second result row.
        layoutLastResult.removeAllViews();

        // Without a previous match, no row is added and the date view is left untouched.
        if (previousMatch != null) {
            MatchResultViewHolder viewHolder = new MatchResultViewHolder(layoutLastResult);
            viewHolder.fillWith(new MatchResultViewModel(previousMatch, false, false, false));
            // Only the public match id is passed; the other three arguments are fixed null, null
            // and false.
            viewHolder.itemView.setOnClickListener(v -> openFragment(MatchResultFragment.newInstance(previousMatch.publicMatchId, null, null, false)));
            layoutLastResult.addView(viewHolder.itemView);
            ((TextView) findViewById(R.id.date)).setText(DateUtil.createClientDateString(previousMatch.matchDateTime, "EEE d MMM"));
        }

        // The link is wired whether or not there is a previous match.
        findViewById(R.id.full_results).setOnClickListener(v -> openUserTab(UserFragment.Tab.RESULTS));
    }
}
