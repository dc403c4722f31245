/*
 * Shows one group of a team's people as a three-column grid of photos and names. The team comes
 * from the TeamFragmentViewModel of the grandparent fragment, and the selector argument picks
 * which part of the TeamSelection answer is listed. Each refresh replaces the persons list,
 * rebinds the grid, and hides the whole root view when the group is empty.
 */
package com.priverix.sportlinked.team;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.databinding.GridItemTeamMemberBinding;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamSelection;
import com.priverix.sportlinked.team.service.TeamSelectionService;
import com.priverix.sportlinked.team.viewholder.PlayerGridViewHolder;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One block of the team tab: the players (argument "selector" 0), the staff (1) or the guests (2)
 * of the team, as a grid of photos and names.
 */
public class TeamSelectionFragment extends RefreshableSubFragment {
    public Team team;
    public int selector;
    /**
     * Shared by the adapter and the refresh callback. It is cleared and refilled on each
     * successful load.
     */
    public final List<TeamPerson> persons = new ArrayList<>();

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        // Read on every setArguments call; a missing "selector" key yields 0.
        selector = args.getInt("selector");
    }

    @Override
    public int getTitle() {
        // Any selector other than PLAYERS or STAFF gets the guests title.
        return selector == TeamSelection.PLAYERS ? R.string.players_allcaps : selector == TeamSelection.STAFF ? R.string.staff_allcaps : R.string.team_guests_allcaps;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Looks two fragment levels up, since this block sits inside a tab of the team screen.
        // requireParentFragment throws IllegalStateException if either level is missing. The team
        // is assigned before super.onViewCreated so that anything the base class starts from there
        // already sees it.
        team = new ViewModelProvider(requireParentFragment().requireParentFragment()).get(TeamFragmentViewModel.class).getTeam();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initUI() {
        RecyclerView list = findViewById(R.id.list);
        // With nested scrolling off, the grid scrolls with its enclosing view and not on its own.
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        list.setAdapter(new RecyclerView.Adapter<PlayerGridViewHolder>() {
            @NonNull
            @Override
            public PlayerGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new PlayerGridViewHolder(GridItemTeamMemberBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull PlayerGridViewHolder holder, int position) {
                holder.fillWith(new PersonViewModel(persons.get(position), false));
            }

            @Override
            public int getItemCount() {
                return persons.size();
            }
        });
    }

    @Override
    public void refreshImpl(boolean ignoreCache, final Activity activity) {
        // The team id comes from the field set in onViewCreated, so a refresh must not run before
        // that.
        HttpApiCallerFactory.entity(activity, ignoreCache)
                .create(TeamSelectionService.class)
                .getTeamSelection(team.publicTeamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<TeamSelection>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(TeamSelection selection) {
                        // Clearing before adding drops people who left the group, so the list
                        // never holds both old and new entries.
                        persons.clear();
                        persons.addAll(selection.select(selector));
                        RecyclerView list = findViewById(R.id.list);
                        // The view may be gone, or the adapter not yet set, when the answer
                        // arrives, so both are checked before notifying.
                        if (list != null && list.getAdapter() != null) {
                            list.getAdapter().notifyDataSetChanged();
                        }
                        if (getRoot() != null) {
                            // An empty group hides the whole block instead of leaving an empty
                            // grid with a title.
                            getRoot().setVisibility(persons.isEmpty() ? View.GONE : View.VISIBLE);
                        }
                    }
                });
    }
}
