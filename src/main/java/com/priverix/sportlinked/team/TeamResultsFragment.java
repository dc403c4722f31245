/*
 * Shows a team's match results grouped by competition, with a spinner in the list header for
 * picking which competition to show. refreshImpl loads the team's competition data and turns it
 * into a list of MatchResultsElement objects. One element comes from club matches, one from
 * unbound matches, and one comes from a separate request for each pool. After sorting, that list
 * becomes matchResultsElements, which ResultsAdapter and PoolSelectorAdapter both index by the
 * same position as selectedIndex. A selection change or a change of the "all results" toggle posts
 * updateUI, which rebuilds the dated sections for the chosen element only. The toggle is stored as
 * resultsMode in the "GLOBAL" shared preferences.
 */
package com.priverix.sportlinked.team;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.ad.AdvertisingContext;
import com.priverix.sportlinked.ad.IAdvertisingContext;
import com.priverix.sportlinked.analytics.AnalyticsToggleButtonChangeListener;
import com.priverix.sportlinked.match.datamodel.MatchEntity;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.logic.MatchResults;
import com.priverix.sportlinked.match.viewholder.MatchResultViewHolder;
import com.priverix.sportlinked.match.viewmodel.MatchResultViewModel;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.pool.PoolFragment;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.pool.logic.PoolExtension;
import com.priverix.sportlinked.pool.service.PoolCompetitionDataService;
import com.priverix.sportlinked.pool.viewholder.PoolViewHolder;
import com.priverix.sportlinked.pool.viewmodel.PoolViewModel;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamCompetitionData;
import com.priverix.sportlinked.team.service.TeamCompetitionDataService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.AdsReloadable;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsConnectionErrorViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsServerErrorViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsViewHolder;
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsFilteredModel;
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsLargeFilteredModel;
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsLargeModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class TeamResultsFragment extends RefreshableSubFragment implements ScrollFragment, AdsReloadable {

    /**
     * Single adapter instance, attached to the list once in initUI and reused across refreshes, so
     * its selectedIndex survives a reload.
     */
    public final ResultsAdapter resultsAdapter = new ResultsAdapter();
    public Team team;
    /**
     * 0 shows all of a pool's results (toggle checked) and 1 shows only the team's own matches; it
     * is read from preferences with default 1 when the header is first bound and is passed to
     * filterOnOwnMatches.
     */
    public int resultsMode;
    /**
     * Replaced as a whole in onDone, never edited in place; spinner positions and selectedIndex
     * are indexes into this list.
     */
    public List<MatchResultsElement> matchResultsElements = new ArrayList<>();

    /**
     * Calls equals on the argument, so a match whose home or away team is null cannot be passed
     * here.
     */
    private boolean isCurrentTeam(Team other) {
        return other.equals(team);
    }

    public static MatchResultsElement createMatchResultsElement(Pool pool, PoolCompetitionData poolCompetitionData) {
        return new MatchResultsElement(pool, poolCompetitionData);
    }

    /**
     * Issues one request per pool and pairs the pool with its response, so each pool yields
     * exactly one element per successful call.
     */
    public static ObservableSource<MatchResultsElement> fetchPoolResults(Retrofit retrofit, Pool pool) {
        PoolCompetitionDataService service = retrofit.create(PoolCompetitionDataService.class);
        return service.getPoolCompetitionData(pool.poolId, false, null)
                .toObservable()
                .map(poolCompetitionData -> createMatchResultsElement(pool, poolCompetitionData));
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return (RecyclerView) findViewById(R.id.list);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public void initUI() {
        // All five steps look up the same RecyclerView; the sticky header decoration is added
        // after the divider decoration.
        findViewById(R.id.list).setNestedScrollingEnabled(true);
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).setAdapter(resultsAdapter);
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Scoping the provider to the parent fragment returns the parent's view model instance, so
        // this sub-fragment shows the team the parent already holds; it is read before
        // super.onViewCreated so team is set before anything the base class runs.
        TeamFragmentViewModel teamFragmentViewModel = new ViewModelProvider(requireParentFragment()).get(TeamFragmentViewModel.class);
        this.team = teamFragmentViewModel.getTeam();

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getTitle() {
        return R.string.results_allcaps;
    }

    @Override
    public String[] refreshFor() {
        // Event keys after which this tab is refreshed.
        return new String[]{"FINALIZE", "UPDATEMATCH"};
    }

    @Override
    public void refreshImpl(boolean forceRefresh, Activity activity) {
        // The chain fetches the team's data, expands it into elements, and collects all of them
        // with toList into one list delivered on the main thread. If every part is empty, the list
        // is empty and the spinner shows its placeholder row.
        Retrofit retrofit = HttpApiCallerFactory.entity(activity, forceRefresh);
        TeamCompetitionDataService service = retrofit.create(TeamCompetitionDataService.class);
        service.getTeamCompetitionData(team.publicTeamId, null)
                .toObservable()
                .flatMap(teamCompetitionData -> buildResultsObservable(activity, retrofit, teamCompetitionData))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<List<MatchResultsElement>>() {

                    @Override
                    public void onBeforeCallback() {
                        // Clears the refresh state whether the call ends in onDone or onError.
                        TeamResultsFragment.this.doneRefreshing();
                    }

                    @Override
                    public void onDone(List<MatchResultsElement> matchResultsElements) {
                        // Pool responses are merged in arrival order, so the list is sorted here
                        // before it replaces the shown data.
                        TeamResultsFragment.this.matchResultsElements = PoolExtension.sortPoolsByPreviousMatchDateDescendingTeamResults(matchResultsElements);
                        TeamResultsFragment.this.updateUI();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The failure is shown inside the list through the adapter rather than as
                        // a dialog, which is why showAlertDialog returns false.
                        resultsAdapter.setError(e, TeamResultsFragment.this.getAnalyticsScreenName());
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public boolean showAlertDialog() {
                        return false;
                    }

                });

        // The request above completes later on the main thread, so existing data is redrawn at
        // once while the new data loads.
        if (!matchResultsElements.isEmpty()) {
            updateUI();
        }
    }

    @Override
    public void reloadAds() {
        resultsAdapter.reloadAds();
    }

    @Override
    public void updateUI() {
        resultsAdapter.notifySectionsChanged();
    }

    /**
     * Club matches and unbound matches each give at most one element synchronously; the pool part
     * gives one element per pool once its request returns.
     */
    public final ObservableSource<MatchResultsElement> buildResultsObservable(Activity activity, Retrofit retrofit, TeamCompetitionData teamCompetitionData) {
        Observable<MatchResultsElement> teamFixturesObservable = buildSportlinkClubMatchesObservable(teamCompetitionData, activity);
        Observable<MatchResultsElement> untrackedMatchesObservable = buildUnboundMatchesObservable(teamCompetitionData, activity);
        Observable<MatchResultsElement> poolObservable = buildPoolObservables(retrofit, teamCompetitionData);

        return Observable.merge(teamFixturesObservable, untrackedMatchesObservable, poolObservable);
    }

    public final Observable<MatchResultsElement> buildSportlinkClubMatchesObservable(TeamCompetitionData teamCompetitionData, Activity activity) {
        // An empty club-match list produces no element, so no spinner entry appears for it.
        if (teamCompetitionData.sportlinkClubMatchResults.matchResultList.isEmpty()) {
            return Observable.empty();
        }

        // Wraps the club matches in a pool made on the device, so the spinner and sorting can
        // treat them like a real competition.
        Pool sportlinkClubMatchesPool = Pool.getSportlinkClubMatchesPool(activity);
        MatchResultsElement matchResultsElement = new MatchResultsElement(sportlinkClubMatchesPool, teamCompetitionData.sportlinkClubMatchResults);
        return Observable.just(matchResultsElement);
    }

    public final Observable<MatchResultsElement> buildUnboundMatchesObservable(TeamCompetitionData teamCompetitionData, Activity activity) {
        if (teamCompetitionData.unboundMatchResults.matchResultList.isEmpty()) {
            return Observable.empty();
        }

        // Same wrapping as for club matches, using the unbound-matches pool.
        Pool unboundMatchesPool = Pool.getUnboundMatchesPool(activity);
        MatchResultsElement matchResultsElement = new MatchResultsElement(unboundMatchesPool, teamCompetitionData.unboundMatchResults);
        return Observable.just(matchResultsElement);
    }

    public final Observable<MatchResultsElement> buildPoolObservables(Retrofit retrofit, TeamCompetitionData teamCompetitionData) {
        if (teamCompetitionData.poolList.isEmpty()) {
            return Observable.empty();
        }

        // Iterates over a copy, so the emitted pools are fixed at the moment of this call.
        List<Pool> pools = new ArrayList<>(teamCompetitionData.poolList);
        // flatMap subscribes to every pool request, and emissions follow completion, not list
        // order.
        return Observable.fromIterable(pools)
                .flatMap(pool -> fetchPoolResults(retrofit, pool));
    }

    public static class MatchResultsElement {
        public Pool pool;
        public MatchResults matchResults;

        public MatchResultsElement(Pool pool, MatchResults matchResults) {
            this.pool = pool;
            this.matchResults = matchResults;
        }
    }

    public class ResultsAdapter extends AdvancedRecyclerViewAdapter {

        public final PoolSelectorAdapter poolSelectorAdapter = new PoolSelectorAdapter();

        /**
         * Stays -1 until the spinner reports a selection, and notifySectionsChanged builds no
         * sections while it is -1. With an empty list the spinner still has one placeholder row,
         * so index 0 gets selected but no sections are added because size 0 is not greater than 0.
         */
        public int selectedIndex = -1;

        public final AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                // Re-binding the header or calling setSelection can report the same position
                // again; skipping it avoids a needless rebuild.
                if (selectedIndex == position) {
                    return;
                }
                selectedIndex = position;

                // Defers the rebuild by 10 ms so that changing sections does not happen inside the
                // spinner's callback while the RecyclerView may be laying out.
                TeamResultsFragment.this.findViewById(R.id.list).postDelayed(TeamResultsFragment.this::updateUI, 10);
            }

            @Override
            public void onNothingSelected(AdapterView parent) {
                // Do nothing.
            }
        };

        public ResultsAdapter() {
            super(false);
            // Ad cells come from the team-results location with no extra targeting values.
            setAds(AdvertisingContext.INSTANCE.adCellsFor(IAdvertisingContext.Location.TEAM_RESULTS, null, null));
        }

        /**
         * Only PoolCompetitionData is narrowed by resultsMode and team; the club and unbound
         * groups are plain MatchResults and are always shown in full. Each list returned by
         * group() becomes one section headed by its date range.
         */
        public void notifySectionsChanged() {
            try {
                List<AdapterSection> adapterSections = new ArrayList<>();

                if (selectedIndex >= 0 && matchResultsElements.size() > selectedIndex) {
                    MatchResults matchResults = matchResultsElements.get(selectedIndex).matchResults;

                    if (matchResults instanceof PoolCompetitionData) {
                        PoolCompetitionData poolCompetitionData = (PoolCompetitionData) matchResults;
                        matchResults = poolCompetitionData.filterOnOwnMatches(resultsMode, team);
                    }

                    List<List<MatchResult>> sections = matchResults.group();
                    for (List<MatchResult> section : sections) {
                        adapterSections.add(new AdapterSection(formatSectionTitle(section), section, false));
                    }
                }

                // Keeps the spinner's row count in step with the current list.
                poolSelectorAdapter.notifyDataSetChanged();

                // The header is always enabled, so the spinner and toggle stay visible even when
                // there are no sections.
                setSupportsHeader(true);
                setSections(adapterSections);
            } catch (IllegalStateException ignored) {
            }
        }

        /**
         * Despite the names, the first match sets the "smallest" date and the last match sets the
         * "largest", so the range is correct only if the section is in date order. For matches on
         * 3 and 10 May the title is "3 MAY - 10 MAY"; if all matches fall on 3 May it is just "3
         * MAY". For an empty section both stay -1.
         */
        private String formatSectionTitle(List<? extends MatchEntity> section) {
            long smallestTimestamp = -1;
            long largestTimestamp = -1;

            for (MatchEntity matchResult : section) {
                if (smallestTimestamp == -1) {
                    smallestTimestamp = DateUtil.toUnixTimestampFromServerTimestamp(matchResult.matchDateTime);
                }

                largestTimestamp = DateUtil.toUnixTimestampFromServerTimestamp(matchResult.matchDateTime);
            }

            String smallestDate = DateUtil.createClientDateString(smallestTimestamp, "d MMMM");
            String largestDate = DateUtil.createClientDateString(largestTimestamp, "d MMMM");

            if (smallestDate.equals(largestDate)) {
                return smallestDate.toUpperCase();
            }

            return (smallestDate + " - " + largestDate).toUpperCase();
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object model) {
            bindMatchResult((MatchResultViewHolder) holder, (MatchResult) model);
        }

        @Override
        public MatchResultViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new MatchResultViewHolder(parent);
        }

        @Override
        public void onBindNoResultsViewHolder(NoResultsViewHolder holder) {
            // True only when the selected element is pool data whose resultsFiltered flag is set.
            // The two visibilities below are opposites, so exactly one of the two messages is
            // shown.
            boolean resultsFiltered = selectedIndex >= 0 && matchResultsElements.size() > selectedIndex && matchResultsElements.get(selectedIndex).matchResults instanceof PoolCompetitionData && ((PoolCompetitionData) matchResultsElements.get(selectedIndex).matchResults).resultsFiltered;

            holder.fillWith(new NoResultsLargeFilteredModel(
                    resultsFiltered ? View.GONE : View.VISIBLE,
                    new NoResultsLargeModel(
                            R.drawable.no_results_results,
                            TeamResultsFragment.this.getString(R.string.no_results_results),
                            TeamResultsFragment.this.getString(R.string.no_results_results_message)
                    ),
                    resultsFiltered ? View.VISIBLE : View.GONE,
                    new NoResultsFilteredModel(
                            R.drawable.union_logo,
                            TeamResultsFragment.this.getString(R.string.results_filtered_title),
                            TeamResultsFragment.this.getString(R.string.results_filtered_message)
                    )
            ));
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.list_item_competitionfilter;
        }

        @Override
        public int getNoResultsLayout() {
            return R.layout.no_results_large_filtered;
        }

        @Override
        public void onBindNoResultsConnectionErrorViewHolder(NoResultsConnectionErrorViewHolder holder) {
            holder.setButtonClickListener(this::onConnectionErrorRetry);
        }

        @Override
        public void onBindNoResultsServerErrorViewHolder(NoResultsServerErrorViewHolder holder) {
            holder.setButtonClickListener(this::onServerErrorRetry);
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder) {
            // The header view is re-bound on every section change; checking for an existing
            // adapter makes the wiring below run once per header view.
            AppCompatSpinner competitionsSpinner = holder.itemView.findViewById(R.id.competitions);

            if (competitionsSpinner.getAdapter() == null) {
                // Captured before the spinner gets its adapter and listener, so a newly created
                // header view can be restored to the competition chosen earlier.
                int selected = this.selectedIndex;

                competitionsSpinner.setAdapter(poolSelectorAdapter);

                competitionsSpinner.setOnItemSelectedListener(onItemSelectedListener);

                holder.itemView.findViewById(R.id.pool_button).setOnClickListener(this::onPoolButtonClick);

                SharedPreferences sharedPreferences = TeamResultsFragment.this.requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
                // Read from the same key the toggle writes, so the mode persists across screens
                // and app restarts.
                resultsMode = sharedPreferences.getInt("resultsMode", 1);
                SwitchCompat toggle = holder.itemView.findViewById(R.id.toggle);
                toggle.setText(R.string.all_results);
                // Checked means mode 0, which shows every result of the pool.
                toggle.setChecked(resultsMode == 0);
                toggle.setOnCheckedChangeListener(new AnalyticsToggleButtonChangeListener() {
                    @Override
                    public void onCheckedChangedImpl(CompoundButton buttonView, boolean isChecked) {
                        // Saves the new mode and redraws, which re-runs filterOnOwnMatches for the
                        // selected pool.
                        resultsMode = isChecked ? 0 : 1;
                        TeamResultsFragment.this.requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).edit().putInt("resultsMode", resultsMode).apply();
                        TeamResultsFragment.this.updateUI();
                    }

                    @Override
                    public String getToggleTitle() {
                        return TeamResultsFragment.this.getString(R.string.all_results);
                    }

                    @Override
                    public String getViewPagerName() {
                        return TeamResultsFragment.this.getString(TeamResultsFragment.this.getTitle());
                    }

                    @Override
                    public String getScreenName() {
                        // Assumes the parent is a BaseTitleFragment and uses its title. Without a
                        // parent, getClass() here is the anonymous listener class, not the
                        // fragment.
                        if (TeamResultsFragment.this.getParentFragment() != null) {
                            return TeamResultsFragment.this.getString((((BaseTitleFragment) TeamResultsFragment.this.getParentFragment()).getTitle()));
                        }

                        return getClass().getName();
                    }
                });
                // Setting the selection reports that position to onItemSelectedListener, where the
                // equal-index guard stops a second rebuild.
                if (selected != -1) {
                    competitionsSpinner.setSelection(selected);
                }
            }
        }

        private void onPoolButtonClick(View view) {
            openPoolFragment();
        }

        /**
         * Both retry buttons reload through the parent fragment rather than calling refreshImpl
         * directly.
         */
        private void onConnectionErrorRetry(View view) {
            TeamResultsFragment.this.refreshParentFragment();
        }

        private void onServerErrorRetry(View view) {
            TeamResultsFragment.this.refreshParentFragment();
        }

        /**
         * Does nothing until a competition is selected. Otherwise it opens the pool screen with
         * the selected element's pool, which for the club or unbound groups is the pool made on
         * the device.
         */
        public final void openPoolFragment() {
            if (selectedIndex >= 0 && matchResultsElements.size() > selectedIndex) {
                BaseFragment poolFragment = new PoolFragment();
                Bundle arguments = new Bundle();
                arguments.putAll(ArgsUtil.asBundle(matchResultsElements.get(selectedIndex).pool, Pool.class));
                poolFragment.setArguments(arguments);

                TeamResultsFragment.this.openFragment(poolFragment);
            }
        }

        public void bindMatchResult(MatchResultViewHolder matchResultViewHolder, MatchResult matchResult) {
            // The two flags tell the row whether this team is the home side, the away side or
            // neither; isScrolling is passed through with them.
            matchResultViewHolder.fillWith(new MatchResultViewModel(matchResult, isScrolling(), isCurrentTeam(matchResult.homeTeam), isCurrentTeam(matchResult.awayTeam)));
        }

    }

    public class PoolSelectorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Never reports zero rows, so with no elements the spinner shows a single "no pools"
            // placeholder at position 0.
            return Math.max(matchResultsElements.size(), 1);
        }

        @Override
        public Object getItem(int i) {
            // The spinner's items are never read back; selection uses only the position, which
            // indexes matchResultsElements.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            PoolViewHolder poolViewHolder;
            // A recycled row view is wrapped in a new holder rather than inflated again.
            if (view == null) {
                poolViewHolder = new PoolViewHolder(viewGroup);
            } else {
                poolViewHolder = new PoolViewHolder(view);
            }

            // Positions past the list occur only for the placeholder row, which uses text strings
            // instead of a pool.
            if (i < matchResultsElements.size()) {
                poolViewHolder.fillWith(new PoolViewModel(matchResultsElements.get(i).pool, TeamResultsFragment.this.requireContext()));
            } else {
                poolViewHolder.fillWith(new PoolViewModel(TeamResultsFragment.this.getString(R.string.no_pools), TeamResultsFragment.this.getString(R.string.no_results)));
            }

            return poolViewHolder.itemView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The drop-down rows reuse the same layout and binding as the closed spinner.
            return getView(position, convertView, parent);
        }
    }

}
