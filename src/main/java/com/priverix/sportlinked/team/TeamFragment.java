/*
 * Shows one team's detail screen: a header with club logo, name and info, and a ViewPager2 of tabs
 * whose set depends on whether the signed-in user or one of its perspectives belongs to the team.
 * onCreate reads the team and requested tab from the arguments. refreshImpl fetches competition
 * data per perspective and passes the first match to setupTabs, which fills the tabs list that the
 * pager adapter also reads, then calls refreshTabs. The requested tab is selected once, after
 * which selectedTab becomes null.
 */
package com.priverix.sportlinked.team;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsViewPagerOnPageChangeListener;
import com.priverix.sportlinked.analytics.HasSections;
import com.priverix.sportlinked.club.ClubFragment;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.InAppReviewManagerHelper;
import com.priverix.sportlinked.util.fragments.BaseFavoriteFragment;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.fragments.BetaFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.ui.BaseViewPager2TabAdapter;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import retrofit2.Retrofit;

public class TeamFragment extends BaseFavoriteFragment implements DetailFragment, HasSections {
    /**
     * Ordered tab list shared with the pager adapter and the analytics listener; each Tab key
     * appears at most once because addTab skips duplicates.
     */
    public final List<Tuple<Tab, BaseTitleFragment>> tabs = new ArrayList<>();
    public ViewPager2 pager;
    public TabLayout tabLayout;
    public Team team;
    /**
     * Team ids starting with this prefix are local teams: initUIAfterRefresh builds nothing for
     * them and onResumeImpl closes the screen.
     */
    public final String localPrefix = "LOCAL";
    /**
     * Created once in initUIAfterRefresh and registered on the pager only by selectTabAt, so page
     * changes are tracked only after the initial tab has been selected.
     */
    public AnalyticsViewPagerOnPageChangeListener pageChangeListener = null;
    public TeamFragmentViewModel viewModel; // The same ViewModel as used by child fragments. Owned by this fragment. Destroyed when this fragment is destroyed.
    /**
     * Tab to select once the tabs exist; set from the arguments in onCreate, switched from TEAM to
     * MY_TEAM by setupTabs for an own team, and set to null by selectTabAt so the initial
     * selection is not repeated.
     */
    public Tab selectedTab = Tab.defaultTab();

    /**
     * Pairs a perspective with the competition data fetched for it, so the list built in
     * refreshImpl keeps each result tied to the person it was requested for.
     */
    public static class PerspectiveCompetitionData {
        public final UserChildPerspective perspective;
        public final UserCompetitionData competitionData;

        public PerspectiveCompetitionData(UserChildPerspective perspective, UserCompetitionData competitionData) {
            this.perspective = perspective;
            this.competitionData = competitionData;
        }

        public static UserChildPerspective getPerspective(PerspectiveCompetitionData data) {
            return data.perspective;
        }

        public static UserCompetitionData getCompetitionData(PerspectiveCompetitionData data) {
            return data.competitionData;
        }
    }

    /**
     * Identifies each tab; the key is the string passed as the "tab" argument, for example
     * "standings" selects STANDINGS.
     */
    public enum Tab {
        PROGRAM("program"),
        RESULTS("results"),
        STANDINGS("standings"),
        MY_TEAM("myteam"),
        TEAM("team"),
        POOLS("pools"),
        STATISTICS("statistics"),
        MATCH_STATISTICS("match_statistics"),
        OTHER_STATISTICS("other_statistics");

        public final String key;

        Tab(String key) {
            this.key = key;
        }

        /**
         * Linear search over the keys; an unknown or null key returns null, which onCreate
         * replaces with defaultTab().
         */
        public static Tab valueOfKey(String key) {
            for (Tab tab : values()) {
                if (tab.key.equals(key)) {
                    return tab;
                }
            }
            return null;
        }

        public static Tab defaultTab() {
            return PROGRAM;
        }
    }

    /**
     * Bound to the club logo in initUIAfterRefresh; opens the screen of the team's club.
     */
    private void onClubLogoClicked(View v) {
        openFragment(ClubFragment.newInstance(team.club, null));
    }

