/*
 * Shows the details screen for one match: a header, an optional collapsing toolbar header, pool
 * form data and a pager of tabs. onCreate reads the match, the user perspective and the requested
 * tab from the arguments, and onViewCreated creates the view models. initUIAfterRefresh builds the
 * pager, and refreshImpl later loads user, officials, team, facility and result data. It then
 * passes the resolved team membership to applyTeamInfo, which fills the headers and adds or
 * removes tabs. The tabFragments list is shared by the pager adapter, the tab mediator, the
 * analytics listener and getSubFragments, so its order always matches the pager positions. Static
 * accessors expose selected fields to ShareFacilityObserver and to the anonymous listeners.
 */
package com.priverix.sportlinked.program;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsViewPagerOnPageChangeListener;
import com.priverix.sportlinked.analytics.HasSections;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentProgram;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.match.logic.Match;
import com.priverix.sportlinked.match.logic.MatchFacility;
import com.priverix.sportlinked.match.logic.MatchOfficials;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;
import com.priverix.sportlinked.match.service.MatchFacilityService;
import com.priverix.sportlinked.match.service.MatchOfficialsService;
import com.priverix.sportlinked.match.service.MatchResultDetailsService;
import com.priverix.sportlinked.match.service.MatchTeamTaskOverviewService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.pool.service.PoolCompetitionDataService;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.logic.ProgramItemMatchSportlinkClub;
import com.priverix.sportlinked.program.viewholder.ProgramItemMatchViewHolder;
import com.priverix.sportlinked.program.viewmodel.AssemblyTimeSyncViewModel;
import com.priverix.sportlinked.program.viewmodel.AssemblyTimeSyncViewModelFactory;
import com.priverix.sportlinked.program.viewmodel.ProgramItemMatchViewModel;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamLatestResults;
import com.priverix.sportlinked.team.service.TeamLatestResultsService;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.Quintuple;
import com.priverix.sportlinked.util.ShareUtil;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.fragments.BetaFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.ui.BaseViewPager2TabAdapter;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import kotlin.Triple;

import retrofit2.Retrofit;

/**
 * Most fields are public and mutable, and the static accessors below only read or write them, so
 * any caller with the instance sees the same state the refresh callbacks update.
 */
public class MatchDetailsFragment extends BaseMatchFragment implements DetailFragment, HasSections {
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public UserChildPerspective userChildPerspective;
    public ProgramItemMatch programItemMatch;
    public UserCompetitionData userCompetitionData;
    public MatchDetailsFragmentViewModel matchDetailsViewModel;
    public MatchTeamTaskOverview teamTaskOverview;
    public boolean partOfHomeTeam;
    public AssemblyTimeSyncViewModel assemblyTimeSyncViewModel;
    /**
     * Ordered tab list backing the pager; each entry pairs a Tab key with its fragment, and a key
     * appears at most once because updateTab checks for it before adding.
     */
    public final List<Tuple<Tab, BaseTitleFragment>> tabFragments = new ArrayList<>();
    /**
     * Tab requested through the arguments; selectTabDeferred sets it to null once applied, so
     * later refreshes no longer force that tab.
     */
    public Tab selectedTab = Tab.defaultTab();
    /**
     * Regenerated on every resume and handed to the header view model, so each resume produces a
     * new key.
     */
    public String sessionKey = String.valueOf(System.currentTimeMillis());
    public AnalyticsViewPagerOnPageChangeListener pageChangeListener = null;
    /**
     * Read once when the fragment is constructed, so toggling the feature later does not affect an
     * existing instance.
     */
    public final boolean collapseHeaderEnabled = FeatureToggle.COLLAPSE_HEADER.isEnabled();

    public MatchDetailsFragment() {
        // Without this the host never calls onCreateOptionsMenu, and the share item would not
        // appear.
        setHasOptionsMenu(true);
    }

    /**
     * The match and perspective are stored through ArgsUtil and the tab key as a plain string that
     * may be null; onCreate reads all three back.
     */
    public static MatchDetailsFragment newInstance(@NonNull ProgramItemMatch programItemMatch, @NonNull UserChildPerspective userChildPerspective, @Nullable String tab) {
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(programItemMatch, ProgramItemMatch.class));
        args.putAll(ArgsUtil.asBundle(userChildPerspective, UserChildPerspective.class));
        args.putString("tab", tab);

        MatchDetailsFragment fragment = new MatchDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ProgramItemMatch getProgramItemMatch(MatchDetailsFragment fragment) {
        return fragment.programItemMatch;
    }

    public static boolean getPartOfHomeTeam(MatchDetailsFragment fragment) {
        return fragment.partOfHomeTeam;
    }

    public static MatchTeamTaskOverview getTeamTaskOverview(MatchDetailsFragment fragment) {
        return fragment.teamTaskOverview;
    }

