/*
 * Loads the signed-in user's match results for each club or person perspective of the account and
 * shows them in a list whose header holds a spinner of result sources, an all-results toggle and a
 * pool button. A chain of reactive calls turns the user into flat UserChildMatchResultsElement
 * entries: one empty placeholder per perspective, one entry for official results, and entries for
 * each team's club, unbound and pool results. The fragment keeps the latest entries in elements.
 * ChildPerspectiveAdapter groups them by perspective and keeps selectedElement pointing at a
 * current entry. MatchResultsAdapter then splits the selected entry's matches into date-range
 * sections. resultsMode is shared between the toggle and the pool filter, and it is stored in the
 * GLOBAL preferences.
 */
package com.priverix.sportlinked.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.ad.AdvertisingContext;
import com.priverix.sportlinked.ad.IAdvertisingContext;
import com.priverix.sportlinked.analytics.AnalyticsToggleButtonChangeListener;
import com.priverix.sportlinked.constants.Config;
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
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.AdsReloadable;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.AdvancedSpinnerAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsViewHolder;
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsFilteredModel;
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsLargeFilteredModel;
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
import java.util.Objects;

import retrofit2.Retrofit;

public class UserResultsFragment extends RefreshableSubFragment implements ScrollFragment, AdsReloadable {

    /**
     * Built when the fragment is constructed, so its ad cells are requested before any view
     * exists; initUI later attaches it to the list.
     */
    private final MatchResultsAdapter adapter = new MatchResultsAdapter();
    /**
     * The result source whose matches fill the list. It is null until ChildPerspectiveAdapter
     * chooses the first entry or the user picks one. After each reload it is moved to the new
     * entry with the same pool id and person id.
     */
    private MatchResultsElement selectedElement;
    // 0 = all results, 1 = own matches only
    private int resultsMode = Config.isWedstrijdzakenApp() ? 1 : 0;
    /**
     * The entries from the last successful load, replaced whole in onDone. An entry with a null
     * matchResultsElement only marks that a perspective exists.
     */
    private List<UserChildMatchResultsElement> elements = new ArrayList<>();

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public int getTitle() {
        return R.string.results_title;
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return (RecyclerView) findViewById(R.id.list);
    }

