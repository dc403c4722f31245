/*
 * Shows a signed-in user's personal area as swipeable tabs whose set depends on data loaded for
 * the user and their linked perspectives. refreshImpl fetches the user, expands it into
 * perspectives, loads competition and club-module data for each, and zips that list with the
 * user's diplomas. onDone stores the sorted perspectives, and buildTabs derives visibility flags
 * from them, adds or removes entries in the shared tabs list, and tells the pager adapter to
 * redraw. initUIAfterRefresh must run first, because it creates the pager, tab layout and view
 * model that the later steps use. The requested start tab, taken from the arguments, is applied
 * once and then cleared.
 */
package com.priverix.sportlinked.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsViewPagerOnPageChangeListener;
import com.priverix.sportlinked.analytics.HasSections;
import com.priverix.sportlinked.club.logic.ClubPerson;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.diploma.logic.UserDiploma;
import com.priverix.sportlinked.diploma.service.UserDiplomaService;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserClubModules;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.priverix.sportlinked.user.service.UserClubModulesService;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.user.viewmodel.UserDiplomasViewModel;
import com.priverix.sportlinked.util.InAppReviewManagerHelper;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.fragments.BetaFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.BaseViewPager2TabAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import retrofit2.Retrofit;

public class UserFragment extends RefreshFragment implements DetailFragment, HasSections, TabIconUpdater
{

    /**
     * Ordered list that backs the pager adapter, each entry pairing a Tab with its fragment. Order
     * comes from insertion, so a tab re-added on a later rebuild goes to the end: diplomas that
     * first appear on a second refresh land after TEAMS or VOLUNTEER, not in enum order.
     */
    private final List<Tuple<Tab, BaseTitleFragment>> tabs = new ArrayList<>();
    @Nullable
    private ViewPager2 pager;
    @Nullable
    private TabLayout tabLayout;
    @Nullable
    private UserDiplomasViewModel diplomasViewModel;
    /**
     * Tab to open once tabs exist; set to null after the first selection so later rebuilds do not
     * jump back to it.
     */
    private Tab selectedTab = Tab.defaultTab();
    private AnalyticsViewPagerOnPageChangeListener pageChangeListener = null;
    /**
     * Replaced on every successful refresh with the sorted perspective list; buildTabs reads it to
     * decide which tabs to show.
     */
    List<PerspectiveData> perspectiveDataList = new ArrayList<>();

    /**
     * Reads the "tab" argument as a Tab key. An unknown key gives null from valueOfKey, which
     * falls back to PROGRAM. Any exception, for example from requireArguments when no bundle is
     * set, leaves selectedTab at its previous value.
     */
    @Override
    public void setArguments(Bundle arguments, boolean fromSetArguments)
    {
        super.setArguments(arguments, fromSetArguments);
        try
        {
            selectedTab = Tab.valueOfKey(requireArguments().getString("tab", Tab.defaultTab().key));
            if (selectedTab == null)
            {
                selectedTab = Tab.defaultTab();
            }
        }
        catch (Exception e)
        {
            // default also
        }
    }

    @Override
    public int getRootLayout()
    {
        return R.layout.fragment_user;
    }

