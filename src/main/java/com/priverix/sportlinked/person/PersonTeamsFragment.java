/*
 * Shows a person's teams as a list in which each team row carries that person's statistics per
 * pool. A refresh loads the person's competition data, expands it into person teams followed by
 * guest teams, and for each team loads match event statistics and team competition data, then the
 * competition data of every pool of that team. Each team's results are combined into one
 * TeamElement. On the main thread the list is reordered and stored in teamElements, which the
 * inner adapter shows as one section. setArguments must supply the person before refreshImpl or a
 * row bind runs, because both read person.personId.
 */
package com.priverix.sportlinked.person;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.logic.PersonCompetitionData;
import com.priverix.sportlinked.person.logic.PersonNationalTeamData;
import com.priverix.sportlinked.person.service.PersonCompetitionDataService;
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
import com.priverix.sportlinked.user.TeamLogicExtensions;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Retrofit;

public class PersonTeamsFragment extends RefreshableSubFragment implements ScrollFragment {
    /**
     * Created in initUI; updateUI checks it for null because it can run before the view is set up.
     */
    private TeamAdapter adapter;
    /**
     * Stays null until the first refresh completes, and is replaced as a whole on each later
     * refresh.
     */
    private List<TeamElement> teamElements;
    /**
     * Read from the fragment arguments in setArguments; its personId drives the first request and
     * picks this person's rows out of each pool's statistics.
     */
    private Person person;

    @Override
    public int getRootLayout() {
        return R.layout.fragment_nested_list;
    }

    @Override
    public int getTitle() {
        return R.string.teams_allcaps;
    }

    @Override
    public void initUI() {
        // Nested scrolling is turned off on the list; getScrollRecyclerView hands this same
        // RecyclerView to ScrollFragment callers.
        findViewById(R.id.list).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter = new TeamAdapter();
        ((RecyclerView) findViewById(R.id.list)).setAdapter(adapter);
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
        super.initUI();
    }

