/*
 * Loads one pool's competition data and turns its standing into the sections BaseStandingsFragment
 * draws. setArguments must run first, since refreshImpl reads pool.poolId. Each successful load
 * replaces poolSections with a new list and then calls updateUI, which reads the sections back
 * through getPoolSections.
 */
package com.priverix.sportlinked.pool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.pool.logic.PoolStandingTeam;
import com.priverix.sportlinked.pool.service.PoolCompetitionDataService;
import com.priverix.sportlinked.pool.viewmodel.PoolViewModel;
import com.priverix.sportlinked.standing.BaseStandingsFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.ui.AdapterSection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The standing of the pool in the arguments.
 */
public class PoolStandingsFragment extends BaseStandingsFragment {
    public Pool pool;
    public List<AdapterSection<PoolElement>> poolSections = new ArrayList<>();

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        pool = ArgsUtil.fromArgs(args, Pool.class);
    }

    @Override
    public List<AdapterSection<PoolElement>> getPoolSections() {
        return poolSections;
    }

    @Override
    public boolean isShareEnabled() {
        return FeatureToggle.SOCIAL_SHARE_ENABLED.isEnabled();
    }

    /**
     * Builds from the pool passed in, not from the field; requireContext throws while the fragment
     * is detached.
     */
    @Override
    public PoolViewModel getPoolViewModel(Pool pool) {
        return new PoolViewModel(pool, requireContext());
    }

    @Override
    public void refreshImpl(boolean useCache, Activity activity) {
        // The request runs on the io scheduler and reports on the main thread, because onDone
        // rebuilds the sections and updates the UI. The subscription is bound through
        // autoDisposeConverter().
        HttpApiCallerFactory.entity(activity, useCache).create(PoolCompetitionDataService.class)
                .getPoolCompetitionData(pool.poolId, false, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<PoolCompetitionData>() {
                    // Hands BaseObserver the activity given to refreshImpl rather than the
                    // fragment's own context.
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(PoolCompetitionData data) {
                        // Builds a new list, so a missing standing leaves no sections instead of
                        // the previous load's. Example: a standing of 8 teams yields one section
                        // holding one element, whose getTeams returns one table pairing the pool
                        // name with those 8 teams.
                        poolSections = new ArrayList<>();
                        if (data.poolStanding != null) {
                            List<Tuple<String, List<PoolStandingTeam>>> tables = Collections.singletonList(
                                    new Tuple<>(pool.poolName, data.poolStanding.poolStandingTeamList));
                            poolSections.add(new AdapterSection<>(Collections.singletonList(new PoolElement() {
                                @Override
                                public Pool getPool() {
                                    return pool;
                                }

                                // Gives no period standings, as null rather than an empty list.
                                @Override
                                public List<Tuple<String, List<PoolStandingTeam>>> getPeriodStandings() {
                                    return null;
                                }

                                @Override
                                public List<Tuple<String, List<PoolStandingTeam>>> getTeams() {
                                    return tables;
                                }

                                // Reads the flag from the response captured by this element.
                                @Override
                                public boolean isResultsFiltered() {
                                    return data.resultsFiltered;
                                }

                                // No team is highlighted in this standing.
                                @Override
                                public boolean shouldHighlight(Team team) {
                                    return false;
                                }
                            })));
                        }
                        // Runs even without a standing, so an emptied list is shown too.
                        updateUI();
                    }
                });
    }
}