    @Override
    public void initUIAfterRefresh()
    {
        // Scoped to this fragment, so configureTab and the observer share the same diploma icon
        // state.
        diplomasViewModel = new ViewModelProvider(this).get(
            UserDiplomasViewModel.class
        );
        pager = findViewById(R.id.pager);
        pager.setSaveEnabled(false);
        // The adapter is given the tabs list itself, so buildTabs can change that list in place
        // and then call notifyDataSetChanged instead of creating a new adapter.
        pager.setAdapter(new BaseViewPager2TabAdapter<>(this, tabs));
        // Built only once and reused. selectTab registers it after the first page is set.
        if (pageChangeListener == null)
        {
            pageChangeListener = new AnalyticsViewPagerOnPageChangeListener()
            {
                @Override
                public String getFragmentTitle()
                {
                    return getString(getTitle());
                }

                @Override
                public String getTabTitle(int pos)
                {
                    return getString(UserFragment.this.tabs.get(pos).y.getTitle());
                }

                @Override
                public String getFragmentTag()
                {
                    return UserFragment.this.getTag();
                }

                @Override
                public Context getFragmentContext()
                {
                    return UserFragment.this.getContext();
                }

                @Override
                public void onPageScrolledImpl(int position, float positionOffset, int positionOffsetPixels)
                {

                }

                // Runs on every page change after registration. It reloads ads for the page and
                // shows the in-app review prompt when the Standings page is chosen. valueOfKey on
                // the STANDINGS key resolves to STANDINGS itself.
                @Override
                public void onPageSelected(int position)
                {
                    reloadAdsSelectedTab(position);
                    Tab validatedTab = UserFragment.this.tabs.get(position).x;
                    if (validatedTab == Tab.valueOfKey(Tab.STANDINGS.key))
                    {
                        InAppReviewManagerHelper.INSTANCE.showInAppReview(
                            requireActivity()
                        );
                    }
                }

                // Swipe-to-refresh works only while the pager is idle and is turned off while a
                // page is being dragged or is settling.
                @Override
                public void onPageScrollStateChanged(int state)
                {
                    UserFragment.this.findViewById(R.id.swipeContainer).setEnabled(state == ViewPager2.SCROLL_STATE_IDLE);
                }
            };
        }

        tabLayout = findViewById(R.id.indicator);
        // Stays hidden until buildTabs has filled the list and made it visible.
        tabLayout.setVisibility(View.GONE); // weird one, hide and show
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The mediator calls configureTab for each position to set titles and the diploma tab's
        // custom view.
        new TabLayoutMediator(tabLayout, pager, this::configureTab).attach();
        scrollToSelectedTab();
        applyBetaTabView();
    }

    /**
     * Only the first tab whose fragment is a BetaFragment gets the beta layout, and its title is
     * set again on that custom view.
     */
    private void applyBetaTabView()
    {
        IntStream.range(0, this.tabs.size())
            .filter(this::isBetaTabAt)
            .findFirst()
            .ifPresent(
                idx ->
                {
                    TabLayout.Tab t = UserFragment.this.tabLayout.getTabAt(idx);
                    if (t != null)
                    {
                        t.setCustomView(R.layout.tab_beta);
                        t.setText(UserFragment.this.tabs.get(idx).y.getTitle());
                    }
                });
    }

    private boolean isBetaTabAt(int i)
    {
        return tabs.get(i).y instanceof BetaFragment;
    }

    /**
     * Finds the position to open and defers the selection with post so it runs after the adapter
     * and tab layout have handled the current update. When selectedTab is null no position matches
     * and nothing happens.
     */
    private void scrollToSelectedTab()
    {
        IntStream.range(0, this.tabs.size())
            .filter(this::isSelectedTabAt)
            .findFirst()
            .ifPresent(idx ->
            {
                UserFragment.this.pager.post(() -> UserFragment.this.selectTab(idx));
            });
    }

    /**
     * Matches the requested tab, or the PROGRAM position when the requested tab is not in the
     * list. For example "driving_schedule" is a valid key, but buildTabs never adds that tab, so
     * PROGRAM opens.
     */
    private boolean isSelectedTabAt(int i)
    {
        return tabs.get(i).x == selectedTab
            || (selectedTab != null && indexOfTab(selectedTab) == -1 && tabs.get(i).x == Tab.defaultTab());
    }

    /**
     * The listener is registered after setCurrentItem, so this first selection does not reach
     * onPageSelected. That is why screen logging, ads and the review prompt are called directly
     * here. Clearing selectedTab stops later scrollToSelectedTab calls from matching anything.
     */
    private void selectTab(int index)
    {
        pager.setCurrentItem(index);
        pager.registerOnPageChangeCallback(pageChangeListener);
        pageChangeListener.logScreenView(index);
        reloadAdsSelectedTab(index);
        if (selectedTab == Tab.STANDINGS)
        {
            InAppReviewManagerHelper.INSTANCE.showInAppReview(
                requireActivity());
        }
        selectedTab = null;
    }

