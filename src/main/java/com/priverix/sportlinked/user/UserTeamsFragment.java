/*
 * Builds a sectioned list of teams for the signed-in user and for each of its child perspectives
 * of account type Person, then shows a per-person statistics row for each team. refreshImpl chains
 * RxJava calls: user, then perspectives, then competition data per perspective, then statistics
 * and competition data per team, then competition data per pool. The result is a flat list of
 * elements, one per team or team-pool pair, plus a team-less placeholder per perspective. On the
 * main thread onDone filters and orders that list into teamElements and calls updateUI.
 * notifySectionsChanged then merges it into one TeamGroup per team and one adapter section per
 * perspective, and binding adds only the perspective's own pool statistics.
 */
package com.priverix.sportlinked.user;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.logic.PersonNationalTeamData;
import com.priverix.sportlinked.person.viewholder.NationalTeamPersonTeamStatisticsViewHolder;
import com.priverix.sportlinked.person.viewholder.PersonTeamStatisticsViewHolder;
import com.priverix.sportlinked.person.viewmodel.PersonNationalTeamDataViewModel;
import com.priverix.sportlinked.person.viewmodel.PersonPoolStatisticsViewModel;
import com.priverix.sportlinked.person.viewmodel.PersonTeamStatisticsViewModel;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.pool.logic.PoolExtension;
import com.priverix.sportlinked.pool.service.PoolCompetitionDataService;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.team.helper.TeamPersonStatisticsWithMax;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamCompetitionData;
import com.priverix.sportlinked.team.logic.TeamMatchEventStatistics;
import com.priverix.sportlinked.team.logic.TeamPersonStatistics;
import com.priverix.sportlinked.team.service.TeamCompetitionDataService;
import com.priverix.sportlinked.team.service.TeamMatchEventStatisticsService;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.priverix.sportlinked.user.logic.UserCompetitionData.UserTeam;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.viewholder.NoResultsViewHolder;
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsLargeModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import retrofit2.Retrofit;

/**
 * Loaded data lives only in teamElements; nothing reaches the adapter until updateUI turns that
 * list into sections.
 */
public class UserTeamsFragment extends RefreshableSubFragment implements ScrollFragment {

    /**
     * The adapter is an inner class, so it reads teamElements and the fragment's helpers directly.
     */
    private final TeamsAdapter adapter = new TeamsAdapter();

    private RecyclerView recyclerView;
    /**
     * Replaced by a new list on every completed refresh: user-team elements and placeholders
     * first, then guest-team elements.
     */
    private List<UserChildTeamSubElement> teamElements;

    @Override
    public void initUI() {
        recyclerView = findViewById(R.id.list);
        // With nested scrolling disabled, the list does not dispatch nested scroll events to a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new StickyHeaderItemDecoration());

        super.initUI();
    }

