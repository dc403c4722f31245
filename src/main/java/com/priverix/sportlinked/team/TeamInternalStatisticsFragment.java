/*
 * Shows the team's internal statistics tab, which TeamFragment adds only when one of the user's
 * perspectives belongs to the team. initUI sets up icon column headers and the no-results view;
 * refreshImpl requests statistics for the perspective stored in the shared view model, keeps them
 * in the inherited statistics field and calls updateUI. A failed request shows the no-results view
 * and a successful one leaves it hidden.
 */
package com.priverix.sportlinked.team;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.team.logic.TeamInternalStatistics;
import com.priverix.sportlinked.team.service.TeamInternalStatisticsService;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.viewholder.TeamPersonStatisticsViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TeamInternalStatisticsFragment extends TeamStatisticsBaseFragment {

    @Override
    public void initUI() {
        super.initUI();

        // Each custom column gets a header from the base class and an icon from getCustomIconId; i
        // is the column's position.
        for (int i = 0; i < TeamPersonStatisticsViewHolder.CUSTOM_COLUMN_IDS.length; i++) {
            setupColumnHeader(findViewById(TeamPersonStatisticsViewHolder.CUSTOM_COLUMN_IDS[i]), i);
            ((ImageView) findViewById(TeamPersonStatisticsViewHolder.CUSTOM_COLUMN_IDS[i])).setImageResource(getCustomIconId(TeamPersonStatisticsViewHolder.CUSTOM_COLUMN_IDS[i]));
        }

        // The no-results view gets this tab's image and texts; updateUI then draws whatever
        // statistics are already held.
        final View noResults = findViewById(R.id.include_no_results_large_container);
        ((ImageView) noResults.findViewById(R.id.image_no_result)).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.no_results_statistics));
        ((TextView) noResults.findViewById(R.id.text_no_result_title)).setText(getString(R.string.no_results_otherstatistics));
        ((TextView) noResults.findViewById(R.id.text_no_result_subtitle)).setText(getString(R.string.no_results_otherstatistics_message));

        updateUI();
    }

    @Override
    public int getTitle() {
        return R.string.teaminternalstatistics_allcaps;
    }

    @Override
    public int getColumnCount() {
        // Two columns under either Config check, three otherwise.
        if (Config.isVoetbalnlApp() || Config.isNHV()) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Maps a column view id to its icon; custom_column_2 shows an icon only under the two Config
     * checks, and any unlisted id gets the empty drawable.
     */
    private static int getCustomIconId(int customId) {
        switch (customId) {
            case R.id.custom_column_2:
                return Config.isVoetbalnlApp() || Config.isNHV() ? R.drawable.stats_motm : R.drawable.empty;
            case R.id.custom_column_3:
                return R.drawable.stats_training;
            case R.id.custom_column_4:
                return R.drawable.stats_car;
        }

        return R.drawable.empty;
    }

    @Override
    public void refreshImpl(boolean enableAds, final Activity activity) {

        // A null view model or perspective skips the request entirely.
        UserChildPerspective userChildPerspective = viewModel == null ? null : viewModel.getUserChildPerspective();

        if (userChildPerspective != null) {
            // The request names the perspective's domain and person plus the team id from the view
            // model.
            HttpApiCallerFactory.entity(activity, enableAds)
                    .create(TeamInternalStatisticsService.class)
                    .getTeamInternalStatistics(userChildPerspective.getDomain(), userChildPerspective.getPersonId(), viewModel.getTeam().publicTeamId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(autoDisposeConverter())
                    .subscribe(new BaseObserver<TeamInternalStatistics>(){

                        @Override
                        public boolean showAlertDialog() {
                            return false;
                        }

                        @Override
                        public Context getContextForObserver() {
                            return activity;
                        }

                        @Override
                        public void onBeforeCallback() {
                            // Stops the refresh indicator and hides the no-results view before
                            // either outcome is handled.
                            doneRefreshing();
                            findViewById(R.id.include_no_results_large_container).setVisibility(View.GONE);
                        }

                        @Override
                        public void onDone(TeamInternalStatistics teamInternalStatistics) {
                            TeamInternalStatisticsFragment.this.statistics = teamInternalStatistics;
                            updateUI();
                        }

                        @Override
                        public boolean onOtherError(Throwable t) {
                            // Shows the no-results view, then leaves the rest of the error
                            // handling to the base observer.
                            findViewById(R.id.include_no_results_large_container).setVisibility(View.VISIBLE);
                            return super.onOtherError(t);
                        }
                    });
        }
    }
}
