/*
 * Shows the team's won, drawn and lost matches and its goals for and against, as one formatted
 * text. The team comes from the parent fragment's shared view model. There is nothing to set up
 * beforehand, so initUI is empty, and each refresh overwrites the text with the latest answer.
 */
package com.priverix.sportlinked.team;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamWinStatistics;
import com.priverix.sportlinked.team.service.TeamWinStatisticsService;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The team's won, drawn and lost matches and its goals this season.
 */
public class TeamWinStatisticsFragment extends RefreshableSubFragment {
    /**
     * Set in onViewCreated; refreshImpl reads its publicTeamId.
     */
    public Team team;

    @Override
    public int getTitle() {
        return R.string.team_win_statistics_allcaps;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_team_win_statistics;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Assigned before the base class continues, so a refresh started from there already has a
        // team.
        team = new ViewModelProvider(requireParentFragment()).get(TeamFragmentViewModel.class).getTeam();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Kept empty because the single text view needs no setup and is only written when a result
     * arrives.
     */
    @Override
    public void initUI() {
    }

    @Override
    public void refreshImpl(boolean ignoreCache, final Activity activity) {
        // A new request is built on every refresh and carries that refresh's ignoreCache flag.
        HttpApiCallerFactory.entity(activity, ignoreCache)
                .create(TeamWinStatisticsService.class)
                .getTeamWinStatistics(team.publicTeamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<TeamWinStatistics>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    // The five values fill the format string's arguments in this order: won, draw,
                    // lost, goals for and goals against. The string resource must expect them in
                    // that order.
                    @Override
                    public void onDone(TeamWinStatistics s) {
                        ((TextView) findViewById(R.id.team_win_statistics_text)).setText(
                                getString(R.string.team_win_statistics_format, s.won, s.draw, s.lost, s.goalsFor, s.goalsAgainst));
                    }
                });
    }
}