    @Override
    public void refreshImpl(boolean force, Activity activity) {
        // Only the competition, statistics and pool calls honour force; the user lookup below
        // always passes true.
        Retrofit retrofit = HttpApiCallerFactory.entity(activity, force);

        HttpApiCallerFactory.entity(activity, true)
                .create(UserService.class)
                .getUser()
                .flatMapObservable(UserTeamsFragment::loadChildPerspectives)
                .flatMap(userChildPerspective -> loadPerspectiveTeams(retrofit, userChildPerspective))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<List<UserChildTeamSubElement>>() {
                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(List<UserChildTeamSubElement> result) {
                        // Keeps placeholders and UserTeam elements and sorts them by sortOrder,
                        // with placeholders treated as Integer.MAX_VALUE. For example, sortOrders
                        // 2, 0 and a placeholder come out as 0, 2, placeholder. Stream sorting is
                        // stable, so equal orders keep their arrival order.
                        List<UserChildTeamSubElement> userTeams = result.stream()
                                .filter(element -> element.teamSubElement == null || element.teamSubElement.team instanceof UserTeam)
                                .sorted(Comparator.comparingInt(element -> (element.teamSubElement != null) ? ((UserTeam) element.teamSubElement.team).sortOrder : Integer.MAX_VALUE))
                                .collect(Collectors.toList());

                        // Guest-team elements come from a separate helper and are appended after
                        // all user teams, so they end up after them inside each perspective's
                        // section.
                        List<UserChildTeamSubElement> guestTeamsWithStatistics = TeamLogicExtensions.filterGuestTeamsWithNoStatistics(result);

                        teamElements = new ArrayList<>();
                        teamElements.addAll(userTeams);
                        teamElements.addAll(guestTeamsWithStatistics);

                        updateUI();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }
                });
    }

    @Override
    public void updateUI() {
        // Does nothing until initUI has attached the adapter.
        if (recyclerView.getAdapter() != null) {
            ((TeamsAdapter) recyclerView.getAdapter()).notifySectionsChanged();
        }
    }

    @Override
    public int getTitle() {
        return R.string.teams_allcaps;
    }

    /**
     * Static so it can be passed as a method reference to flatMapObservable.
     */
    private static ObservableSource<UserChildPerspective> loadChildPerspectives(final User user) {
        return UserChildPerspective.getUserChildPerspectives(user, UserEntity.AccountType.Person);
    }

    private ObservableSource<UserChildTeamSubElement> loadPerspectiveTeams(Retrofit retrofit, UserChildPerspective userChildPerspective) {
        // The team-less placeholder gives the perspective a map entry and a section even when the
        // competition call yields no teams. Observable.just emits synchronously on subscription,
        // so the placeholder comes out before any network result from the merged stream.
        return Observable.merge(Observable.just(new UserChildTeamSubElement(userChildPerspective, null)), retrofit.create(UserCompetitionDataService.class)
                .getUserCompetitionData(userChildPerspective.getPersonId(), true, null)
                .toObservable()
                .flatMap(personTeamsData -> loadCompetitionTeams(retrofit, userChildPerspective, personTeamsData)));
    }

    private Observable<UserChildTeamSubElement> loadCompetitionTeams(Retrofit retrofit, UserChildPerspective userChildPerspective, UserCompetitionData personTeamsData) {
        return loadCompetitionTeamElements(retrofit, userChildPerspective, personTeamsData);
    }

    private Observable<UserChildTeamSubElement> loadCompetitionTeamElements(Retrofit retrofit, UserChildPerspective userChildPerspective, UserCompetitionData personTeamsData) {
        // A person with neither user nor guest teams contributes only the placeholder emitted in
        // loadPerspectiveTeams.
        if (personTeamsData.userTeamList.isEmpty() && personTeamsData.guestTeamsList.isEmpty()) {
            return Observable.empty();
        }

        List<Team> teams = new ArrayList<>();
        teams.addAll(personTeamsData.userTeamList);
        teams.addAll(personTeamsData.guestTeamsList);

        // concatMap waits for each team's loading to finish before starting the next, so teams are
        // emitted in list order: user teams before guest teams.
        return Observable.fromIterable(new ArrayList<>(teams))
                .concatMap(team -> loadTeamWithStatistics(retrofit, userChildPerspective, team));
    }

    private ObservableSource<UserChildTeamSubElement> loadTeamWithStatistics(Retrofit retrofit, UserChildPerspective userChildPerspective, Team team) {
        // Both requests must succeed for the team to emit. In the resulting Tuple, x is the
        // match-event statistics and y is the team competition data, which is how
        // createTeamElements and the adapter read it.
        return Single.zip(
                retrofit.create(TeamMatchEventStatisticsService.class).getTeamMatchEventStatistics(team.publicTeamId),
                retrofit.create(TeamCompetitionDataService.class).getTeamCompetitionData(team.publicTeamId, null),
                Tuple::new).toObservable().flatMap(tuple -> loadTeamPools(retrofit, userChildPerspective, team, tuple));
    }

    private ObservableSource<UserChildTeamSubElement> loadTeamPools(Retrofit retrofit, UserChildPerspective userChildPerspective, Team team, Tuple<TeamMatchEventStatistics, TeamCompetitionData> teamData) {
        return createTeamElements(retrofit, userChildPerspective, team, teamData);
    }

    private Observable<UserChildTeamSubElement> createTeamElements(Retrofit retrofit, UserChildPerspective userChildPerspective, Team team, Tuple<TeamMatchEventStatistics, TeamCompetitionData> teamData) {
        // A team without pools yields a single element with a null pool. Otherwise it yields one
        // element per pool, fetched through flatMap and so in no guaranteed order; sortedPools
        // orders them at bind time.
        if (teamData.y.poolList.isEmpty()) {
            return Observable.just(new UserChildTeamSubElement(userChildPerspective, new TeamSubElement(teamData.y, teamData.x, team, null, null)));
        }

        List<Pool> pools = new ArrayList<>(teamData.y.poolList);
        return Observable.fromIterable(pools)
                .flatMap(pool -> loadPoolTeamElement(retrofit, teamData, team, userChildPerspective, pool));
    }

    private static ObservableSource<UserChildTeamSubElement> loadPoolTeamElement(Retrofit retrofit, Tuple<TeamMatchEventStatistics, TeamCompetitionData> teamData, Team team, UserChildPerspective userChildPerspective, Pool pool) {
        return retrofit.create(PoolCompetitionDataService.class).getPoolCompetitionData(pool.poolId, false, null).toObservable().map(poolCompetitionData -> createChildTeamElement(teamData, team, pool, userChildPerspective, poolCompetitionData));
    }

    /**
     * Pairs one pool and its fetched competition data with the team's shared statistics and
     * competition data.
     */
    private static UserChildTeamSubElement createChildTeamElement(Tuple<TeamMatchEventStatistics, TeamCompetitionData> teamData, Team team, Pool pool, UserChildPerspective userChildPerspective, PoolCompetitionData poolCompetitionData) {
        return new UserChildTeamSubElement(userChildPerspective, new TeamSubElement(teamData.y, teamData.x, team, pool, poolCompetitionData));
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_nested_list;
    }

    @Override
    public String[] refreshFor() {
        return new String[]{"FINALIZE"};
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return recyclerView;
    }

    /**
     * A null teamSubElement marks the placeholder for a perspective. notifySectionsChanged uses it
     * only to create an empty section when no team element for that perspective came first.
     */
    public static class UserChildTeamSubElement {
        @NonNull
        public UserChildPerspective userChildPerspective;
        @Nullable
        public TeamSubElement teamSubElement;

        public UserChildTeamSubElement(UserChildPerspective userChildPerspective, TeamSubElement teamSubElement) {
            this.userChildPerspective = userChildPerspective;
            this.teamSubElement = teamSubElement;
        }
    }

    /**
     * One team, optionally paired with one pool. When the team has no pools, pool and
     * poolCompetitionData are both null.
     */
    public static class TeamSubElement {
        public TeamCompetitionData competitionData;
        public TeamMatchEventStatistics teamMatchEventStatistics;
        public Team team;
        public Pool pool;
        public PoolCompetitionData poolCompetitionData;

        public TeamSubElement(TeamCompetitionData competitionData, TeamMatchEventStatistics teamMatchEventStatistics, Team team, Pool pool, PoolCompetitionData poolCompetitionData) {
            this.competitionData = competitionData;
            this.teamMatchEventStatistics = teamMatchEventStatistics;
            this.team = team;
            this.pool = pool;
            this.poolCompetitionData = poolCompetitionData;
        }
    }

    /**
     * One list row. It gathers every pool of one team seen for one perspective, so a team spread
     * over three pools becomes one row with three pool tuples.
     */
    public static class TeamGroup {
        public UserChildPerspective perspective;
        public List<Tuple<Pool, PoolCompetitionData>> poolTuples = new ArrayList<>();
        public TeamCompetitionData competitionData;
        public TeamMatchEventStatistics matchEventStatistics;
        public Team team;

        public TeamGroup(UserChildPerspective perspective, TeamSubElement teamSubElement) {
            this.perspective = perspective;
            // A null sub-element leaves team, competitionData and matchEventStatistics null.
            if (teamSubElement != null) {
                this.competitionData = teamSubElement.competitionData;
                this.matchEventStatistics = teamSubElement.teamMatchEventStatistics;
                this.team = teamSubElement.team;
                // A team element without a pool starts with an empty poolTuples list.
                if (teamSubElement.pool != null) {
                    poolTuples.add(new Tuple<>(teamSubElement.pool, teamSubElement.poolCompetitionData));
                }
            }
        }

        /**
         * Both bind methods iterate this ordering instead of poolTuples directly.
         */
        private List<Tuple<Pool, PoolCompetitionData>> sortedPools() {
            return PoolExtension.sortPoolsByPreviousMatchDateDescendingPersonTeams(poolTuples);
        }
    }

    private class TeamsAdapter extends AdvancedRecyclerViewAdapter {

        public TeamsAdapter() {
            super(false);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object item) {
            // Rows of the default content type are drawn with PersonTeamStatisticsViewHolder.
            bindTeamStatistics((PersonTeamStatisticsViewHolder) holder, (TeamGroup) item);
        }

        @Override
        public int getContentItemViewType(Object item) {
            // The content view type is decided per item by viewTypeFor.
            return viewTypeFor((TeamGroup) item);
        }

        @Override
        public void onBindCustomContentViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
            // Rows of the custom type are drawn with NationalTeamPersonTeamStatisticsViewHolder.
            bindNationalTeamStatistics(viewHolder, (TeamGroup) item);
        }

        @Override
        public void onBindNoResultsViewHolder(NoResultsViewHolder holder) {
            holder.fillWith(new NoResultsLargeModel(R.drawable.no_results_persons, getString(R.string.no_results_teams), getString(R.string.no_results_teams_message)));
        }

        @Override
        public int getNoResultsLayout() {
            return R.layout.no_results_large;
        }

        @Override
        public int getSectionNoResultsLayout() {
            return R.layout.no_results_teams_section;
        }

        @Override
        public PersonTeamStatisticsViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new PersonTeamStatisticsViewHolder(parent);
        }

        @Override
        public RecyclerView.ViewHolder onCreateCustomContentViewHolder(ViewGroup parent, int viewType) {
            return new NationalTeamPersonTeamStatisticsViewHolder(parent);
        }

        private void openTeam(TeamGroup teamGroup, View v) {
            openFragment(TeamFragment.newInstance(teamGroup.team, null));
        }

        private void openNationalTeam(TeamGroup teamGroup, View v) {
            openFragment(TeamFragment.newInstance(teamGroup.team, null));
        }

        /**
         * Groups the flat element list by perspective. Trace: a placeholder P, then (team A, pool
         * 1), (team A, pool 2) and (team B, no pool) give P the groups [A with pools 1 and 2, B
         * with none]. Grouping depends on how UserChildPerspective and Team define equality.
         */
        void notifySectionsChanged() {
            Map<UserChildPerspective, List<TeamGroup>> map = new HashMap<>();

            for (UserChildTeamSubElement teamElement : teamElements) {
                UserChildPerspective perspective = teamElement.userChildPerspective;
                TeamSubElement element = teamElement.teamSubElement;

                List<TeamGroup> teamGroups = map.get(perspective);

                // Create a TeamGroup for this user
                if (teamGroups == null) {
                    // A placeholder arriving after a team element for the same perspective falls
                    // through the loop below with element null, so it adds nothing.
                    if (element != null) {
                        teamGroups = new ArrayList<>();
                        teamGroups.add(new TeamGroup(perspective, element));
                        map.put(perspective, teamGroups);
                    } else {
                        // Put an empty list, someone has no teams
                        map.put(perspective, new ArrayList<>());
                    }
                    continue;
                }

                // Find a team inside the TeamGroup and append the poolTuple if existing
                for (TeamGroup teamGroup : teamGroups) {
                    // Only an element that carries a pool can merge into an existing group. An
                    // element with no pool always starts a new group.
                    if (element != null && element.pool != null && teamGroup.team.equals(element.team)) {
                        teamGroup.poolTuples.add(new Tuple<>(element.pool, element.poolCompetitionData));
                        // Clearing element stops the step below from also creating a new group for
                        // it.
                        element = null;
                        break;
                    }
                }

                // Create a new TeamGroup entry for this user and team
                if (element != null) {
                    teamGroups.add(new TeamGroup(perspective, element));
                    // The list is already in the map, so this re-put changes nothing.
                    map.put(perspective, teamGroups);
                }
            }

            // Sort the key entries
            List<UserChildPerspective> keys = new ArrayList<>(map.keySet());
            // Sections follow perspective sortOrder; within a section, groups keep the order built
            // above.
            keys.sort(Comparator.comparingInt(item -> item.sortOrder));

            List<AdapterSection> sections = new ArrayList<>();
            for (UserChildPerspective key : keys) {
                List<TeamGroup> teamGroups = map.get(key);
                if (teamGroups == null) {
                    // Someone has no teams
                    teamGroups = new ArrayList<>();
                }

                // With a single perspective the section gets no title; the third argument is true
                // only when there are several sections.
                sections.add(new AdapterSection<>(keys.size() == 1 ? null : key.getTitle(UserTeamsFragment.this), teamGroups, keys.size() != 1));
            }

            setSections(sections);
        }

        private void bindTeamStatistics(PersonTeamStatisticsViewHolder personTeamStatisticsViewHolder, TeamGroup teamGroup) {
            FragmentActivity activity = requireActivity();
            // A fresh view model is built on every bind, so pool statistics never accumulate
            // across rebinds.
            PersonTeamStatisticsViewModel viewModel = new PersonTeamStatisticsViewModel(teamGroup.team, activity, isScrolling());

            View headerRow = personTeamStatisticsViewHolder.itemView.findViewById(R.id.header_row);
            // Tapping the header row opens the team page for this group's team.
            headerRow.setOnClickListener(view -> openTeam(teamGroup, view));

            // Add statistics for each pool
            for (Tuple<Pool, PoolCompetitionData> tuple : teamGroup.sortedPools()) {
                addPoolStatistics(activity, viewModel, personTeamStatisticsViewHolder, teamGroup, tuple);
            }

            // The row is told whether it is the last in its section.
            personTeamStatisticsViewHolder.fillWith(viewModel, isLastItemInSection(teamGroup));
        }

        private void bindNationalTeamStatistics(RecyclerView.ViewHolder nationalTeamPersonTeamStatisticsViewHolder, TeamGroup teamGroup) {
            Team team = teamGroup.team;
            // viewTypeFor gives type 1 only to a UserTeam with national-team data.
            PersonNationalTeamData personNationalTeamData = ((UserTeam) team).personNationalTeamData;
            if (personNationalTeamData == null) {
                return;
            }
            PersonNationalTeamDataViewModel viewModel = new PersonNationalTeamDataViewModel(personNationalTeamData, team, requireActivity(), isScrolling());

            View headerRow = nationalTeamPersonTeamStatisticsViewHolder.itemView.findViewById(R.id.header_row);
            headerRow.setOnClickListener(view -> openNationalTeam(teamGroup, view));

            for (Tuple<Pool, PoolCompetitionData> tuple : teamGroup.sortedPools()) {
                // The national-team holder reuses an inner person-team holder for its pool rows;
                // its view model goes where a PersonTeamStatisticsViewModel is expected.
                addPoolStatistics(requireActivity(), viewModel, ((NationalTeamPersonTeamStatisticsViewHolder) nationalTeamPersonTeamStatisticsViewHolder).getPersonTeamStatisticsViewHolder(), teamGroup, tuple);
            }

            ((NationalTeamPersonTeamStatisticsViewHolder) nationalTeamPersonTeamStatisticsViewHolder).fillWith(viewModel, isLastItemInSection(teamGroup));
        }

        private void addPoolStatistics(Activity activity, PersonTeamStatisticsViewModel viewModel, PersonTeamStatisticsViewHolder viewHolder, TeamGroup teamGroup, Tuple<Pool, PoolCompetitionData> tuple) {
            Pool pool = tuple.x;
            // Narrows the team's match-event statistics to the given pool.
            TeamPersonStatisticsWithMax matchEventStatistics = teamGroup.matchEventStatistics.getTeamPersonStatisticsForPool(pool);

            for (TeamPersonStatistics p : matchEventStatistics.getList()) {
                Person teamPerson = teamGroup.perspective.getPerson();
                // Skips rows when the perspective has no person, when the row belongs to someone
                // else, when the row has no statistics, or when its first statistic is zero or
                // below. For example, a first value of 0 adds nothing.
                if (teamPerson == null || !teamPerson.equals(p) || p.statisticList.isEmpty() || p.statisticList.get(0).value<=0) {
                    // only add statistics for yourself
                    continue;
                }

                viewModel.addPersonPoolStatisticsViewModel(new PersonPoolStatisticsViewModel(p, matchEventStatistics, teamGroup.team, pool, tuple.y, activity));
            }
        }

        private int viewTypeFor(TeamGroup teamGroup) {
            // View type 1 marks national-team rows; every other team uses the adapter's default
            // content type.
            if (teamGroup.team instanceof UserTeam && ((UserTeam) teamGroup.team).personNationalTeamData != null) {
                return 1;
            }

            return super.getContentItemViewType(teamGroup);
        }
    }
}