    public static List<Tuple<Tab, BaseTitleFragment>> getTabFragments(MatchDetailsFragment fragment) {
        return fragment.tabFragments;
    }

    public static UserCompetitionData getUserCompetitionData(MatchDetailsFragment fragment) {
        return fragment.userCompetitionData;
    }

    public static void setPartOfHomeTeam(MatchDetailsFragment fragment, boolean partOfHomeTeam) {
        fragment.partOfHomeTeam = partOfHomeTeam;
    }

    public static void openMoodHelp(MatchDetailsFragment fragment, Activity activity) {
        fragment.showMoodHelpDialog(activity);
    }

    public static void showLatestResults(MatchDetailsFragment fragment, View view, TeamLatestResults results) {
        fragment.fillLatestResults(view, results);
    }

    public static void refreshActionButtons(MatchDetailsFragment fragment, int index) {
        fragment.updateActionButtons(index);
    }

    /**
     * Lets code holding only the instance rerun the header and tab rebuild with already resolved
     * team data.
     */
    public static void handleTeamInfo(MatchDetailsFragment fragment, boolean forceRefresh, MatchDetailsTeamInfo matchDetailsTeamInfo, MatchFacility facility) {
        fragment.applyTeamInfo(forceRefresh, matchDetailsTeamInfo, facility);
    }

    /**
     * Each constant carries the string key used in the "tab" argument; PRESENCE is defined here
     * but applyTeamInfo never adds it to the pager.
     */
    public enum Tab {
        MY_TEAM("myteam"),
        MATCH("match"),
        PRESENCE("presence"),
        TRANSPORT("transport"),
        LIVE("live");

        public final String key;

        Tab(String key) {
            this.key = key;
        }

        /**
         * Linear search over the keys, falling back to MY_TEAM on no match, so it never returns
         * null; for example "live" gives LIVE and "unknown" gives MY_TEAM.
         */
        public static Tab valueOfKey(String key) {
            for (Tab tab : values()) {
                if (tab.key.equals(key)) {
                    return tab;
                }
            }

            return defaultTab();
        }

        public static Tab defaultTab() {
            return MY_TEAM;
        }
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_details;
    }

    @Override
    public int getTitle() {
        return R.string.match_details;
    }