    /**
     * Packs the team through ArgsUtil and the optional tab key under "tab"; onCreate reads both
     * back, so these keys must stay in step.
     */
    public static TeamFragment newInstance(@NonNull Team team, @Nullable String selectedTabKey) {
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(team, Team.class));
        args.putString("tab", selectedTabKey);
        TeamFragment tf = new TeamFragment();
        tf.setArguments(args);
        return tf;
    }

    @Override
    public List<Fragment> getSubFragments() {
        // Returns the tab fragments in pager order.
        return tabs.stream().map(t -> t.y).collect(Collectors.toList());
    }

    @Override
    public void initUIAfterRefresh() {

        // Local teams get no header or pager; onResumeImpl pops them off the back stack instead.
        if (team.publicTeamId.startsWith(localPrefix)) {
            return;
        }


        findViewById(R.id.club_logo)
                .setOnClickListener(this::onClubLogoClicked);
        ((TextView) findViewById(R.id.title)).setText(team.teamName);

        new ImageViewHolder(findViewById(R.id.image)).fillWith(new ClubLogoViewModel(team.club, false));
        String info = team.getInfo(requireContext());
        // The details line keeps its layout visibility when the team has no info.
        if (info != null) {
            findViewById(R.id.details).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.details)).setText(info);
        }
        pager = findViewById(R.id.pager);
        // The pager does not save or restore its own state; the tab to show comes from selectedTab
        // instead.
        pager.setSaveEnabled(false);
        // The adapter holds the same tabs list, which may still be empty here; setupTabs fills it
        // later and refreshTabs notifies the adapter.
        pager.setAdapter(new BaseViewPager2TabAdapter<>(this, tabs));

        // Built only once, so running this method again keeps the existing listener.
        if (pageChangeListener == null) {
            pageChangeListener = new AnalyticsViewPagerOnPageChangeListener() {

                @Override
                public Context getFragmentContext() {
                    return getContext();
                }

                @Override
                public String getFragmentTag() {
                    return getTag();
                }

                @Override
                public String getFragmentTitle() {
                    return getString(getTitle());
                }

                @Override
                public String getTabTitle(int position) {
                    BaseTitleFragment tabFragment = getTabFragment(getTabs(TeamFragment.this).get(position));

                    return getString(tabFragment.getTitle());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Pull-to-refresh is disabled while the pager is dragged or settling, so a
                    // horizontal swipe does not start a refresh.
                    findViewById(R.id.swipeContainer)
                            .setEnabled(state == ViewPager2.SCROLL_STATE_IDLE);
                }

                @Override
                public void onPageSelected(int position) {
                    reloadAdsSelectedTab(position);
                    // The right side evaluates to STANDINGS, so landing on the standings tab asks
                    // for the in-app review prompt.
                    if (getTabs(TeamFragment.this).get(position).x == TeamFragment.Tab.valueOfKey(TeamFragment.Tab.STANDINGS.key)) {
                        InAppReviewManagerHelper.INSTANCE.showInAppReview(requireActivity());
                    }
                }

                @Override
                public void onPageScrolledImpl(int position, float positionOffset, int positionOffsetPixels) {

                }

            };
        }

        tabLayout = findViewById(R.id.indicator);
        // The mediator calls setTabTitle for each position to label the tabs.
        new TabLayoutMediator(tabLayout, pager, this::setTabTitle).attach();

        selectInitialTab();
        markBetaTab();
    }

    /**
     * Uses the tab fragment's title string; returns without setting text when this fragment is
     * detached, and a null fragment gets an empty title.
     */
    public final void setTabTitle(TabLayout.Tab tab, int position) {
        if (getContext() == null) {
            return;
        }

        final CharSequence title;
        if (tabs.get(position).y instanceof BaseTitleFragment) {
            title = getString(tabs.get(position).y.getTitle());
        } else {
            title = "";
        }

        tab.setText(title);
    }

    /**
     * Can be true only before the initial selection, since selectTabAt sets selectedTab to null.
     */
    public final boolean isSelectedTabAt(int index) {
        return tabs.get(index).x == selectedTab;
    }

    /**
     * Runs from the pager's message queue with an index selectInitialTab found present. The screen
     * view is logged by hand because the listener is registered only after setCurrentItem, and the
     * review prompt mirrors onPageSelected for a preselected standings tab. Clearing selectedTab
     * makes later selectInitialTab calls find nothing.
     */
    public final void selectTabAt(final OptionalInt index) {
        pager.setCurrentItem(index.getAsInt());
        pager.registerOnPageChangeCallback(pageChangeListener);
        pageChangeListener.logScreenView(index.getAsInt());
        reloadAdsSelectedTab(index.getAsInt());
        if (selectedTab == Tab.STANDINGS) {
            InAppReviewManagerHelper.INSTANCE.showInAppReview(requireActivity());
        }
        selectedTab = null;
    }

    /**
     * Runs 500 ms after resume; if the screen is no longer resumed by then nothing happens,
     * otherwise it is popped and an info notice shown.
     */
    public final void showLocalTeamError() {
        if (!isResumed()) {
            return;
        }
        requireActivity().getSupportFragmentManager().popBackStack();
        AlertUtil.showText(requireActivity(), R.string.not_allowed_local_team, Style.INFO);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If reading the arguments throws, selectedTab keeps its default of PROGRAM. For example,
        // a "tab" of "pools" yields POOLS, while an unknown key yields null and falls back to
        // PROGRAM.
        try {
            final Tab preselectedTab = Tab.valueOfKey(requireArguments().getString("tab", Tab.defaultTab().key));
            this.selectedTab = preselectedTab == null ? Tab.defaultTab() : preselectedTab;
        } catch (Exception e) {
            // Ignore it
        }
        // requireArguments throws when no arguments were set, so the fragment must be built
        // through newInstance.
        team = ArgsUtil.fromArgs(requireArguments(), Team.class);
    }

    @Override
    public void onResumeImpl() {
        super.onResumeImpl();
        if (team.publicTeamId.startsWith(localPrefix)) {
            // The back stack is popped and the notice shown after a 500 ms delay, not during
            // resume itself, and only if the screen still shows then; each resume posts it again.
            new Handler().postDelayed(this::showLocalTeamError, 500);
        }

        // Rebinds the pages on each resume, once the pager and its adapter exist.
        if (pager != null && pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Created before super.onViewCreated so it exists for the rest of view setup; the factory
        // gives it this team, and child tabs fetch the same instance through their parent
        // fragment.
        viewModel = new ViewModelProvider(this, new TeamFragmentViewModelFactory(team)).get(TeamFragmentViewModel.class);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void refreshImpl(boolean enableAds, final Activity activity) {
        if (!enableAds && pager != null) {
            reloadAdsSelectedTab(pager.getCurrentItem());
        }

        final Retrofit retrofit = HttpApiCallerFactory.entity(requireContext(), true);
        // Loads the user, expands it into perspectives, fetches competition data for each one
        // after another, and delivers the whole list on the main thread; the subscription is
        // disposed with the fragment's lifecycle.
        retrofit.create(UserService.class)
                .getUser()
                .flatMapObservable(TeamFragment::getPerspectives)
                // In perspective order (the user first), not in the order the calls complete.
                .concatMap(p -> fetchCompetitionData(retrofit, p))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver<List<PerspectiveCompetitionData>>() {
                    @Override
                    public boolean showAlertDialog() {
                        return false;
                    }

                    @Override
                    public Context getContextForObserver() {
                        return requireContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        // Ends the refresh indicator before the result or error is handled.
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(List<PerspectiveCompetitionData> result) {
                        // Example: with perspectives [user, child] where the user's data is not
                        // for this team and the child's is, hasOwnTeam becomes true and
                        // perspective is the child. When nothing matches, setupTabs still runs
                        // with false and null, so on success the tabs are built either way.
                        boolean hasOwnTeam = false;
                        UserChildPerspective perspective = null;
                        for (PerspectiveCompetitionData pair : result) {
                            // The search stops at the first perspective without competition data
                            if (PerspectiveCompetitionData.getCompetitionData(pair) == null) {
                                break;
                            }
                            if (PerspectiveCompetitionData.getCompetitionData(pair).isOwnTeam(getTeam(TeamFragment.this).publicTeamId)) {
                                hasOwnTeam = true;
                                perspective = PerspectiveCompetitionData.getPerspective(pair);
                                break;
                            }
                        }

                        applyPerspective(TeamFragment.this, hasOwnTeam, perspective);
                    }
                });
    }

    public static ObservableSource<UserChildPerspective> getPerspectives(User user) {
        return UserChildPerspective.getUserChildPerspectives(user, UserEntity.AccountType.Person);
    }


    /**
     * Requests competition data for the perspective's person and wraps the single response
     * together with that perspective.
     */
    public static ObservableSource<PerspectiveCompetitionData> fetchCompetitionData(Retrofit retrofit, UserChildPerspective perspective) {
        return retrofit.create(UserCompetitionDataService.class)
                .getUserCompetitionData(perspective.getPersonId(), Boolean.FALSE, null)
                .toObservable()
                .flatMap(res -> Observable.just(new PerspectiveCompetitionData(perspective, res)));
    }


    public static boolean isTupleForTab(final Tab tab, final Tuple<Tab, BaseTitleFragment> tuple) {
        return tuple.x == tab;
    }

    /**
     * Whether the tab at this index is a BetaFragment, which markBetaTab styles.
     */
    public final boolean isBetaTabAt(final int index) {
        return tabs.get(index).y instanceof BetaFragment;
    }

    public static void applyPerspective(TeamFragment fragment, boolean hasOwnTeam, UserChildPerspective perspective) {
        fragment.setupTabs(hasOwnTeam, perspective);
    }

    /**
     * Finds the pager position of selectedTab and selects it in a later pass of the pager's
     * message queue; nothing happens when selectedTab is null or not among the tabs.
     */
    private void selectInitialTab() {
        OptionalInt index = IntStream.range(0, tabs.size())
                .filter(this::isSelectedTabAt)
                .findFirst();

        if (index.isPresent()) {
            pager.post(() -> selectTabAt(index));
        }
    }

    /**
     * Only the first beta tab, if any, gets the tab_beta layout; its title is set again after the
     * custom view is attached.
     */
    public final void markBetaTab() {
        OptionalInt index = IntStream.range(0, tabs.size())
                .filter(this::isBetaTabAt)
                .findFirst();

        if (index.isPresent()) {
            final TabLayout.Tab tab = tabLayout.getTabAt(index.getAsInt());
            if (tab != null) {
                tab.setCustomView(R.layout.tab_beta);
                tab.setText(tabs.get(index.getAsInt()).y.getTitle());
            }
        }
    }

    /**
     * Adds tabs in fixed order: program, results, standings, then MY_TEAM or TEAM, pools, win
     * statistics when toggled on, match statistics, and other statistics for an own team. Because
     * addTab ignores keys already present, a later call only adds keys not yet in the list.
     */
    public final void setupTabs(boolean hasOwnTeam, UserChildPerspective perspective) {
        // The perspective goes into the shared view model first, so tabs such as other statistics
        // can read it when they refresh.
        viewModel.setUserChildPerspective(perspective);

        final TeamProgramFragment programFragment = new TeamProgramFragment();
        addTab(Tab.PROGRAM, programFragment);

        final TeamResultsFragment resultsFragment = new TeamResultsFragment();
        addTab(Tab.RESULTS, resultsFragment);

        final TeamStandingsFragment standingsFragment = new TeamStandingsFragment();
        addTab(Tab.STANDINGS, standingsFragment);

        BaseTitleFragment teamFragment;
        if (FeatureToggle.TEAM_MY_TEAM_OVERVIEW.isEnabled() && hasOwnTeam) {
            teamFragment = TeamMyTeamTaskOverviewFragment.newInstance();
            addTab(Tab.MY_TEAM, teamFragment);
        } else {
            teamFragment = new TeamGeneralFragment();
            addTab(Tab.TEAM, teamFragment);
        }

        final TeamPoolAssignmentsFragment poolAssignmentsFragment = new TeamPoolAssignmentsFragment();
        addTab(Tab.POOLS, poolAssignmentsFragment);

        if (FeatureToggle.SHOW_TEAM_WIN_STATISTICS.isEnabled()) {
            final TeamWinStatisticsFragment teamWinStatisticsFragment = new TeamWinStatisticsFragment();
            addTab(Tab.STATISTICS, teamWinStatisticsFragment);
        }

        final TeamMatchEventStatisticsFragment teamMatchEventStatisticsFragment = new TeamMatchEventStatisticsFragment();
        addTab(Tab.MATCH_STATISTICS, teamMatchEventStatisticsFragment);

        if (hasOwnTeam) {
            final TeamInternalStatisticsFragment teamInternalStatisticsFragment = new TeamInternalStatisticsFragment();
            addTab(Tab.OTHER_STATISTICS, teamInternalStatisticsFragment);
        }

        // A request for TEAM is redirected to MY_TEAM, the key used when the user has its own team
        // here.
        if (this.selectedTab != null && this.selectedTab.equals(Tab.TEAM) && hasOwnTeam) {
            this.selectedTab = Tab.MY_TEAM;
        }

        refreshTabs();
    }

    public static BaseTitleFragment getTabFragment(Tuple<Tab, BaseTitleFragment> tab) {
        return tab.y;
    }

    /**
     * Keeps at most one tuple per Tab key; on a duplicate the fragment passed in is dropped.
     */
    public final void addTab(final Tab tab, final BaseTitleFragment fragment) {
        if (tabs.stream().filter(t -> isTupleForTab(tab, t)).findFirst().isPresent()) {
            return;
        }

        tabs.add(new Tuple<>(tab, fragment));
    }

    /**
     * Tab mode becomes scrollable above three tabs, e.g. seven tabs scroll while three stay fixed.
     * The offscreen limit equals the tab count, so all tab pages stay created once loaded. Any
     * throwable, such as from pager or tabLayout still being null before initUIAfterRefresh has
     * run, is swallowed and the remaining steps are skipped.
     */
    public final void refreshTabs() {
        try {
            tabLayout.setTabMode(tabs.size() > 3 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
            if (pager.getAdapter() != null)
                pager.getAdapter().notifyDataSetChanged();
            pager.setOffscreenPageLimit(tabs.size());
            selectInitialTab();
            markBetaTab();
            refresh(true, true, false);
        } catch (final Throwable e) {
            // Ignored
        }
    }

    public static List<Tuple<Tab, BaseTitleFragment>> getTabs(TeamFragment fragment) {
        return fragment.tabs;
    }

    public static Team getTeam(TeamFragment fragment) {
        return fragment.team;
    }

    @Override
    public Favoritable getFavoritable() {
        return team;
    }

    @Override
    public int getTitle() {
        return R.string.team_details;
    }

    @Override
    public boolean isCollapsibleHeaderEnabled() {
        return true;
    }
}