    @Override
    public void initUI() {
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).setAdapter(adapter);

        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());

        // Overrides the field's app-dependent default with the value the toggle last saved. If
        // nothing was saved, that default is kept.
        resultsMode = requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getInt("resultsMode", resultsMode);
    }

    @Override
    public void refreshImpl(final boolean refresh, final Activity activity) {
        // The competition calls use the caller's refresh flag, while the user calls always pass
        // true. The requests run on the io scheduler and the results arrive on the main thread,
        // and the subscription is disposed with the fragment's lifecycle.
        UserResultsFragment.getUserMatchResults(
                HttpApiCallerFactory.entity(activity, refresh),
                HttpApiCallerFactory.entity(activity, true),
                requireContext()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<List<UserChildMatchResultsElement>>() {
                    @Override
                    public void onBeforeCallback() {
                        // doneRefreshing is called from the observer's pre-callback hook rather
                        // than from onDone.
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(final List<UserChildMatchResultsElement> payload) {
                        elements = payload;

                        // Tells local receivers that user competition data changed. It is sent
                        // before this fragment redraws.
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("USERCOMPETITIONDATA_UPDATED"));

                        updateUI();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }
                });

        // Redraws at once from entries kept from an earlier load, so the list is not blank while
        // the new request runs. On the first load the list is empty, so nothing is drawn until
        // onDone.
        if (!elements.isEmpty()) {
            updateUI();
        }
    }

    @Override
    public void reloadAds() {
        // Skips the work when the root view is gone or no adapter has been attached yet.
        if (getRoot() != null && ((RecyclerView) findViewById(R.id.list)).getAdapter() != null) {
            ((MatchResultsAdapter) ((RecyclerView) findViewById(R.id.list)).getAdapter()).reloadAds();
        }
    }

    /**
     * Rebuilds the spinner sections first and then the match sections, through the list's adapter.
     */
    @Override
    public void updateUI() {
        ((MatchResultsAdapter) ((RecyclerView) findViewById(R.id.list)).getAdapter()).notifySectionsChanged();
    }

    @Override
    public String[] refreshFor() {
        // Action names this fragment gives its base class as refresh triggers.
        return new String[]{"FINALIZE", "UPDATEMATCH"};
    }

    /**
     * With no source selected, no team counts as the user's own. Otherwise the check is made by
     * public team id against the selected entry's competition data.
     */
    private boolean isOwnTeam(final Team team) {
        if (selectedElement == null) {
            return false;
        }
        return selectedElement.userCompetitionData.isOwnTeam(team.publicTeamId);
    }

    /**
     * getUser yields one user. flatMapObservable turns it into a stream of entries, and toList
     * gathers them into one list that is emitted once every inner request has completed. Because
     * of the merges below, the list order depends on response timing, so ChildPerspectiveAdapter
     * sorts by perspective.
     */
    public static Single<List<UserChildMatchResultsElement>> getUserMatchResults(final Retrofit competitionRetrofit, final Retrofit userRetrofit, final Context context) {
        return userRetrofit.create(UserService.class)
                .getUser()
                .flatMapObservable(user -> UserResultsFragment.fetchUserResults(userRetrofit, context, competitionRetrofit, user))
                .toList();
    }

    /**
     * Only Club and Person perspectives are used. concatMap subscribes to one perspective's
     * requests only after the previous perspective's stream has completed.
     */
    private static ObservableSource<UserChildMatchResultsElement> fetchUserResults(final Retrofit userRetrofit, final Context context, final Retrofit competitionRetrofit, final User user) {
        return UserChildPerspective.getUserChildPerspectives(user, UserEntity.AccountType.Club, UserEntity.AccountType.Person)
                .concatMap(childPerspective -> UserResultsFragment.fetchPerspectiveResults(userRetrofit, context, competitionRetrofit, childPerspective));
    }

    /**
     * The placeholder with null results is emitted first. This way a perspective appears in the
     * spinner grouping even when its competition-data request yields no entries.
     */
    private static ObservableSource<UserChildMatchResultsElement> fetchPerspectiveResults(final Retrofit userRetrofit, final Context context, final Retrofit competitionRetrofit, final UserChildPerspective childPerspective) {
        return Observable.merge(
                Observable.just(new UserChildMatchResultsElement(childPerspective, null)),
                userRetrofit.create(UserCompetitionDataService.class)
                        .getUserCompetitionData(childPerspective.getPersonId(), false, null)
                        .toObservable()
                        .flatMap(userCompetitionData -> UserResultsFragment.perspectiveResultsObservable(context, childPerspective, competitionRetrofit, userCompetitionData))
        );
    }

    /**
     * Official results and per-team results run concurrently through merge, so their entries may
     * interleave.
     */
    private static ObservableSource<UserChildMatchResultsElement> perspectiveResultsObservable(final Context context, final UserChildPerspective childPerspective, final Retrofit competitionRetrofit, final UserCompetitionData userCompetitionData) {
        return Observable.merge(
                officialResultsObservable(context, childPerspective, userCompetitionData),
                userTeamResultsObservable(context, competitionRetrofit, childPerspective, userCompetitionData)
        );
    }

    /**
     * Official results form one entry tied to the finalized-matches pool. An empty result list
     * produces no entry at all.
     */
    private static Observable<UserChildMatchResultsElement> officialResultsObservable(final Context context, final UserChildPerspective childPerspective, final UserCompetitionData userCompetitionData) {
        if (userCompetitionData.officialMatchResults.matchResultList.isEmpty()) {
            return Observable.empty();
        }

        final Pool pool = Pool.getFinalizedMatchesPool(context);
        final MatchResultsElement matchResultsElement = new MatchResultsElement(userCompetitionData, pool, userCompetitionData.officialMatchResults, childPerspective.getPersonId());

        return Observable.just(new UserChildMatchResultsElement(childPerspective, matchResultsElement));
    }

    /**
     * Iterates over a copy of the team list. flatMap starts each team's request without waiting
     * for the others.
     */
    private static Observable<UserChildMatchResultsElement> userTeamResultsObservable(final Context context, final Retrofit competitionRetrofit, final UserChildPerspective childPerspective, final UserCompetitionData userCompetitionData) {
        if (userCompetitionData.userTeamList.isEmpty()) {
            return Observable.empty();
        }

        return Observable.fromIterable(new ArrayList<>(userCompetitionData.userTeamList))
                .flatMap(userTeam -> fetchTeamResults(competitionRetrofit, context, childPerspective, userCompetitionData, userTeam));
    }

    /**
     * One competition-data request per team, keyed by the team's public id. Its data then fans out
     * into up to three kinds of entries.
     */
    private static ObservableSource<UserChildMatchResultsElement> fetchTeamResults(final Retrofit competitionRetrofit, final Context context, final UserChildPerspective childPerspective, final UserCompetitionData userCompetitionData, final UserCompetitionData.UserTeam userTeam) {
        return competitionRetrofit.create(TeamCompetitionDataService.class).getTeamCompetitionData(userTeam.publicTeamId, null).toObservable()
                .flatMap(teamCompetitionData -> UserResultsFragment.teamResultsObservable(context, childPerspective, userCompetitionData, competitionRetrofit, teamCompetitionData));
    }

    /**
     * A team contributes unbound results, club results and one entry per pool. Any of these may be
     * empty.
     */
    private static ObservableSource<UserChildMatchResultsElement> teamResultsObservable(final Context context, final UserChildPerspective childPerspective, final UserCompetitionData userCompetitionData, final Retrofit competitionRetrofit, final TeamCompetitionData teamCompetitionData) {
        return Observable.merge(
                UserResultsFragment.unboundResultsObservable(context, childPerspective, userCompetitionData, teamCompetitionData),
                UserResultsFragment.sportlinkClubResultsObservable(context, childPerspective, userCompetitionData, teamCompetitionData),
                UserResultsFragment.poolResultsObservable(competitionRetrofit, childPerspective, userCompetitionData, teamCompetitionData)
        );
    }

    /**
     * Club results become one entry tied to the club-matches pool. Nothing is emitted when the
     * list is empty.
     */
    private static Observable<UserChildMatchResultsElement> sportlinkClubResultsObservable(final Context context, final UserChildPerspective childPerspective, final UserCompetitionData userCompetitionData, final TeamCompetitionData teamCompetitionData) {
        if (teamCompetitionData.sportlinkClubMatchResults.matchResultList.isEmpty()) {
            return Observable.empty();
        }

        final Pool pool = Pool.getSportlinkClubMatchesPool(context);
        final MatchResultsElement matchResultsElement = new MatchResultsElement(userCompetitionData, pool, teamCompetitionData.sportlinkClubMatchResults, childPerspective.getPersonId());

        return Observable.just(new UserChildMatchResultsElement(childPerspective, matchResultsElement));
    }

    /**
     * Unbound results become one entry tied to the unbound-matches pool. Nothing is emitted when
     * the list is empty.
     */
    private static Observable<UserChildMatchResultsElement> unboundResultsObservable(final Context context, final UserChildPerspective childPerspective, final UserCompetitionData userCompetitionData, final TeamCompetitionData teamCompetitionData) {
        if (teamCompetitionData.unboundMatchResults.matchResultList.isEmpty()) {
            return Observable.empty();
        }

        final Pool pool = Pool.getUnboundMatchesPool(context);
        final MatchResultsElement matchResultsElement = new MatchResultsElement(userCompetitionData, pool, teamCompetitionData.unboundMatchResults, childPerspective.getPersonId());

        return Observable.just(new UserChildMatchResultsElement(childPerspective, matchResultsElement));
    }

    /**
     * Copies the team's pool list and issues one request per pool, all running concurrently.
     */
    private static Observable<UserChildMatchResultsElement> poolResultsObservable(final Retrofit competitionRetrofit, final UserChildPerspective childPerspective, final UserCompetitionData userCompetitionData, final TeamCompetitionData teamCompetitionData) {
        if (teamCompetitionData.poolList.isEmpty()) {
            return Observable.empty();
        }

        return Observable.fromIterable(new ArrayList<>(teamCompetitionData.poolList))
                .flatMap(pool -> fetchPoolResults(competitionRetrofit, userCompetitionData, childPerspective, pool));
    }

    /**
     * Each pool's competition data becomes exactly one entry. The pool object from the team data
     * is kept for the spinner row and for opening the pool screen.
     */
    private static ObservableSource<UserChildMatchResultsElement> fetchPoolResults(final Retrofit competitionRetrofit, final UserCompetitionData userCompetitionData, final UserChildPerspective childPerspective, final Pool pool) {
        return competitionRetrofit.create(PoolCompetitionDataService.class).getPoolCompetitionData(pool.poolId, false, null).toObservable()
                .map(poolCompetitionData -> createPoolElement(userCompetitionData, pool, childPerspective, poolCompetitionData));
    }

    /**
     * The pool competition data serves as the entry's MatchResults. This is what lets
     * MatchResultsAdapter filter it by resultsMode later.
     */
    private static UserChildMatchResultsElement createPoolElement(final UserCompetitionData userCompetitionData, final Pool pool, final UserChildPerspective childPerspective, final PoolCompetitionData poolCompetitionData) {
        final MatchResultsElement matchResultsElement = new MatchResultsElement(userCompetitionData, pool, poolCompetitionData, childPerspective.getPersonId());

        return new UserChildMatchResultsElement(childPerspective, matchResultsElement);
    }

    /**
     * Drives the main list. The header row holds the spinner, toggle and pool button, and the
     * content rows are the selected source's matches, sectioned by date.
     */
    private class MatchResultsAdapter extends AdvancedRecyclerViewAdapter {

        public MatchResultsAdapter() {
            super(true);
            // Ad cells come from the USER_RESULTS location.
            setAds(AdvertisingContext.INSTANCE.adCellsFor(IAdvertisingContext.Location.USER_RESULTS, null, null));
        }

        private final ChildPerspectiveAdapter perspectiveAdapter = new ChildPerspectiveAdapter();
        /**
         * The spinner position last accepted; -1 means no choice has been made yet.
         */
        private int selectedPosition = -1;

        /**
         * Takes the first and the last match in list order, not the earliest and latest dates. If
         * both fall on the same day, the title is that single weekday-day-month string. Otherwise
         * it is "start - end". Either way the title is in upper case.
         */
        private String formatSectionTitle(final List<MatchResult> elements) {
            long startDate = -1;
            long endDate = -1;
            for (final MatchResult element : elements) {
                if (startDate == -1) {
                    startDate = DateUtil.toUnixTimestampFromServerTimestamp(element.matchDateTime);
                }
                endDate = DateUtil.toUnixTimestampFromServerTimestamp(element.matchDateTime);
            }

            final String start = DateUtil.createClientDateString(startDate, "EEEE d MMMM");
            final String end = DateUtil.createClientDateString(endDate, "EEEE d MMMM");

            if (start.equals(end)) {
                return start.toUpperCase();
            } else {
                return (start + " - " + end).toUpperCase();
            }
        }

        /**
         * The spinner adapter is rebuilt first because it may replace selectedElement, and the
         * match sections are read from that field afterwards. With no selection, an empty section
         * list is set.
         */
        public void notifySectionsChanged() {
            try {
                perspectiveAdapter.notifySectionsChanged();

                List<AdapterSection<MatchResult>> sections = new ArrayList<>();
                if (selectedElement != null) {
                    MatchResults elements = selectedElement.matchResults;
                    // Only pool data is filtered by the own-matches mode. Official, club and
                    // unbound results are shown as they are.
                    if (elements instanceof PoolCompetitionData) {
                        elements = ((PoolCompetitionData) elements).filterOnOwnMatches(UserResultsFragment.this.resultsMode, selectedElement.userCompetitionData);
                    }

                    List<List<MatchResult>> group = elements.group();
                    for (List<MatchResult> section : group) {
                        sections.add(new AdapterSection<>(formatSectionTitle(section), section));
                    }
                    // When grouping yields nothing, a single untitled empty section is still
                    // added.
                    if (group.isEmpty()) {
                        sections.add(new AdapterSection<>(new ArrayList<>()));
                    }
                }

                setSections(sections);
            } catch (IllegalStateException ignored) {
            }
        }

        @Override
        public void onBindHeaderViewHolder(final HeaderViewHolder viewHolder) {
            // The spinner is set up only on the first bind of this header, so rebinding adds no
            // second set of listeners.
            final AppCompatSpinner spinner = viewHolder.itemView.findViewById(R.id.competitions);
            if (spinner.getAdapter() == null) {
                spinner.setAdapter(perspectiveAdapter);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(final AdapterView adapterView, final View view, final int position, final long l) {
                        // Ignores reselection of the current position. This also ends the callback
                        // that the setSelection call below triggers.
                        if (selectedPosition == position) {
                            return;
                        }

                        // A null item marks a position that holds no entry, such as a section
                        // header. The spinner is then moved back to the last accepted position, or
                        // to 0 if none was accepted.
                        final Object o = perspectiveAdapter.getItem(position);
                        if (o != null) {
                            selectedElement = (MatchResultsElement) perspectiveAdapter.getItem(position);
                            selectedPosition = position;
                        } else {
                            selectedPosition = Math.max(0, selectedPosition);
                            spinner.setSelection(selectedPosition);
                        }

                        UserResultsFragment.this.updateUI();
                    }

                    @Override
                    public void onNothingSelected(final AdapterView adapterView) {
                    }
                });

                ((Button) viewHolder.itemView.findViewById(R.id.pool_button)).setOnClickListener(this::onPoolButtonClick);

                final SwitchCompat toggle = viewHolder.itemView.findViewById(R.id.toggle);
                // The toggle is hidden in the Wedstrijdzaken configuration, where resultsMode
                // defaults to own matches only.
                toggle.setVisibility(Config.isWedstrijdzakenApp() ? View.GONE : View.VISIBLE);
                toggle.setText(R.string.all_results);
                // Checked means all results (mode 0), and unchecked means own matches only (mode
                // 1).
                toggle.setChecked(resultsMode == 0);
                toggle.setOnCheckedChangeListener(new AnalyticsToggleButtonChangeListener() {
                    @Override
                    public void onCheckedChangedImpl(final CompoundButton compoundButton, final boolean isChecked) {
                        // Saves the mode under the same preferences key that initUI reads, so the
                        // choice survives a new fragment instance.
                        resultsMode = isChecked ? 0 : 1;
                        requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).edit().putInt("resultsMode", resultsMode).apply();

                        UserResultsFragment.this.updateUI();
                    }

                    @Override
                    public String getToggleTitle() {
                        return UserResultsFragment.this.getString(R.string.all_results);
                    }

                    @Override
                    public String getViewPagerName() {
                        return UserResultsFragment.this.getString(UserResultsFragment.this.getTitle());
                    }

                    @Override
                    public String getScreenName() {
                        // Uses the parent fragment's title when there is a parent. Otherwise it
                        // falls back to the runtime class name of this anonymous listener.
                        if (UserResultsFragment.this.getParentFragment() != null) {
                            return UserResultsFragment.this.getString(((BaseTitleFragment) UserResultsFragment.this.getParentFragment()).getTitle());
                        } else {
                            return getClass().getName();
                        }
                    }
                });
            }

            // Restores the accepted position when the header is bound again. Position 0 is
            // skipped.
            if (selectedPosition > 0) {
                spinner.setSelection(selectedPosition);
            }
        }

        private void onPoolButtonClick(final View v) {
            openPoolFragment();
        }

        private void openPoolFragment() {
            // Does nothing without a selected entry or pool, or when the pool id is negative.
            if (selectedElement == null || selectedElement.pool == null || selectedElement.pool.poolId < 0) {
                return;
            }

            final BaseFragment fragment = new PoolFragment();
            final Bundle args = new Bundle();
            // The selected pool is passed to PoolFragment through its arguments bundle.
            args.putAll(ArgsUtil.asBundle(selectedElement.pool, Pool.class));
            fragment.setArguments(args);

            UserResultsFragment.this.openFragment(fragment);
        }

        @Override
        public MatchResultViewHolder onCreateContentViewHolder(final ViewGroup parent) {
            return new MatchResultViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(final RecyclerView.ViewHolder viewHolder, final Object data) {
            bindResult((MatchResultViewHolder) viewHolder, (MatchResult) data);
        }

        @Override
        public void onBindNoResultsViewHolder(final NoResultsViewHolder viewHolder) {
            // The filtered-notice flag is true only when the selected source is pool data that
            // reports its results as filtered. Exactly one of the two empty-state models is then
            // visible.
            final boolean filterAndNoResults = selectedElement != null && selectedElement.matchResults instanceof PoolCompetitionData &&
                    ((PoolCompetitionData) selectedElement.matchResults).resultsFiltered;

            viewHolder.fillWith(new NoResultsLargeFilteredModel(
                    filterAndNoResults ? View.GONE : View.VISIBLE,
                    new NoResultsLargeModel(
                            R.drawable.no_results_results,
                            UserResultsFragment.this.getString(R.string.no_results_results),
                            UserResultsFragment.this.getString(R.string.no_results_results_message)
                    ),
                    filterAndNoResults ? View.VISIBLE : View.GONE,
                    new NoResultsFilteredModel(
                            R.drawable.union_logo,
                            UserResultsFragment.this.getString(R.string.results_filtered_title),
                            UserResultsFragment.this.getString(R.string.results_filtered_message))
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

        /**
         * Each row learns whether the list is scrolling and whether its home or away team is one
         * of the user's own teams.
         */
        private void bindResult(final MatchResultViewHolder viewHolder, final MatchResult matchResult) {
            viewHolder.fillWith(new MatchResultViewModel(
                    matchResult,
                    isScrolling(),
                    isOwnTeam(matchResult.homeTeam),
                    isOwnTeam(matchResult.awayTeam)
            ));
        }
    }

    /**
     * Pairs a result source with the user's competition data, which is used for own-team checks
     * and filtering. It also holds the pool, used for the spinner row and the pool screen, and the
     * person id, used to keep the selection across reloads.
     */
    public static class MatchResultsElement {
        public MatchResults matchResults;
        public UserCompetitionData userCompetitionData;
        public Pool pool;
        public String personId;

        public MatchResultsElement(UserCompetitionData userCompetitionData, Pool pool, MatchResults matchResults, String personId) {
            this.userCompetitionData = userCompetitionData;
            this.pool = pool;
            this.matchResults = matchResults;
            this.personId = personId;
        }

        public MatchResults getMatchResults() { return this.matchResults; }
        public UserCompetitionData getUserCompetitionData() { return this.userCompetitionData; }
    }

    /**
     * One stream item, tagged with the perspective that produced it. A null matchResultsElement is
     * the placeholder from fetchPerspectiveResults.
     */
    public static class UserChildMatchResultsElement {
        public UserChildPerspective perspective;
        public MatchResultsElement matchResultsElement;

        public UserChildMatchResultsElement(UserChildPerspective perspective, MatchResultsElement matchResultsElement) {
            this.perspective = perspective;
            this.matchResultsElement = matchResultsElement;
        }

        @Nullable
        public MatchResultsElement getMatchResultsElement() {
            return matchResultsElement;
        }
    }

    /**
     * Spinner adapter whose rows are the pools of the result entries, sectioned by perspective.
     */
    private class ChildPerspectiveAdapter extends AdvancedSpinnerAdapter {

        public ChildPerspectiveAdapter() {
            super(false);
        }

        private void bindPoolElement(final PoolViewHolder viewHolder, final MatchResultsElement element) {
            viewHolder.fillWith(new PoolViewModel(element.pool, UserResultsFragment.this.getContext()));
        }

        @Override
        public PoolViewHolder onCreateContentViewHolder(final ViewGroup parent) {
            return new PoolViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(final RecyclerView.ViewHolder viewHolder, final Object data) {
            bindPoolElement((PoolViewHolder) viewHolder, (MatchResultsElement) data);
        }

        @Override
        public void onBindNoResultsViewHolder(final NoResultsViewHolder viewHolder) {
            // Makes the empty-state row transparent before the base class binds it.
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(UserResultsFragment.this.requireContext(), R.color.transparent));
            super.onBindNoResultsViewHolder(viewHolder);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Section headers are shown as the item that follows them
            if (AdvancedRecyclerViewAdapter.isViewTypeSectionHeader(getItemViewType(position))) {
                // A header position reuses a given convertView or renders the following position.
                // Either way no separate header row is drawn in the spinner.
                return convertView != null ? convertView : getView(position + 1, null, parent);
            }
            return super.getView(position, convertView, parent);
        }

        /**
         * Groups entries by perspective in a HashMap, so grouping relies on the perspective's
         * equality. Placeholders only create the key, which lets a perspective without results
         * still get a section, one with an empty list.
         */
        public void notifySectionsChanged() {
            Map<UserChildPerspective, List<MatchResultsElement>> poolMap = new HashMap<>();
            for (UserChildMatchResultsElement element : UserResultsFragment.this.elements) {
                if (poolMap.get(element.perspective) == null) {
                    poolMap.put(element.perspective, new ArrayList<>());
                }

                if (element.matchResultsElement != null) {
                    poolMap.get(element.perspective).add(element.matchResultsElement);
                }
            }

            final List<AdapterSection<MatchResultsElement>> sections = new ArrayList<>();
            List<UserChildPerspective> childPerspectives = new ArrayList<>(poolMap.keySet());
            // Perspectives are ordered by sortOrder. Keys with the same sortOrder keep the
            // HashMap's iteration order, which is not fixed.
            childPerspectives.sort(Comparator.comparingInt(ChildPerspectiveAdapter::getSortOrder));
            for (UserChildPerspective perspective : childPerspectives) {
                List<MatchResultsElement> matchResultsElements = poolMap.get(perspective);
                if (matchResultsElements != null) {
                    // Section titles are left out when there is only one perspective. Within a
                    // section, entries are ordered by the pool extension's previous-match-date
                    // sort.
                    sections.add(new AdapterSection<>(
                                    poolMap.size() == 1 ? null : perspective.getTitle(UserResultsFragment.this),
                                    PoolExtension.sortPoolsByPreviousMatchDateDescendingUserResults(matchResultsElements)
                            )
                    );

                    // Entries are rebuilt on every load, so the selection is moved to the new
                    // entry with the same pool id and person id. If several entries match, the
                    // last one checked wins.
                    for (MatchResultsElement element : matchResultsElements) {
                        if (UserResultsFragment.this.selectedElement != null &&
                                element.pool.poolId.equals(UserResultsFragment.this.selectedElement.pool.poolId) && Objects.equals(UserResultsFragment.this.selectedElement.personId, perspective.getPersonId())) {
                            UserResultsFragment.this.selectedElement = element;
                        }
                    }
                }
            }

            // The default choice is the first entry of the first section. If that first
            // perspective has no entries, the selection stays null even when later perspectives
            // have some.
            if (selectedElement == null && !sections.isEmpty() && !sections.get(0).getElements().isEmpty()) {
                selectedElement = sections.get(0).getElements().get(0);
            }

            this.setSections(sections);
        }

        /**
         * Key extractor for the perspective comparator above.
         */
        private static int getSortOrder(final UserChildPerspective perspective) {
            return perspective.sortOrder;
        }
    }
}