    /**
     * Skipped while detached, because titles need a context. The diploma tab gets a text-plus-icon
     * view built from the view model's current state. If there is no state yet, an observer
     * applies the icon through setDiplomaTabIconVisible once a value arrives.
     */
    private void configureTab(@NonNull TabLayout.Tab tab, int position)
    {
        if (getContext() != null)
        {
            Tuple<Tab, BaseTitleFragment> tabFragmentTuple = UserFragment.this.tabs.get(position);
            BaseTitleFragment tabFragment = tabFragmentTuple.y;
            String title = "";
            if (tabFragment != null)
            {
                title = UserFragment.this.getString(tabFragment.getTitle());
            }
            if (position == indexOfDiplomaTab())
            {
                View customTabView = LayoutInflater.from(requireContext()).inflate(R.layout.tab_text_icon, null);
                ((TextView) customTabView.findViewById(R.id.text_tab_title)).setText(title);
                UserDiplomasViewModel.DiplomaTabIconState iconState = diplomasViewModel.getTabIconState().getValue();
                if (iconState != null)
                {
                    ImageView iconView = customTabView.findViewById(R.id.image_tab_icon);
                    // The icon is shown only when it is flagged visible and both resource ids are
                    // present. Otherwise it is hidden.
                    if (iconState.getVisible() && iconState.getIconResId() != null && iconState.getTintResId() != null)
                    {
                        iconView.setVisibility(View.VISIBLE);
                        iconView.setImageResource(iconState.getIconResId());
                        iconView.setImageTintList(ContextCompat.getColorStateList(requireContext(), iconState.getTintResId()));
                    }
                    else
                    {
                        iconView.setVisibility(View.GONE);
                    }
                    tab.setCustomView(customTabView);
                }
                else
                {
                    diplomasViewModel.getTabIconState().observe(getViewLifecycleOwner(), this::applyDiplomaTabIcon);
                }
            }
            else
            {
                tab.setText(title);
            }
        }
    }

    private int indexOfDiplomaTab()
    {
        return indexOfTab(Tab.DIPLOMAS);
    }

    private void applyDiplomaTabIcon(UserDiplomasViewModel.DiplomaTabIconState iconState)
    {
        setDiplomaTabIconVisible(iconState.getVisible(), iconState.getIconResId(), iconState.getTintResId());
    }

    @Override
    public void setDiplomaTabIconVisible(boolean visible, @DrawableRes @Nullable Integer iconResId, @ColorRes @Nullable Integer tintResId)
    {
        int tabIndex = indexOfDiplomaTab();
        TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
        if (tab != null)
        {
            View customTabView = LayoutInflater.from(requireContext()).inflate(R.layout.tab_text_icon, null);
            ((TextView) customTabView.findViewById(R.id.text_tab_title)).setText(tabs.get(tabIndex).y.getTitle());
            ImageView iconView = customTabView.findViewById(R.id.image_tab_icon);
            if (visible)
            {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(iconResId);
                iconView.setImageTintList(ContextCompat.getColorStateList(requireContext(), tintResId));
            }
            else
            {
                iconView.setVisibility(View.GONE);
            }
            tab.setCustomView(customTabView);
        }
    }

    /**
     * Returns the first position holding the given tab, or -1 when absent. Tabs are compared by
     * identity, which is exact for enum constants.
     */
    private int indexOfTab(Tab tab)
    {
        if (this.tabs != null)
        {
            return IntStream.range(0, this.tabs.size())
                .filter(i -> isTabAt(tab, i))
                .findFirst()
                .orElse(-1);
        }

        return -1;
    }

    private boolean isTabAt(Tab tab, int i)
    {
        return this.tabs.get(i).x == tab;
    }

    @Override
    public int getTitle()
    {
        return R.string.user_details_title;
    }