    public final void showMoodHelpDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.mood_help_title)
               .setMessage(R.string.mood_help_message)
               .setPositiveButton(R.string.close, null)
               .create()
               .show();
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Passes false to the inherited header toggle before the normal back handling, so the
        // collapse header is put away when leaving the screen.
        toggleCollapseToolbarHeaderVisibility(false);
        return super.onBackPressed(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getString returns the default key when "tab" is absent or null, so a missing tab
        // resolves to MY_TEAM; any exception leaves selectedTab at its initial default.
        try {
            String tabFromArgs = requireArguments().getString("tab", Tab.defaultTab().key);
            Tab tab = Tab.valueOfKey(tabFromArgs);
            selectedTab = tab == null ? Tab.defaultTab() : tab;
        } catch (Exception e) {
            // no logging needed.
        }
        // Both objects must be present in the arguments; everything later dereferences
        // programItemMatch and userChildPerspective without null checks.
        programItemMatch = ArgsUtil.fromArgs(requireArguments(), ProgramItemMatch.class);
        userChildPerspective = ArgsUtil.fromArgs(requireArguments(), UserChildPerspective.class);
    }

    @Override
    public synchronized void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Returns early only when the fragment is both not added and either hidden or being
        // removed; otherwise the share item is offered.
        if ((!isVisible() || isRemoving()) &&
            !isAdded()) {
            return;
        }

        if (FeatureToggle.SOCIAL_SHARE_ENABLED.isEnabled()) {
            // Item id 1 with order 9998 places the share action after items with lower order
            // values.
            MenuItem item = menu.add(Menu.NONE, 1, 9998, R.string.share);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.share_navigationbar_item);
            item.setOnMenuItemClickListener(this::onShareClicked);
        }
    }

    @Override
    public void onCreateOptionsMenuImpl(Menu menu, MenuInflater inflater) {
        // Clearing first drops items left by a previous menu build before the base class adds its
        // own.
        menu.clear();
        super.onCreateOptionsMenuImpl(menu, inflater);
    }

    @Override
    public void onPauseImpl() {
        toggleCollapseToolbarHeaderVisibility(false);
    }

    @Override
    public void onResumeImpl() {
        super.onResumeImpl();
        // Relies on setupViewPager having assigned viewPager; notifying the adapter rebinds the
        // tab pages after a resume.
        sessionKey = String.valueOf(System.currentTimeMillis());
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The factory receives the match, and the provider scopes both view models to this
        // fragment; they are created before super.onViewCreated so applyTeamInfo and
        // updateMatchHeader find them set.
        matchDetailsViewModel = new ViewModelProvider(this, new MatchDetailsFragmentViewModelFactory(programItemMatch)).get(MatchDetailsFragmentViewModel.class);
        matchDetailsViewModel.setUserChildPerspective(userChildPerspective);
        assemblyTimeSyncViewModel = new ViewModelProvider(this, new AssemblyTimeSyncViewModelFactory(requireActivity().getApplication())).get(AssemblyTimeSyncViewModel.class);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public List<Fragment> getSubFragments() {
        // Keeps tabFragments order, so index i here is pager position i, which updateActionButtons
        // relies on.
        return tabFragments.stream().<Fragment>map(MatchDetailsFragment::getTabFragment).collect(Collectors.toList());
    }

    @Override
    public void initUIAfterRefresh() {
        if (programItemMatch.match.pool != null) {
            loadPoolCompetitionData();
        }
        // Must run before refresh results arrive, because applyTeamInfo and refreshImpl use the
        // viewPager and tabLayout assigned here.
        setupViewPager();
    }

    public final void selectTab(int index) {
        // Registers the analytics listener and logs the view for the chosen index; the listener
        // must already exist, which setupViewPager ensures.
        viewPager.setCurrentItem(index);
        viewPager.registerOnPageChangeCallback(pageChangeListener);
        pageChangeListener.logScreenView(index);
        reloadAdsSelectedTab(index);
    }

    public final void setupViewPager() {
        TextView matchTitle = findViewById(R.id.match_title);
        // Subtitle combines the match label with the external match id.
        matchTitle.setText(requireActivity().getString(R.string.match_details_with_competition_subtitle, programItemMatch.getDetailsLabel(getActivity()), String.valueOf(programItemMatch.match.externalMatchId)));

        TextView day = findViewById(R.id.match_day);
        // Full weekday, day number and full month name, with the first character capitalised.
        day.setText(Util.firstCharAsCap(DateUtil.createClientDateString(programItemMatch.timestamp, "EEEE d MMMM")));

        viewPager = findViewById(R.id.pager);
        // State saving is off, so the pager does not restore its own page state and tab pages are
        // rebuilt from tabFragments.
        viewPager.setSaveEnabled(false);
        viewPager.setAdapter(new BaseViewPager2TabAdapter<>(this, tabFragments));
        // Created only once, so repeated setupViewPager calls reuse the same listener and its
        // analytics state.
        if (pageChangeListener == null) {
            pageChangeListener = new AnalyticsViewPagerOnPageChangeListener() {
                @Override
                public void onPageScrolledImpl(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // A page change reloads ads for that tab and recomputes which action buttons
                    // the new page shows.
                    MatchDetailsFragment.this.reloadAdsSelectedTab(position);
                    refreshActionButtons(MatchDetailsFragment.this, position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Swipe-to-refresh is enabled only while the pager is idle, so a horizontal
                    // drag between tabs does not also start a refresh.
                    MatchDetailsFragment.this.findViewById(R.id.swipeContainer).setEnabled(state == ViewPager2.SCROLL_STATE_IDLE);
                }

                @Override
                public Context getFragmentContext() {
                    return MatchDetailsFragment.this.getContext();
                }

                @Override
                public String getFragmentTitle() {
                    return MatchDetailsFragment.this.getString(MatchDetailsFragment.this.getTitle());
                }

                @Override
                public String getFragmentTag() {
                    return MatchDetailsFragment.this.getTag();
                }

                @Override
                public String getTabTitle(int position) {
                    // Title is resolved through the tab fragment's string resource at the given
                    // position in tabFragments.
                    return MatchDetailsFragment.this.getString(getTabFragment(getTabFragments(MatchDetailsFragment.this).get(position)).getTitle());
                }
            };
        }

        tabLayout = findViewById(R.id.indicator);
        // The mediator asks configureTabTitle for every position, so tab texts follow
        // tabFragments.
        new TabLayoutMediator(tabLayout, viewPager, this::configureTabTitle).attach();
    }

    @Override
    public void refreshImpl(boolean forceRefresh, Activity activity) {
        // Match-related requests pass forceRefresh, while the user data requests use a caller
        // created with true regardless of forceRefresh.
        Retrofit cachedExecutor = HttpApiCallerFactory.entity(activity, forceRefresh);
        Retrofit realTimeExecutor = HttpApiCallerFactory.entity(getContext(), true);

        Single<UserCompetitionData> userCompetitionDataSingle = realTimeExecutor.create(UserCompetitionDataService.class).getUserCompetitionData(userChildPerspective.getPersonId(), false, null);
        Single<User> userSingle = realTimeExecutor.create(UserService.class).getUser();
        Single<MatchOfficials> matchOfficialsSingle = cachedExecutor.create(MatchOfficialsService.class).getMatchOfficials(programItemMatch.match.publicMatchId);
        Single<MatchFacility> matchFacilitySingle = HttpApiCallerFactory.entity(activity, forceRefresh).create(MatchFacilityService.class).getMatchFacility(programItemMatch.match.publicMatchId);
        // Errors become Optional.empty, so a failing result-details call does not fail the whole
        // zip; the others have no such fallback.
        Single<Optional<MatchResultDetails>> matchResultDetailsSingle = HttpApiCallerFactory.entity(activity, forceRefresh).create(MatchResultDetailsService.class).getMatchResultDetails(programItemMatch.match.publicMatchId)
                .map(Optional::ofNullable)
                .onErrorReturnItem(Optional.empty());

        // Try the home team first; if that fails, fall back to the away team
        Single<MatchDetailsTeamInfo> checkTeamsSingle = cachedExecutor.create(MatchTeamTaskOverviewService.class).getMatchTeamTaskOverview(programItemMatch.match.publicMatchId, programItemMatch.match.homeTeam.publicTeamId)
                .map(this::homeTeamInfo)
                .onErrorResumeNext(error -> fetchAwayTeamOverview(cachedExecutor, error))
                .onErrorReturnItem(new MatchDetailsTeamInfo(false, false, false));

        // User competition data is fetched first and stored by zipSources; the other five requests
        // start only after it succeeds, and a failure in any zipped source fails the chain so
        // onDone is not called.
        userCompetitionDataSingle
                .flatMap(competitionData -> zipSources(userSingle, matchOfficialsSingle, checkTeamsSingle, matchFacilitySingle, matchResultDetailsSingle, competitionData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Quintuple<User, MatchOfficials, MatchDetailsTeamInfo, MatchFacility, Optional<MatchResultDetails>>>() {
                    @Override
                    public void onDone(Quintuple<User, MatchOfficials, MatchDetailsTeamInfo, MatchFacility, Optional<MatchResultDetails>> result) {
                        // Only when competition data was stored is the evaluation check run; its
                        // last argument is true only if result details exist and report
                        // isDwfAvailable.
                        if (userCompetitionData != null) {
                            checkForEvaluatingOfficial(programItemMatch.match.publicMatchId,
                                                       userCompetitionData.isEvaluationAllowed,
                                                       programItemMatch,
                                                       result.getFirst(),
                                                       result.getSecond(),
                                                       result.component5().isPresent() && result.component5().get().isDwfAvailable);
                        }
                        // Local broadcast tells other components in the app that the competition
                        // data was refreshed.
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("USERCOMPETITIONDATA_UPDATED"));
                        // Saved before applyTeamInfo so the share flow reads the membership of
                        // this refresh.
                        partOfHomeTeam = result.getThird().isPartOfHomeTeam;
                        applyTeamInfo(forceRefresh, result.getThird(), result.getFourth());
                    }

                    @Override
                    public void onBeforeCallback() {
                        // Lets the base class end its refreshing state before the result or error
                        // is handled.
                        MatchDetailsFragment.this.doneRefreshing();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return MatchDetailsFragment.this.getContext();
                    }
                });

        // Runs right after subscribing, not after the data arrives; a forced refresh skips this ad
        // reload.
        if (!forceRefresh) {
            reloadAdsSelectedTab(viewPager.getCurrentItem());
        }
    }

    @NonNull
    public final MatchDetailsTeamInfo homeTeamInfo(MatchTeamTaskOverview teamOverview) {
        teamTaskOverview = teamOverview;
        return new MatchDetailsTeamInfo(true, false, teamOverview.isTeamAdmin());
    }

    @NonNull
    public final MatchDetailsTeamInfo awayTeamInfo(MatchTeamTaskOverview teamOverview) {
        teamTaskOverview = teamOverview;
        return new MatchDetailsTeamInfo(false, true, teamOverview.isTeamAdmin());
    }

    /**
     * The original error is ignored; the away-team overview is requested with the same cached
     * caller, and a failure there falls through to the empty team info.
     */
    public final SingleSource<MatchDetailsTeamInfo> fetchAwayTeamOverview(Retrofit cachedExecutor, Throwable error) {
        return cachedExecutor.create(MatchTeamTaskOverviewService.class).getMatchTeamTaskOverview(programItemMatch.match.publicMatchId, programItemMatch.match.awayTeam.publicTeamId).map(this::awayTeamInfo);
    }

    public final SingleSource<Quintuple<User, MatchOfficials, MatchDetailsTeamInfo, MatchFacility, Optional<MatchResultDetails>>> zipSources(Single<User> userSingle, Single<MatchOfficials> matchOfficialsSingle, Single<MatchDetailsTeamInfo> checkTeamsSingle, Single<MatchFacility> matchFacilitySingle, Single<Optional<MatchResultDetails>> matchResultDetailsSingle, UserCompetitionData competitionData) {
        // Side effect of the flatMap step: competition data is stored here, before the zip results
        // reach onDone.
        userCompetitionData = competitionData;
        return Single.zip(userSingle, matchOfficialsSingle, checkTeamsSingle, matchFacilitySingle, matchResultDetailsSingle, Quintuple::new);
    }

    public final void applyTeamInfo(boolean forceRefresh, MatchDetailsTeamInfo matchDetailsTeamInfo, MatchFacility facility) {
        // When the user is in neither team the away team is used for the view model's team id.
        Team team = matchDetailsTeamInfo.isPartOfHomeTeam ? programItemMatch.match.homeTeam : programItemMatch.match.awayTeam;

        matchDetailsViewModel.setPublicTeamId(team.publicTeamId);
        matchDetailsViewModel.setTeamManager(matchDetailsTeamInfo.isTeamAdmin);

        updateMatchHeader(matchDetailsTeamInfo, facility);

        updateCollapseHeader(matchDetailsTeamInfo, facility);

        // My-team tab needs the feature on, a non-club program item, membership of either team and
        // a person in the perspective; TRANSPORT reuses this condition.
        boolean canShowTeamMemberOverview = FeatureToggle.MATCH_MY_TEAM_OVERVIEW.isEnabled() && (!(programItemMatch instanceof ProgramItemMatchSportlinkClub)) && (matchDetailsTeamInfo.isPartOfHomeTeam || matchDetailsTeamInfo.isPartOfAwayTeam) && userChildPerspective.getPerson() != null;

        // Tabs missing from the list are appended in call order, so a first run with everything
        // allowed gives MY_TEAM, LIVE, MATCH, TRANSPORT; a tab allowed only later is appended at
        // the end.
        updateTab(Tab.MY_TEAM, new MatchDetailsMyTeamFragment(), canShowTeamMemberOverview);
        updateTab(Tab.LIVE, new MatchDetailsLiveFragment(), Config.isLiveEnabled() && !(programItemMatch instanceof ProgramItemMatchSportlinkClub));
        updateTab(Tab.MATCH, MatchDetailsMatchFragment.newInstance(), true);
        updateTab(Tab.TRANSPORT, new MatchDetailsTransportFragment(), !FeatureToggle.TEAM_TASKS_MODULE.isEnabled() && !Config.isWedstrijdzakenApp() && canShowTeamMemberOverview);

        viewPager.getAdapter().notifyDataSetChanged();
        // Keeps every tab page alive; for example four tabs gives a limit of four, while an empty
        // list falls back to the ViewPager2 default.
        viewPager.setOffscreenPageLimit(!tabFragments.isEmpty() ? tabFragments.size() : ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        // Up to three tabs fill the width in fixed mode; four or more switch to scrolling, for
        // example MY_TEAM, LIVE, MATCH, TRANSPORT scrolls.
        tabLayout.setTabMode(tabFragments.size() <= 3 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);

        // Posted so the beta styling is applied after the tab layout has handled the adapter
        // change just made.
        tabLayout.post(this::styleBetaTabs);

        // Finds the position of the requested tab; when selectedTab is null or absent from the
        // list, for example PRESENCE, no index is found and the current page keeps its buttons.
        OptionalInt tabIndex = IntStream.range(0, tabFragments.size()).filter(this::isTabSelected).findFirst();
        if (tabIndex.isPresent()) {
            updateActionButtons(tabIndex.getAsInt());
            selectTabDeferred(tabIndex.getAsInt());
        } else {
            updateActionButtons(viewPager.getCurrentItem());
        }

        refresh(forceRefresh, true, false);
    }

    public final boolean isTabSelected(int tab) {
        // Compares enum identity; after selectTabDeferred sets selectedTab to null this is always
        // false.
        return tabFragments.get(tab).x == selectedTab;
    }

    public final void styleBetaTabs() {
        // Tabs whose fragment implements BetaFragment get the custom beta view, which needs the
        // title set again through setText.
        for (int index = 0; index < tabFragments.size(); index++) {
            if (tabFragments.get(index).y instanceof BetaFragment) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(index);
                if (tabAt != null) {
                    tabAt.setCustomView(R.layout.tab_beta);
                    tabAt.setText(getTabFragment(tabFragments.get(index)).getTitle());
                }
            }
        }
    }

    /**
     * Adding is idempotent: if the key already exists the passed fragment is discarded and the
     * existing one kept; hiding removes the entry for that key if present.
     */
    public final void updateTab(Tab tab, BaseTitleFragment tabFragment, boolean canShowTab) {
        if (canShowTab) {
            for (Tuple<Tab, BaseTitleFragment> tuple : this.tabFragments) {
                if (tuple.x == tab) {
                    return;
                }
            }
            tabFragments.add(new Tuple<>(tab, tabFragment));
        } else {
            Tuple<Tab, BaseTitleFragment> oldTab = null;
            for (Tuple<Tab, BaseTitleFragment> tuple : this.tabFragments) {
                if (tuple.x == tab) {
                    oldTab = tuple;
                }
            }
            if (oldTab != null) {
                this.tabFragments.remove(oldTab);
            }
        }
    }

    private void selectTabDeferred(int index) {
        // Clearing the request makes the selection one-shot; posting waits until the pager has
        // processed the adapter change before moving to the index.
        selectedTab = null;
        viewPager.post(() -> selectTab(index));
    }

    public static BaseTitleFragment getTabFragment(Tuple<Tab, BaseTitleFragment> tuple) {
        return tuple.y;
    }

    public final void updateMatchHeader(MatchDetailsTeamInfo matchDetailsTeamInfo, MatchFacility facility) {

        // A new holder wraps the included header view on each call and rebinds it with the current
        // team membership, facility and session key.
        ProgramItemMatchViewHolder matchViewHolder = new ProgramItemMatchViewHolder((View) findViewById(R.id.include_container_match_header));
        ProgramItemMatchViewModel programItemMatchViewModel = new ProgramItemMatchViewModel(requireActivity(), programItemMatch, matchDetailsTeamInfo.isPartOfHomeTeam, matchDetailsTeamInfo.isPartOfAwayTeam, false, userChildPerspective, sessionKey, facility, assemblyTimeSyncViewModel);
        matchViewHolder.fillWith(programItemMatchViewModel);
        // Removes any click listener on the header so tapping it does nothing on this screen.
        matchViewHolder.itemView.setOnClickListener(null);

        // Stats are hidden for club program items and tournament matches, and shown for other
        // match types.
        findViewById(R.id.stats).setVisibility(!(programItemMatch instanceof ProgramItemMatchSportlinkClub) && !(programItemMatch instanceof ClubTournamentProgram.ProgramItemTournamentMatch) ? View.VISIBLE : View.GONE);

        setLogoClickListeners(findViewById(R.id.home_logo_container), findViewById(R.id.away_logo_container));
    }

    public final void updateCollapseHeader(MatchDetailsTeamInfo matchDetailsTeamInfo, MatchFacility facility) {
        if (collapseHeaderEnabled) {
            ProgramItemMatchViewModel programItemMatchViewModel = new ProgramItemMatchViewModel(requireActivity(), programItemMatch, matchDetailsTeamInfo.isPartOfHomeTeam, matchDetailsTeamInfo.isPartOfAwayTeam, false, userChildPerspective, sessionKey, facility);

            LinearLayout adaptiveToolbar = requireActivity().findViewById(R.id.toolbar_container_collapse_header);

            // Inflates only when the toolbar container exists and is empty, so only the first
            // successful call fills it and later refreshes leave its content as it is.
            if (adaptiveToolbar != null && adaptiveToolbar.getChildCount() == 0) {
                LayoutInflater.from(requireActivity()).inflate(R.layout.include_match_header_large_text, adaptiveToolbar, true);
                ImageView left = adaptiveToolbar.findViewById(R.id.image_left);
                new ImageViewHolder(left).fillWith(programItemMatchViewModel.homeTeamViewModel.clubLogoViewModel);

                TextView textTitle = adaptiveToolbar.findViewById(R.id.text_title);
                textTitle.setText(programItemMatchViewModel.time);

                ImageView right = adaptiveToolbar.findViewById(R.id.image_right);
                new ImageViewHolder(right).fillWith(programItemMatchViewModel.awayTeamViewModel.clubLogoViewModel);

                setLogoClickListeners(left, right);

                handleCollapseToolBarBehavior(adaptiveToolbar);
            }
        }
    }

    private void setLogoClickListeners(View left, View right) {
        // Logos get team links only when Match.isRegularMatch accepts the public match id;
        // otherwise they keep no listener.
        if (Match.isRegularMatch(programItemMatch.match.publicMatchId)) {
            left.setOnClickListener(this::openHomeTeam);
            right.setOnClickListener(this::openAwayTeam);
        }
    }

    public final void openHomeTeam(View view) {
        // One app build opens the team through an in-app deep link with the public team id; others
        // push a TeamFragment.
        if (Config.isWedstrijdzakenApp()) {
            openTeamInApp(programItemMatch.match.homeTeam.publicTeamId);
        } else {
            openTeamFragment(programItemMatch.match.homeTeam);
        }
    }

    public final void openAwayTeam(View view) {
        if (Config.isWedstrijdzakenApp()) {
            openTeamInApp(programItemMatch.match.awayTeam.publicTeamId);
        } else {
            openTeamFragment(programItemMatch.match.awayTeam);
        }
    }

    private void openTeamInApp(String publicTeamId) {
        startActivity(ShareUtil.inAppDeepLinkIntent(ShareUtil.deeplinkUri("voetbalnl", Arrays.asList("team", publicTeamId))));
    }

    private void openTeamFragment(Team team) {
        openFragment(TeamFragment.newInstance(team, null));
    }

    private void updateActionButtons(int currentIndex) {
        List<Fragment> subFragments = getSubFragments();
        // Ignores indexes beyond the current tab count, for example index 3 with three tabs;
        // visibility then stays as it was.
        if (subFragments.size() > currentIndex) {
            if (subFragments.get(currentIndex) instanceof MatchSubFragmentWithActionButtons) {

                // Both buttons follow inherited flags, and only tabs implementing
                // MatchSubFragmentWithActionButtons may show them; all other tabs hide both.
                findViewById(R.id.include_dwf_button_layout).setVisibility(canShowDwfButton ? View.VISIBLE : View.GONE);
                findViewById(R.id.include_evaluate_officials_button_layout).setVisibility(canShowEvaluateOfficialButton ? View.VISIBLE : View.GONE);
            } else {
                findViewById(R.id.include_dwf_button_layout).setVisibility(View.GONE);
                findViewById(R.id.include_evaluate_officials_button_layout).setVisibility(View.GONE);
            }
        }
    }

    public final boolean onShareClicked(MenuItem item) {
        // Fetches the facility with a caller created with true, and ShareFacilityObserver picks
        // the share screen once it arrives; returning true marks the click as handled.
        HttpApiCallerFactory.entity(getContext(), true)
                            .create(MatchFacilityService.class)
                            .getMatchFacility(programItemMatch.match.publicMatchId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .as(autoDisposeConverter())
                            .subscribe(new ShareFacilityObserver(this));
        return true;
    }

    public final void loadPoolCompetitionData() {
        Activity activity = getActivity();
        // A detached fragment has no activity, so nothing is loaded.
        if (activity == null) {
            return;
        }

        if (programItemMatch.match.pool != null) {
            Retrofit retrofit = HttpApiCallerFactory.entity(requireContext(), LoadingPolicy.cachedOrRefresh());

            Single<PoolCompetitionData> poolCompetitionData = retrofit.create(PoolCompetitionDataService.class).getPoolCompetitionData(programItemMatch.match.pool.poolId, false, null);
            Single<TeamLatestResults> latestHomeResults = retrofit.create(TeamLatestResultsService.class).getTeamLatestResults(programItemMatch.match.homeTeam.publicTeamId, 3, null);
            Single<TeamLatestResults> latestAwayResults = retrofit.create(TeamLatestResultsService.class).getTeamLatestResults(programItemMatch.match.awayTeam.publicTeamId, 3, null);

            // All three requests must succeed for onDone to run; a failure in any of them means no
            // form data is shown.
            Single.zip(poolCompetitionData, latestHomeResults, latestAwayResults, Triple::new)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .as(autoDisposeConverter())
                  .subscribe(new BaseObserver<Triple<PoolCompetitionData, TeamLatestResults, TeamLatestResults>>() {
                      @Override
                      public Context getContextForObserver() {
                          return MatchDetailsFragment.this.getContext();
                      }

                      @Override
                      public void onDone(Triple<PoolCompetitionData, TeamLatestResults, TeamLatestResults> result) {
                          PoolCompetitionData poolCompetitionData = result.component1();
                          TeamLatestResults homeResults = result.component2();
                          TeamLatestResults awayResults = result.component3();

                          LinearLayout homeMood = MatchDetailsFragment.this.findViewById(R.id.home_mood_container);
                          // An empty results list leaves the container invisible but still taking
                          // up space, and no position, results or touch handler are set.
                          homeMood.setVisibility(homeResults.latestResultsList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                          if (homeMood.getVisibility() == View.VISIBLE) {
                              // The listener returns true for every event and opens the mood help
                              // dialog on ACTION_UP.
                              homeMood.setOnTouchListener((v, event) -> onHomeMoodTouch(activity, v, event));

                              View includeHomeTeamLatestResult = MatchDetailsFragment.this.findViewById(R.id.include_home_team_latest_result);

                              TextView homePosition = includeHomeTeamLatestResult.findViewById(R.id.text_team_value);
                              // Position text comes from the pool standing's position of the home
                              // team, formatted with the position string.
                              homePosition.setText(activity.getString(R.string.position_format_string, String.valueOf(poolCompetitionData.poolStanding.getPositionOf(programItemMatch.match.homeTeam))));
                              showLatestResults(MatchDetailsFragment.this, includeHomeTeamLatestResult, homeResults);
                          }

                          LinearLayout awayMood = MatchDetailsFragment.this.findViewById(R.id.away_mood_container);
                          awayMood.setVisibility(awayResults.latestResultsList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                          if (awayMood.getVisibility() == View.VISIBLE) {
                              awayMood.setOnTouchListener((v, event) -> onAwayMoodTouch(activity, v, event));

                              View includeAwayTeamLatestResult = MatchDetailsFragment.this.findViewById(R.id.include_away_team_latest_result);

                              TextView awayPosition = includeAwayTeamLatestResult.findViewById(R.id.text_team_value);
                              awayPosition.setText(activity.getString(R.string.position_format_string, String.valueOf(poolCompetitionData.poolStanding.getPositionOf(programItemMatch.match.awayTeam))));
                              showLatestResults(MatchDetailsFragment.this, includeAwayTeamLatestResult, awayResults);
                          }
                      }

                      public final boolean onAwayMoodTouch(Activity activity, View v, MotionEvent event) {
                          if (event.getAction() == MotionEvent.ACTION_UP) {
                              openMoodHelp(MatchDetailsFragment.this, activity);
                          }
                          return true;
                      }

                      public final boolean onHomeMoodTouch(Activity activity, View v, MotionEvent event) {
                          if (event.getAction() == MotionEvent.ACTION_UP) {
                              openMoodHelp(MatchDetailsFragment.this, activity);
                          }
                          return true;
                      }
                  });
        }
    }

    public final void fillLatestResults(View includeHomeTeamLatestResult, TeamLatestResults homeResults) {
        LinearLayout latestResultContainer = includeHomeTeamLatestResult.findViewById(R.id.container_latest_results);
        latestResultContainer.removeAllViews();
        // Reverses the list in place, so the passed results object holds the reversed order
        // afterwards.
        Collections.reverse(homeResults.latestResultsList);

        int count = homeResults.latestResultsList.size();

        // Each index is passed with the total count so addLatestResultView can tell the last item
        // apart.
        IntStream.range(0, count)
                 .forEach(idx -> addLatestResultView(homeResults, latestResultContainer, count, idx));
    }

    public final void addLatestResultView(TeamLatestResults latestResult, LinearLayout finalLatestResultContainer, int count, int idx) {

        TeamLatestResults.LatestResults result = latestResult.latestResultsList.get(idx);
        // Entries without a match result are skipped and produce no view.
        if (result.matchResult != null) {
            try {
                int drawable = latestResult.getCircleDrawableId(result);
                // Inflating with the parent but without attaching gives LinearLayout layout
                // params, which makes the cast below valid.
                LinearLayout btnLayout = (LinearLayout) LayoutInflater.from(requireContext()).inflate(R.layout.layout_circle_text_white_bottom_arrow, finalLatestResultContainer, false);
                btnLayout.findViewById(R.id.root_container).setBackgroundResource(drawable);
                // A null isLatestMatch counts as false and leaves the line invisible.
                btnLayout.findViewById(R.id.view_line).setVisibility(result.isLatestMatch != null && result.isLatestMatch ? View.VISIBLE : View.INVISIBLE);
                TextView textValue = btnLayout.findViewById(R.id.text_value);
                textValue.setText(!TextUtils.isEmpty(result.matchResultDisplay) ? result.matchResultDisplay : "");

                // Every entry but the last gets a right margin; with three entries, indexes 0 and
                // 1 get it and index 2 does not.
                if (idx != (count - 1)) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btnLayout.getLayoutParams();
                    params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.margin_2dp);
                }

                finalLatestResultContainer.addView(btnLayout);
            } catch (Exception e) {

                // no logging needed
            }
        }
    }

    public final void configureTabTitle(TabLayout.Tab tab, int index) {
        // Tab text comes from the tab fragment's title resource at the same index in tabFragments.
        tab.setText((tabFragments.get(index).y instanceof BaseTitleFragment) ? getString(getTabFragment(tabFragments.get(index)).getTitle()) : "");
    }

    /**
     * Holder pairing a match with the perspective it is viewed from.
     */
    public static class MatchDetailsProgramItem {
        public ProgramItemMatch programItemMatch;
        public UserChildPerspective userChildPerspective;

        public MatchDetailsProgramItem(ProgramItemMatch programItemMatch, UserChildPerspective userChildPerspective) {
            this.programItemMatch = programItemMatch;
            this.userChildPerspective = userChildPerspective;
        }
    }

    /**
     * Team membership and admin status from refreshImpl; in every value built there, at most one
     * of the two membership flags is true.
     */
    public static class MatchDetailsTeamInfo {
        public boolean isPartOfHomeTeam;
        public boolean isPartOfAwayTeam;
        public boolean isTeamAdmin;

        public MatchDetailsTeamInfo(boolean isPartOfHomeTeam, boolean isPartOfAwayTeam, boolean isTeamAdmin) {
            this.isPartOfHomeTeam = isPartOfHomeTeam;
            this.isPartOfAwayTeam = isPartOfAwayTeam;
            this.isTeamAdmin = isTeamAdmin;
        }
    }

}
