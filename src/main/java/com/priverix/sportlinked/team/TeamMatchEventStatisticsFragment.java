/*
 * Fills the base statistics table with the team members' match event statistics, using three value
 * columns. refreshImpl asks the statistics service about the team in the shared view model. When
 * the answer arrives, statistics is set from getTeamPersonStatisticsForPool(null), the no-results
 * panel is toggled and the table is rebuilt through updateUI.
 */
package com.priverix.sportlinked.team;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.team.logic.TeamMatchEventStatistics;
import com.priverix.sportlinked.team.service.TeamMatchEventStatisticsService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The team members' goals and cards over all pools.
 */
public class TeamMatchEventStatisticsFragment extends TeamStatisticsBaseFragment {

    @Override
    public int getTitle() {
        return R.string.team_match_statistics_allcaps;
    }

    @Override
    public int getColumnCount() {
        // This limits both the custom header columns the base class shows and the value cells it
        // adds to each row.
        return 3;
    }

    @Override
    public void refreshImpl(boolean enableAds, final Activity activity) {
        // The enableAds flag is handed to entity as its second argument.
        HttpApiCallerFactory.entity(activity, enableAds)
                .create(TeamMatchEventStatisticsService.class)
                .getTeamMatchEventStatistics(viewModel.getTeam().publicTeamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<TeamMatchEventStatistics>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        // Called through the base observer's hook, so the refresh state is ended
                        // here and not in onDone.
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(TeamMatchEventStatistics result) {
                        statistics = result.getTeamPersonStatisticsForPool(null);
                        // Visibility follows the raw teamPersonStatisticsList, not the statistics
                        // derived from it on the line above.
                        findViewById(R.id.include_no_results_large_container).setVisibility(result.teamPersonStatisticsList.isEmpty() ? View.VISIBLE : View.GONE);
                        updateUI();
                    }
                });
    }
}