    /**
     * cachedRetrofit respects ignoreCache, while sharedRetrofit always bypasses the cache. Only
     * the club-modules request uses the cached instance; the user, diploma and competition
     * requests always go to the network.
     */
    @Override
    public void refreshImpl(boolean ignoreCache, Activity activity)
    {
        Retrofit cachedRetrofit = HttpApiCallerFactory.entity(activity, ignoreCache);
        Retrofit sharedRetrofit = HttpApiCallerFactory.entity(activity, true);

        Single<User> userSource = sharedRetrofit.create(UserService.class).getUser();
        Single<List<PerspectiveData>> perspectiveDataList = userSource
            .flatMapObservable(user -> loadUserPerspectives(cachedRetrofit, sharedRetrofit, user))
            .toList();

        Single<UserDiploma> diplomaData = sharedRetrofit
            .create(UserDiplomaService.class)
            .getUserDiploma();

        // zip emits only after both the perspective list and the diplomas have arrived, and an
        // error in either fails the whole result. Work runs on the io scheduler, and results are
        // delivered on the main thread where the views are touched.
        Single.zip(
                perspectiveDataList,
                diplomaData,
                Tuple::new)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(autoDisposeConverter())
            .subscribe(new BaseObserver<Tuple<List<PerspectiveData>, UserDiploma>>()
                {
                    @Override
                    public Context getContextForObserver()
                    {
                        return UserFragment.this.getContext();
                    }

                    @Override
                    public void onBeforeCallback()
                    {
                        // Ends the refresh indicator before the result or error callback runs.
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(Tuple<List<PerspectiveData>, UserDiploma> result)
                    {
                        // flatMap in loadUserPerspectives can finish perspectives in any order, so
                        // the list is sorted here by ascending perspective sortOrder to keep the
                        // order stable.
                        result.x.sort(Comparator.comparingInt(perspectiveData -> perspectiveSortOrder(perspectiveData)));
                        setPerspectiveDataList(result.x);
                        var isDiplomaListEmpty = result.y.diplomaList.isEmpty();
                        var anyChildHasDiplomas = result.y.userChildren.personList
                            .stream()
                            .anyMatch(person -> hasDiplomas(person));
                        // Counts diplomas held by the user or by any child. For example, a user
                        // with no diplomas whose child has one still gets the diploma tab.
                        boolean hasDiplomas = !isDiplomaListEmpty || anyChildHasDiplomas;
                        rebuildTabs(hasDiplomas);
                    }
                }
            );
        // Reads the pager's current page, so initUIAfterRefresh must already have created the
        // pager.
        if (!ignoreCache)
        {
            reloadAdsSelectedTab(pager.getCurrentItem());
        }
    }

    private static int perspectiveSortOrder(PerspectiveData perspectiveData)
    {
        return perspectiveData.getPerspective().sortOrder;
    }

    private static boolean hasDiplomas(UserDiploma.UserChildren.Person person)
    {
        return !person.diplomaList.isEmpty();
    }

    private void setPerspectiveDataList(List<PerspectiveData> perspectiveDataList)
    {
        this.perspectiveDataList = perspectiveDataList;
    }

    /**
     * Expands the user into its child perspectives for the four listed account types and loads the
     * data for each one in parallel.
     */
    private static Observable<PerspectiveData> loadUserPerspectives(Retrofit cachedRetrofit, Retrofit sharedRetrofit, User user)
    {
        return UserChildPerspective.getUserChildPerspectives(user, UserEntity.AccountType.Guest,
                UserEntity.AccountType.Person, UserEntity.AccountType.ClubPerson, UserEntity.AccountType.Club)
            .flatMap(perspective -> loadPerspectiveData(cachedRetrofit, sharedRetrofit, perspective));
    }

    /**
     * Chooses which requests to make for one perspective. Guest users get a perspective with null
     * data. Club modules are fetched except in the Wedstrijdzaken configuration, and competition
     * data is fetched except for ClubPerson perspectives. A ClubPerson in that configuration needs
     * neither, so the empty result drops that perspective from the list entirely.
     */
    private static ObservableSource<PerspectiveData> loadPerspectiveData(Retrofit cachedRetrofit, Retrofit sharedRetrofit, UserChildPerspective perspective)
    {
        if (perspective.isUser() && perspective.getUser().accountType == UserEntity.AccountType.Guest)
        {
            // no data for the guest user, just return a perspective with no data
            return Observable.just(new PerspectiveData(perspective, null));
        }

        // Fetch all data in parallel, and combine them afterwards
        Single<UserClubModules> modulesSource = null;
        if (!Config.isWedstrijdzakenApp())
        {
            modulesSource = cachedRetrofit.create(UserClubModulesService.class)
                .getUserClubModules(
                    perspective.getDomain(),
                    perspective.getPersonId()
                );
        }

        Single<UserCompetitionData> competitionDataSource = null;
        if (!(perspective.getPerson() instanceof ClubPerson))
        {
            competitionDataSource = sharedRetrofit.create(UserCompetitionDataService.class)
                .getUserCompetitionData(
                    perspective.getPersonId(),
                    true,
                    null);
        }
        if (competitionDataSource == null && modulesSource == null)
        {
            return Observable.empty();
        }
        else if (modulesSource == null)
        {
            // Only data from competition service needed
            return competitionDataSource.map(userCompetitionData -> perspectiveWithCompetition(perspective, userCompetitionData))
                .toObservable();
        }
        else if (competitionDataSource == null)
        {
            // Only data from user modules service needed
            return modulesSource.map(userClubModules -> perspectiveWithModules(perspective, userClubModules))
                .toObservable();
        }
        else
        {
            return Single.zip(
                    // Combine both datasources into a PerspectiveData object
                    modulesSource,
                    competitionDataSource,
                    (modules, compData) -> perspectiveWithModulesAndCompetition(perspective, modules, compData))
                .toObservable();
        }
    }

    /**
     * Each factory wraps the fetched parts and leaves null in the slot that was not requested;
     * buildTabs checks for a null club-modules part.
     */
    private static PerspectiveData perspectiveWithModulesAndCompetition(UserChildPerspective perspective, UserClubModules modules, UserCompetitionData compData)
    {
        CompetitionModules data = new CompetitionModules(compData, modules);
        return new PerspectiveData(perspective, data);
    }

    private static PerspectiveData perspectiveWithModules(UserChildPerspective perspective, UserClubModules modules)
    {
        CompetitionModules data = new CompetitionModules(null, modules);
        return new PerspectiveData(perspective, data);
    }

    private static PerspectiveData perspectiveWithCompetition(UserChildPerspective perspective, UserCompetitionData userCompetitionData)
    {
        CompetitionModules data = new CompetitionModules(userCompetitionData, null);
        return new PerspectiveData(perspective, data);
    }

    private void rebuildTabs(boolean hasDiplomas)
    {
        buildTabs(hasDiplomas);
    }

    /**
     * Combines every perspective with data into one set of flags; guest perspectives with null
     * data are skipped. Each flag only ever turns on, except isUnionOfficial, which is assigned,
     * so it ends up with the value from the last Person user perspective in sort order. Then each
     * tab is added or removed according to its flag and the feature toggles.
     */
    private void buildTabs(boolean hasDiplomas)
    {
        boolean showTournaments = !Config.isVoetbalnlApp();

        boolean isUnionOfficial = false;
        boolean showResults = false;
        boolean showStandings = false;
        boolean showMyTeam = false;
        boolean showTeams = false;
        boolean showOfficial = false;
        boolean showVolunteerData = false;
        for (PerspectiveData perspectiveData : perspectiveDataList)
        {
            if (perspectiveData.getData() != null)
            {
                // Only show volunteer tab if any club has the volunteer module
                if (perspectiveData.getData().getClubModules() != null)
                {
                	// The break leaves only the club loop for this perspective; the outer loop
                	// carries on with the remaining perspectives.
                	for (UserClubModules.UserClub club : perspectiveData.getData().getClubModules().userClubList)
					{
						if (club.modules.hasVolunteer)
						{
							showVolunteerData = true;
							break;
                        }
					}
                }

                if (perspectiveData.getPerspective().isUser())
                {
                    switch (perspectiveData.getPerspective().getUser().accountType)
                    {
                        // Any Person user turns on teams, standings and results. The official tab
                        // is added only for union officials or when official match results exist.
                        case Person:
                            isUnionOfficial = perspectiveData.getData().getCompetitionData().isUnionOfficial;
                            if (!perspectiveData.getData().getCompetitionData().userTeamList.isEmpty() || !perspectiveData.getData().getCompetitionData().guestTeamsList.isEmpty())
                            {
                                showMyTeam = true;
                            }
                            if (perspectiveData.getData().getCompetitionData().isUnionOfficial || !perspectiveData.getData().getCompetitionData().officialMatchResults.matchResultList.isEmpty())
                            {
                                showTeams = true;
                                showOfficial = true;
                                showStandings = true;
                                showResults = true;
                            }
                            else
                            {
                                showTeams = true;
                                showStandings = true;
                                showResults = true;
                            }

                            break;
                        // A club account adds standings and results only; team and official tabs
                        // depend on other perspectives.
                        case Club:
                            showStandings = true;
                            showResults = true;
                            break;
                    }
                }
                // Child perspectives that are not club persons follow the same rules as a Person
                // user, but they do not change isUnionOfficial.
                if (!perspectiveData.getPerspective().isUser() && !(perspectiveData.getPerspective().getPerson() instanceof ClubPerson))
                {
                    if (!perspectiveData.getData().getCompetitionData().userTeamList.isEmpty() || !perspectiveData.getData().getCompetitionData().guestTeamsList.isEmpty())
                    {
                        showMyTeam = true;
                    }
                    if (perspectiveData.getData().getCompetitionData().isUnionOfficial || !perspectiveData.getData().getCompetitionData().officialMatchResults.matchResultList.isEmpty())
                    {
                        showTeams = true;
                        showOfficial = true;
                        showStandings = true;
                        showResults = true;
                    }
                    else
                    {
                        showTeams = true;
                        showStandings = true;
                        showResults = true;
                    }
                }
            }
        }

        boolean isMyEnvironmentMerged = FeatureToggle.MERGE_MY_ENVIRONMENT.isEnabled();

        // PROGRAM is always present, which keeps the list non-empty. When the merged environment
        // is on, the combined program-and-results fragment is used and the separate RESULTS tab is
        // removed. addTabIfAbsent keeps an existing PROGRAM fragment, so a changed isUnionOfficial
        // does not replace a fragment that was already added.
        if (isMyEnvironmentMerged)
        {
            addTabIfAbsent(Tab.PROGRAM, UserProgramResultsFragment.newInstance(isUnionOfficial));
        }
        else
        {
            addTabIfAbsent(Tab.PROGRAM, new UserProgramFragment());
        }

        if (showResults && !isMyEnvironmentMerged)
        {
            addTabIfAbsent(Tab.RESULTS, new UserResultsFragment());
        }
        else
        {
            removeTab(Tab.RESULTS);
        }

        if (!Config.isWedstrijdzakenApp() && showStandings)
        {
            addTabIfAbsent(Tab.STANDINGS, new UserStandingsFragment());
        }
        else
        {
            removeTab(Tab.STANDINGS);
        }
        // A fragment is created before the presence check and is discarded when the tab already
        // exists.
        if (FeatureToggle.TEAM_MY_TEAM_OVERVIEW.isEnabled() && showMyTeam)
        {
            addTabIfAbsent(Tab.MY_TEAM, UserMyTeamTaskOverviewFragment.newInstance());
        }
        else
        {
            removeTab(Tab.MY_TEAM);
        }

        if (FeatureToggle.PLAYER_STATISTICS.isEnabled())
        {
            addTabIfAbsent(Tab.STATISTICS, UserStatisticsFragment.newInstance());
        }
        else
        {
            removeTab(Tab.STATISTICS);
        }

        if (FeatureToggle.USER_CERTIFICATES.isEnabled() && hasDiplomas)
        {
            addTabIfAbsent(Tab.DIPLOMAS, UserDiplomasFragment.newInstance());
        }
        else
        {
            removeTab(Tab.DIPLOMAS);
        }

        // In the Wedstrijdzaken configuration this block is skipped, so TEAMS, TOURNAMENTS,
        // OFFICIAL and VOLUNTEER are neither added nor removed there.
        if (!Config.isWedstrijdzakenApp())
        {
            if (showTeams)
            {
                addTabIfAbsent(Tab.TEAMS, new UserTeamsFragment());
            }
            else
            {
                removeTab(Tab.TEAMS);
            }

            if (showTournaments)
            {
                addTabIfAbsent(Tab.TOURNAMENTS, new UserTournamentsFragment());
            }
            else
            {
                removeTab(Tab.TOURNAMENTS);
            }

            if (showOfficial)
            {
                addTabIfAbsent(Tab.OFFICIAL, UserOfficialInfoFragment.newInstance(R.string.official_allcaps));
            }
            else
            {
                removeTab(Tab.OFFICIAL);
            }

            if (showVolunteerData)
			{
				addTabIfAbsent(Tab.VOLUNTEER, new UserVolunteerDataFragment());
			}
			else
			{
				removeTab(Tab.VOLUNTEER);
			}
        }

        // Change display mode
        if (tabs.size() > 3)
        {
            // Four or more tabs scroll; three or fewer share the width equally.
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        else
        {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        tabLayout.setVisibility(View.VISIBLE);

        // Notify viewpager2 about changed fragments
        try
        {
            RecyclerView.Adapter<?> tabsAdapter = pager.getAdapter();
            if (tabsAdapter != null)
            {
                tabsAdapter.notifyDataSetChanged();
            }
            // Keeps every tab page alive. PROGRAM is always present, so the size is at least 1, as
            // ViewPager2 requires for a positive limit.
            pager.setOffscreenPageLimit(tabs.size());
            scrollToSelectedTab();
            applyBetaTabView();
            refresh(true, true, false); // tabs were changed, refresh
        }
        catch (Throwable e)
        {
            // Failures while updating the pager are ignored
        }
    }

    /**
     * Removes every entry for the tab; it does nothing when the tab is absent.
     */
    private void removeTab(Tab tab)
    {
        tabs.removeIf(tabFragmentTuple -> isSameTab(tab, tabFragmentTuple));
    }

    private static boolean isSameTab(Tab tab, Tuple<Tab, BaseTitleFragment> tabFragmentTuple)
    {
        return tabFragmentTuple.x == tab;
    }

    /**
     * Appends only when the tab is missing, so calling it on every rebuild never creates
     * duplicates, and an existing fragment is kept.
     */
    private void addTabIfAbsent(Tab tab, BaseTitleFragment fragment)
    {
        Optional<Tuple<Tab, BaseTitleFragment>> any = tabs.stream()
            .filter(i -> hasSameTab(tab, i)).findFirst();
        if (any.isEmpty())
        {
            tabs.add(new Tuple<>(tab, fragment));
        }
    }

    private static boolean hasSameTab(Tab tab, Tuple<Tab, BaseTitleFragment> i)
    {
        return i.x == tab;
    }

    /**
     * Redraws the pager pages on resume; the pager must already have been created by
     * initUIAfterRefresh.
     */
    @Override
    public void onResumeImpl()
    {
        super.onResumeImpl();
        RecyclerView.Adapter<?> tabsAdapter = pager.getAdapter();
        if (tabsAdapter != null)
        {
            tabsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public List<Fragment> getSubFragments()
    {
        // Returns the tab fragments in their current pager order.
        return tabs.stream()
            .map(it -> it.y)
            .collect(Collectors.toList());
    }

    @Override
    public String[] refreshFor()
    {
        return new String[]{"FINALIZE"};
    }

    /**
     * One perspective paired with its loaded data; data is null for guest users.
     */
    public static class PerspectiveData
    {
        private final UserChildPerspective perspective;
        private final CompetitionModules data;

        public PerspectiveData(UserChildPerspective perspective, CompetitionModules data)
        {
            this.perspective = perspective;
            this.data = data;
        }

        UserChildPerspective getPerspective()
        {
            return perspective;
        }

        CompetitionModules getData()
        {
            return data;
        }
    }

    /**
     * Holds the two optional data parts of a perspective; either one may be null depending on
     * which requests loadPerspectiveData made.
     */
    public static class CompetitionModules
    {
        private final UserCompetitionData competitionData;
        private final UserClubModules clubModules;

        public CompetitionModules(UserCompetitionData competitionData, UserClubModules clubModules)
        {
            this.competitionData = competitionData;
            this.clubModules = clubModules;
        }

        UserCompetitionData getCompetitionData()
        {
            return competitionData;
        }

        UserClubModules getClubModules()
        {
            return clubModules;
        }
    }

    /**
     * Tabs the screen can show, each with the string key used in the "tab" argument.
     */
    public enum Tab
    {
        PROGRAM("program"),
        RESULTS("results"),
        STANDINGS("standings"),
        MY_TEAM("myteam"),
        STATISTICS("statistics"),
        DIPLOMAS("diplomas"),
        TEAMS("teams"),
        TOURNAMENTS("tournaments"),
        OFFICIAL("official"),
        VOLUNTEER("volunteer"),
        DRIVING_SCHEDULE("driving_schedule"),
        ;

        public final String key;

        Tab(String key)
        {
            this.key = key;
        }

        /**
         * Case-sensitive match on key. Returns null for an unknown or null key, and callers fall
         * back to defaultTab.
         */
        public static Tab valueOfKey(String key)
        {
            for (Tab value : Tab.values())
            {
                if (value.key.equals(key))
                {
                    return value;
                }
            }
            return null;
        }

        public static Tab defaultTab()
        {
            return PROGRAM;
        }
    }
}
