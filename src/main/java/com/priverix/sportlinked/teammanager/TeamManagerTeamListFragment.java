/*
 * Lists every team managed by the user or by one of the user's child perspectives of account type
 * Person, and opens the setup screen for a tapped team. refreshImpl fetches the user, expands it
 * into perspectives and loads each perspective's competition data in turn. On the main thread it
 * then refills the shared teams list with pairs of team and perspective, keeping only teams the
 * data marks as managed. The adapter installed by initUI reads that list directly, so onDone has
 * to notify the adapter after each refill.
 */
package com.priverix.sportlinked.teammanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.viewholder.TeamViewHolder;
import com.priverix.sportlinked.team.viewmodel.TeamViewModel;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

/**
 * The teams the user (or one of the user's children) manages; a tapped team opens its setup.
 */
public class TeamManagerTeamListFragment extends RefreshableSubFragment {
    /**
     * Each entry pairs a team (x) with the perspective it was found under (y). A team can appear
     * more than once when several perspectives manage it.
     */
    public final List<Tuple<Team, UserChildPerspective>> teams = new ArrayList<>();

    /** A perspective of the user with its competition data. */
    public static class UserChildCompetitionDataElement {
        public final UserChildPerspective userChildPerspective;
        public final UserCompetitionData userCompetitionData;

        public UserChildCompetitionDataElement(UserChildPerspective userChildPerspective, UserCompetitionData userCompetitionData) {
            this.userChildPerspective = userChildPerspective;
            this.userCompetitionData = userCompetitionData;
        }
    }

    @Override
    public int getTitle() {
        return R.string.team_allcaps;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public void initUI() {
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        list.setAdapter(new RecyclerView.Adapter<TeamViewHolder<TeamViewModel>>() {
            @NonNull
            @Override
            public TeamViewHolder<TeamViewModel> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new TeamViewHolder<>(R.layout.list_item_detail_square_small, parent);
            }

            @Override
            public void onBindViewHolder(@NonNull TeamViewHolder<TeamViewModel> holder, int position) {
                Tuple<Team, UserChildPerspective> team = teams.get(position);
                // A fresh TeamViewModel is built on every bind, with isScrolling false.
                holder.fillWith(new TeamViewModel(team.x, requireContext(), false));
                // The listener captures this position's pair, so a tap opens the team together
                // with the perspective it was found under.
                holder.itemView.setOnClickListener(v -> openSetup(team));
            }

            @Override
            public int getItemCount() {
                return teams.size();
            }
        });
    }

    private void openSetup(Tuple<Team, UserChildPerspective> team) {
        Bundle args = new Bundle();
        // The team and its perspective go into one bundle, each keyed by its class through
        // ArgsUtil, so the setup fragment receives both.
        args.putAll(ArgsUtil.asBundle(team.x, Team.class));
        args.putAll(ArgsUtil.asBundle(team.y, UserChildPerspective.class));
        TeamManagerSetupFragment fragment = new TeamManagerSetupFragment();
        fragment.setArguments(args);
        openFragment(fragment);
    }

    @Override
    public void refreshImpl(boolean ignoreCache, final Activity activity) {
        // One Retrofit instance serves both services, so ignoreCache applies to the user request
        // and to every competition-data request.
        Retrofit entity = HttpApiCallerFactory.entity(activity, ignoreCache);
        entity.create(UserService.class)
                .getUser()
                .flatMapObservable(user -> UserChildPerspective.getUserChildPerspectives(user, UserEntity.AccountType.Person))
                .concatMap(perspective -> entity.create(UserCompetitionDataService.class)
                        .getUserCompetitionData(perspective.getPersonId(), Boolean.FALSE, null)
                        .map(data -> new UserChildCompetitionDataElement(perspective, data))
                        .toObservable())
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<List<UserChildCompetitionDataElement>>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        // doneRefreshing runs here, ahead of the result handling in onDone.
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(List<UserChildCompetitionDataElement> elements) {
                        // The list is cleared and refilled in full on each refresh, so teams that
                        // are no longer managed drop out.
                        teams.clear();
                        for (UserChildCompetitionDataElement element : elements) {
                            for (Team team : element.userCompetitionData.userTeamList) {
                                // Only teams for which this perspective's data reports
                                // team-manager rights are kept. Other teams in userTeamList are
                                // skipped.
                                if (element.userCompetitionData.isTeamManagerForTeam(team.publicTeamId)) {
                                    teams.add(new Tuple<>(team, element.userChildPerspective));
                                }
                            }
                        }
                        // The view or its adapter may not exist when the response arrives, so both
                        // are checked for null before notifying.
                        RecyclerView list = findViewById(R.id.list);
                        if (list != null && list.getAdapter() != null) {
                            list.getAdapter().notifyDataSetChanged();
                        }
                    }
                });
    }
}
