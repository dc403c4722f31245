/*
 * Lists the standings of every pool the team plays in. refreshImpl first loads the team's
 * competition data, then loads each pool's competition data one after another and pairs each pool
 * with its answer. The collected list replaces standings, and StandingsAdapter turns each pair
 * that has a standing into a section titled with the pool name. The team comes from the parent
 * fragment's shared view model and is used both for the request and to flag its own row.
 */
package com.priverix.sportlinked.team;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.pool.logic.PoolStandingTeam;
import com.priverix.sportlinked.pool.service.PoolCompetitionDataService;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.service.TeamCompetitionDataService;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.viewholder.PoolStandingTeamViewHolder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

/**
 * The standings of each pool the team plays in, the team itself marked.
 */
public class TeamStandingsFragment extends RefreshableSubFragment {
    public Team team;
    public final List<Tuple<Pool, PoolCompetitionData>> standings = new ArrayList<>();
    /**
     * Created together with the fragment and attached in initUI. It reads standings and team from
     * the enclosing instance, so both must be set before it rebuilds.
     */
    public final StandingsAdapter adapter = new StandingsAdapter();

    @Override
    public int getTitle() {
        return R.string.team_standings_allcaps;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Assigned before the base class continues, because refreshImpl and the adapter's binding
        // both dereference team.
        team = new ViewModelProvider(requireParentFragment()).get(TeamFragmentViewModel.class).getTeam();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initUI() {
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        list.setAdapter(adapter);
    }

    @Override
    public void refreshImpl(boolean ignoreCache, final Activity activity) {
        // Both services are built from this one Retrofit instance, so they share the ignoreCache
        // setting.
        Retrofit retrofit = HttpApiCallerFactory.entity(activity, ignoreCache);
        retrofit.create(TeamCompetitionDataService.class)
                .getTeamCompetitionData(team.publicTeamId, null)
                .flatMapObservable(data -> Observable.fromIterable(data.poolList))
                .concatMap(pool -> retrofit.create(PoolCompetitionDataService.class)
                        .getPoolCompetitionData(pool.poolId, false, null)
                        .map(poolData -> new Tuple<>(pool, poolData))
                        .toObservable())
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<List<Tuple<Pool, PoolCompetitionData>>>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(List<Tuple<Pool, PoolCompetitionData>> result) {
                        standings.clear();
                        standings.addAll(result);
                        // Sections are rebuilt from the whole standings list on every successful
                        // refresh.
                        adapter.notifySectionsChanged();
                    }
                });
    }

    public class StandingsAdapter extends AdvancedRecyclerViewAdapter<PoolStandingTeamViewHolder, PoolStandingTeam> {
        public StandingsAdapter() {
            super(false);
        }

        public void notifySectionsChanged() {
            // Builds a fresh section list each time, so pools that are no longer returned
            // disappear.
            List<AdapterSection<PoolStandingTeam>> sections = new ArrayList<>();
            for (Tuple<Pool, PoolCompetitionData> standing : standings) {
                // Pools whose data has no standing are skipped. For example, three pools with one
                // lacking a standing give two sections.
                if (standing.y.poolStanding != null) {
                    sections.add(new AdapterSection<>(standing.x.poolName, standing.y.poolStanding.poolStandingTeamList));
                }
            }
            setSections(sections);
        }

        @Override
        public PoolStandingTeamViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new PoolStandingTeamViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(PoolStandingTeamViewHolder holder, PoolStandingTeam item) {
            // The last argument is true only for the row that team.equals accepts.
            holder.fillWith(TeamStandingsFragment.this, item, PoolStandingTeamViewHolder.VIEW_EXTENDED, team.equals(item));
        }
    }
}