    @Override
    public void updateUI() {
        // Reads the field into a local once, so the null check and the call use the same
        // reference.
        TeamAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifySectionsChanged();
        }
    }

    @Override
    public String[] refreshFor() {
        // The single key this fragment declares for refreshes.
        return new String[] {"FINALIZE"};
    }

    @Override
    public void refreshImpl(boolean apiMightUseCache, Activity context) {
        // One Retrofit instance is shared by every nested request below, so all of them use the
        // same apiMightUseCache setting.
        final Retrofit retrofit = HttpApiCallerFactory.entity(context, apiMightUseCache);
        // flatMap subscribes to each team's requests as they arrive and emits their results in
        // completion order, not list order, so toList yields an arbitrary order that onDone sorts
        // again. An error in any request ends the chain, so onDone never gets a partial list.
        retrofit.create(PersonCompetitionDataService.class)
                .getPersonCompetitionData(person.personId, true)
                .flatMapObservable(PersonTeamsFragment::getTeamsFromPersonData)
                .flatMap(team -> createTeamObservable(retrofit, team))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<List<TeamElement>>() {
                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return context;
                    }

                    @Override
                    public void onDone(List<TeamElement> result) {
                        // Keeps only elements whose team is a PersonCompetitionData.PersonTeam and
                        // sorts them by sortOrder ascending; for example, sortOrder values 2, 0, 1
                        // become 0, 1, 2.
                        List<TeamElement> sortedTeams = result
                                .stream()
                                .filter(e -> e.team instanceof PersonCompetitionData.PersonTeam)
                                .sorted(Comparator.comparingInt(f -> (((PersonCompetitionData.PersonTeam) f.team).sortOrder)))
                                .collect(Collectors.toList());
                        List<TeamElement> orderedTeams = new ArrayList<>();
                        // The helper gets the unsorted full result and the person's id; its output
                        // is appended after the sorted person teams.
                        List<TeamElement> guestTeams = TeamLogicExtensions.filterGuestTeamsWithNoStatistics(result, person.personId);

                        orderedTeams.addAll(sortedTeams);
                        orderedTeams.addAll(guestTeams);
                        // Assigning the list and then calling updateUI rebuilds the adapter's
                        // single section from it.
                        teamElements = orderedTeams;
                        updateUI();
                    }
                });
    }

    // Person teams first, followed by guest teams
    private static ObservableSource<Team> getTeamsFromPersonData(PersonCompetitionData data) {
        // Person teams come before guest teams here, but flatMap in refreshImpl does not keep this
        // order.
        List<Team> teams = new ArrayList<>();
        teams.addAll(data.personTeamList);
        teams.addAll(data.guestTeamsList);
        return Observable.fromIterable(teams);
    }

    private static ObservableSource<TeamElement> createTeamObservable(Retrofit retrofit, Team team) {
        // zip waits for the statistics Single and the pool-list Single of the same team, then
        // builds one TeamElement. toList emits an empty list for a team with no pools, so such a
        // team still gets an element.
        return Single.zip(retrofit.create(TeamMatchEventStatisticsService.class).getTeamMatchEventStatistics(team.publicTeamId),
                        retrofit.create(TeamCompetitionDataService.class).getTeamCompetitionData(team.publicTeamId, null)
                                .flatMapObservable(PersonTeamsFragment::getPoolsFromTeamData)
                                .flatMap(pool -> getPoolCompetitionObservable(retrofit, pool))
                                .toList(),
                        (stats, pools) -> createTeamElement(team, stats, pools))
                .toObservable();
    }

    private static ObservableSource<Pool> getPoolsFromTeamData(TeamCompetitionData data) {
        // Iterates a new ArrayList holding the pools rather than poolList itself.
        return Observable.fromIterable(new ArrayList<>(data.poolList));
    }

    private static ObservableSource<Tuple<Pool, PoolCompetitionData>> getPoolCompetitionObservable(Retrofit retrofit, Pool pool) {
        // Each pool's competition data is fetched with false and null as further arguments and
        // paired with its Pool, so the pool survives the out-of-order flatMap.
        return retrofit.create(PoolCompetitionDataService.class).getPoolCompetitionData(pool.poolId, false, null)
                .toObservable()
                .map(poolData -> createPoolTuple(pool, poolData));
    }

    private static Tuple<Pool, PoolCompetitionData> createPoolTuple(Pool pool, PoolCompetitionData data) {
        return new Tuple<>(pool, data);
    }

    private static TeamElement createTeamElement(Team team, TeamMatchEventStatistics teamMatchEventStatistics, List<Tuple<Pool, PoolCompetitionData>> poolList) {
        // Holds one team's data: the team, its match event statistics, and its pools paired with
        // their competition data.
        TeamElement personTeamElement = new TeamElement();
        personTeamElement.team = team;
        personTeamElement.teamMatchEventStatistics = teamMatchEventStatistics;
        personTeamElement.poolList = poolList;
        return personTeamElement;
    }

    /**
     * One row of the list. poolList starts empty but createTeamElement always overwrites it with
     * the zipped pool list.
     */
    public static class TeamElement {
        public Team team;
        public TeamMatchEventStatistics teamMatchEventStatistics;
        public List<Tuple<Pool, PoolCompetitionData>> poolList = new ArrayList<>();


        /**
         * Computed again on every call, which happens on each row bind; the result is not cached.
         */
        private List<Tuple<Pool, PoolCompetitionData>> getSortedPools() {
            return PoolExtension.sortPoolsByPreviousMatchDateDescendingPersonTeams(poolList);
        }
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        // Looks the view up on each call instead of keeping a reference.
        return (RecyclerView) findViewById(R.id.list);
    }

    /**
     * An inner class, so it reads the fragment's teamElements and person directly.
     */
    class TeamAdapter extends AdvancedRecyclerViewAdapter {
        TeamAdapter() {
            super(false);
        }

        public void notifySectionsChanged() {
            // All team elements go into one AdapterSection, so isLastItemInSection is true only
            // for the final row.
            List<AdapterSection> sections = new ArrayList<>();
            sections.add(new AdapterSection(teamElements));
            setSections(sections);
        }

        @Override
        public int getContentItemViewType(Object item) {
            // View type 1 selects the national team holder; every other element gets the base
            // adapter's default content type.
            return getTeamViewType((TeamElement) item);
        }

        @Override
        public PersonTeamStatisticsViewHolder onCreateContentViewHolder(ViewGroup parent) {
            // Used for the default view type, which covers non-PersonTeam elements and person
            // teams without national team data.
            return new PersonTeamStatisticsViewHolder(parent);
        }

        @Override
        public RecyclerView.ViewHolder onCreateCustomContentViewHolder(ViewGroup parent, int viewType) {
            // Returns the national holder whatever viewType is passed; getTeamViewType produces
            // just one custom type, 1.
            return new NationalTeamPersonTeamStatisticsViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object item) {
            // The cast holds because this holder is created for the default view type only.
            bindTeamContent((PersonTeamStatisticsViewHolder) holder, (TeamElement) item);
        }

        @Override
        public void onBindCustomContentViewHolder(RecyclerView.ViewHolder holder, Object item) {
            bindNationalTeamContent(holder, (TeamElement) item);
        }

        private void addPoolStatistics(Activity context, PersonTeamStatisticsViewModel personTeamViewModel, PersonTeamStatisticsViewHolder holder, TeamElement teamElement, Tuple<Pool, PoolCompetitionData> poolData) {
            Pool pool = poolData.x;
            // The pool's statistics list covers every person in the team; the loop keeps entries
            // whose personId matches this person, whose statisticList is not empty and whose first
            // value is above zero. For example, a first value of 0 adds nothing for that pool.
            // Each matching entry adds its own pool view model.
            TeamPersonStatisticsWithMax teamPersonStatisticsWithMax = teamElement.teamMatchEventStatistics.getTeamPersonStatisticsForPool(pool);
            for (TeamPersonStatistics teamPersonStatisticsForAllPersons : teamPersonStatisticsWithMax.getList()) {
                if (person.personId.equals(teamPersonStatisticsForAllPersons.personId)
                        && !teamPersonStatisticsForAllPersons.statisticList.isEmpty()
                        && teamPersonStatisticsForAllPersons.statisticList.get(0).value > 0
                ) {
                    PersonPoolStatisticsViewModel personPoolStatisticsViewModel = new PersonPoolStatisticsViewModel(
                            teamPersonStatisticsForAllPersons,
                            teamPersonStatisticsWithMax,
                            teamElement.team,
                            pool,
                            poolData.y,
                            context);

                    personTeamViewModel.addPersonPoolStatisticsViewModel(personPoolStatisticsViewModel);
                }
            }
        }

        public int getTeamViewType(TeamElement teamElement) {

            // Elements whose team is not a PersonTeam, such as guest teams of another type, fall
            // back to the default row.
            if (!(teamElement.team instanceof PersonCompetitionData.PersonTeam)) {
                return super.getContentItemViewType(teamElement);
            }

            PersonCompetitionData.PersonTeam personTeam = (PersonCompetitionData.PersonTeam) teamElement.team;
            if (personTeam.personNationalTeamData == null) {
                return super.getContentItemViewType(teamElement);
            }

            // Returned only for a PersonTeam with non-null personNationalTeamData, which is what
            // makes the cast in bindNationalTeamContent hold.
            return 1;
        }

        private void onTeamHeaderClicked(TeamElement teamElement, View teamRow) {
            // Opens the team screen for the row's team, passing null as the second argument.
            openFragment(TeamFragment.newInstance(teamElement.team, null));
        }

        private void onNationalTeamHeaderClicked(TeamElement teamElement, View teamRow) {
            // Opens the same team screen as a normal team header does.
            openFragment(TeamFragment.newInstance(teamElement.team, null));
        }

        public void bindTeamContent(PersonTeamStatisticsViewHolder holder, TeamElement teamElement) {

            Activity context = requireActivity();

            // isScrolling() is read at bind time and handed to the view model.
            PersonTeamStatisticsViewModel personTeamViewModel = new PersonTeamStatisticsViewModel(teamElement.team, context, isScrolling());

            holder.itemView.findViewById(R.id.header_row).setOnClickListener(v -> {
                onTeamHeaderClicked(teamElement, v);
            });

            // Pools are visited in getSortedPools order, so pool statistics are added to the view
            // model in that order.
            for (Tuple<Pool, PoolCompetitionData> poolData : teamElement.getSortedPools()) {
                addPoolStatistics(context, personTeamViewModel, holder, teamElement, poolData);
            }
            // The row's last-in-section flag comes from the element's position in the single
            // section.
            holder.fillWith(personTeamViewModel, adapter.isLastItemInSection(teamElement));
        }

        public void bindNationalTeamContent(RecyclerView.ViewHolder holder, TeamElement teamElement) {
            Team team = teamElement.team;
            // Safe because view type 1 is returned only for PersonTeam elements.
            PersonCompetitionData.PersonTeam personTeam = (PersonCompetitionData.PersonTeam) team;
            PersonNationalTeamData personNationalTeamData = personTeam.personNationalTeamData;
            // Repeats the check from getTeamViewType; on null the holder is returned without being
            // filled.
            if (personNationalTeamData == null) {
                return;
            }

            // This view model is passed to addPoolStatistics where a PersonTeamStatisticsViewModel
            // is expected, so pool statistics go into the national view model the same way as into
            // a normal one.
            PersonNationalTeamDataViewModel personTeamViewModel = new PersonNationalTeamDataViewModel(personNationalTeamData, team, requireActivity(), isScrolling());
            holder.itemView.findViewById(R.id.header_row).setOnClickListener(v -> {
                onNationalTeamHeaderClicked(teamElement, v);
            });

            for (Tuple<Pool, PoolCompetitionData> poolData : teamElement.getSortedPools()) {
                // Pool statistics are added through the PersonTeamStatisticsViewHolder that the
                // national holder contains.
                addPoolStatistics(requireActivity(), personTeamViewModel, ((NationalTeamPersonTeamStatisticsViewHolder)holder).getPersonTeamStatisticsViewHolder(), teamElement, poolData);
            }
            ((NationalTeamPersonTeamStatisticsViewHolder) holder).fillWith(personTeamViewModel, adapter.isLastItemInSection(teamElement));
        }

    }

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        // The base class handles the arguments first.
        super.setArguments(args, fromSetArguments);
        // Rebuilds the Person from the Bundle; refreshImpl and addPoolStatistics both dereference
        // it.
        person = ArgsUtil.fromArgs(args, Person.class);
    }
}
