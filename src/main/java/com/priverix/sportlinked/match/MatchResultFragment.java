/*
 * Shows one match's result screen: a header, tabs for the home, report, away and my-team views,
 * and an optional bottom sheet for adding match events. refreshImpl loads match details (patched
 * from a live update when the match is live), favorites, and the user with competition data and
 * officials, then adds a team task overview and passes the combined result to bindMatchResult on
 * the main thread. bindMatchResult rebuilds the shared tuples list that backs the pager adapter,
 * and it needs the viewPager and tabLayout that initUIAfterRefresh assigns. Live broadcasts,
 * received only while resumed, and new events from the view model both trigger a reload.
 */
package com.priverix.sportlinked.match;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsViewPagerOnPageChangeListener;
import com.priverix.sportlinked.analytics.HasSections;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.logic.MatchEventLocalCache;
import com.priverix.sportlinked.match.logic.MatchOfficials;
import com.priverix.sportlinked.match.logic.MatchPWF;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.logic.MatchResultDetailsExtension;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;
import com.priverix.sportlinked.match.service.MatchFacilityService;
import com.priverix.sportlinked.match.service.MatchOfficialsService;
import com.priverix.sportlinked.match.service.MatchPWFService;
import com.priverix.sportlinked.match.service.MatchResultDetailsLiveUpdateService;
import com.priverix.sportlinked.match.service.MatchResultDetailsService;
import com.priverix.sportlinked.match.service.MatchTeamTaskOverviewService;
import com.priverix.sportlinked.match.viewholder.MatchResultViewHolder;
import com.priverix.sportlinked.match.viewmodel.MatchResultFragmentViewModel;
import com.priverix.sportlinked.match.viewmodel.MatchResultFragmentViewModelFactory;
import com.priverix.sportlinked.match.viewmodel.MatchResultViewModel;
import com.priverix.sportlinked.matchform.datamodel.MatchFormLiveAccessEntity.PushStyle;
import com.priverix.sportlinked.matchform.logic.MatchFormLiveAccess;
import com.priverix.sportlinked.matchform.service.MatchFormLiveAccessService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ErrorDialogUtil;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.program.BaseMatchFragment;
import com.priverix.sportlinked.program.MatchDetailsMyTeamFragment;
import com.priverix.sportlinked.program.MatchSubFragmentWithActionButtons;
import com.priverix.sportlinked.pushsettings.FavoriteTeamNotificationPopupFragment;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.user.favorite.logic.Favorites;
import com.priverix.sportlinked.user.favorite.service.FavoritesService;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.ShareUtil;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.fragments.BetaFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.ui.BaseViewPager2TabAdapter;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.OptionalInt;
import java.util.logging.Level;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import kotlin.Triple;
import kotlin.Unit;

public class MatchResultFragment extends BaseMatchFragment implements DetailFragment, HasSections {

    /**
     * Read from the arguments in onCreate and used in every request here, and in the broadcast
     * action "live" + id that the receiver listens for.
     */
    public String publicMatchId;
    /**
     * When true, the first time the event widget is shown it also expands the bottom sheet; the
     * flag is then cleared, so later loads leave the sheet as the user left it.
     */
    public boolean addMatchEventOpen;
    /**
     * Assigned only by showLoading and kept so that a false value can dismiss the dialog that a
     * true value opened.
     */
    public ProgressDialog progressDialog;

    /**
     * Null until the first successful load; the menu, sharing, team clicks, the event widget and
     * tab binding all check it or read from it.
     */
    public MatchResultDetails matchDetails;
    public User user;
    public MatchResultFragmentViewModel viewModel;

    /**
     * Read once when the fragment is constructed; decides whether updateCollapsedHeader fills the
     * activity's collapsing toolbar header.
     */
    public final boolean collapseHeader = FeatureToggle.COLLAPSE_HEADER.isEnabled();

    /**
     * Ordered tab list shared by the pager adapter, the tab mediator and the page listener, so a
     * pager position is an index into this list; addTab keeps at most one entry per Tab.
     */
    public final List<Tuple<Tab, BaseTitleFragment>> tuples = new ArrayList<>();
    /**
     * Tab to select on the next bind; set from the arguments and cleared to null by
     * selectTabAndScroll, so later binds keep whatever page the user is on.
     */
    public Tab currentTab = Tab.defaultTab();

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    /**
     * Created once in initUIAfterRefresh and registered on the pager in selectTab; it logs screen
     * views and drives per-page updates.
     */
    public AnalyticsViewPagerOnPageChangeListener pageChangeListener = null;
    /**
     * True while the report tab is selected; the match-event widget can only appear on that tab.
     */
    public boolean reportTab;
    /**
     * Notification style of the live subscription, taken from the arguments or the last server
     * reply; while null, neither bell item is shown.
     */
    public PushStyle pushStyle;

    /**
     * Turns on options-menu callbacks so that both the share item and the match menu get built.
     */
    public MatchResultFragment() {
        super();
        setHasOptionsMenu(true);
    }

    /**
     * Packs the arguments that onCreate reads back: tab is a Tab key such as "report" and
     * pushStyle a PushStyle constant name, and either may be null.
     */
    @NonNull
    public static MatchResultFragment newInstance(@NonNull final String publicMatchId, @Nullable final String tab, @Nullable final String pushStyle, boolean isAddMatchEventOpen) {
        Bundle arguments = new Bundle();
        arguments.putString("publicMatchId", publicMatchId);
        arguments.putString("tab", tab);
        arguments.putString("pushStyle", pushStyle);
        arguments.putBoolean("isAddMatchEventOpen", isAddMatchEventOpen);
        MatchResultFragment fragment = new MatchResultFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or missing tab argument makes getString return the default key, and an unknown
        // key gives null from valueOfKey, which also falls back to REPORT. Any exception leaves
        // currentTab at REPORT and reportTab false.
        try {
            Bundle arguments = requireArguments();
            final Tab tab = Tab.valueOfKey(arguments.getString("tab", Tab.defaultTab().key));
            this.currentTab = tab != null ? tab : Tab.defaultTab();
            reportTab = currentTab == Tab.REPORT;
        } catch (Exception ignored) {
        }
        final Bundle arguments = requireArguments();
        this.publicMatchId = arguments.getString("publicMatchId");
        this.addMatchEventOpen = arguments.getBoolean("isAddMatchEventOpen", false);

        // PushStyle.valueOf throws for a name that is not an exact constant name.
        if (arguments.getString("pushStyle") != null) {
            pushStyle = PushStyle.valueOf(arguments.getString("pushStyle"));
        }

        // The three listeners take picker results posted on the parent fragment manager and
        // forward them to the event widget; this fragment is the lifecycle owner, so delivery
        // follows its lifecycle.
        getParentFragmentManager()
                .setFragmentResultListener("keyGoalScorerFragmentResult",
                        this,
                        this::onGoalScorerResult);

        getParentFragmentManager()
                .setFragmentResultListener("keySubstitutePlayerOutFragmentResult",
                        this,
                        this::onSubstitutePlayerOutResult);

        getParentFragmentManager()
                .setFragmentResultListener("keySubstitutePlayerInFragmentResult",
                        this,
                        this::onSubstitutePlayerInResult);
    }

    /**
     * A result with no selected scorer is ignored; the widget is looked up on every call rather
     * than cached.
     */
    private void onGoalScorerResult(final String requestKey, final Bundle bundle) {
        SelectedGoalScorer goalScorer = (SelectedGoalScorer) bundle.getSerializable("keySelectedGoalScorer");
        MatchEventWidgetBottomSheet bottomSheet = findViewById(R.id.match_event_widget);

        if (goalScorer != null) {
            bottomSheet.updateGoalScorer(goalScorer);
        }
    }
    /**
     * The out and in results read different bundle keys but feed the same updateSubstitutePlayer
     * call.
     */
    private void onSubstitutePlayerOutResult(final String requestKey, final Bundle bundle) {
        SelectedSubstitutePlayer substitutePlayer = (SelectedSubstitutePlayer) bundle.getSerializable("keySelectedSubstitutePlayerOut");
        MatchEventWidgetBottomSheet bottomSheet = findViewById(R.id.match_event_widget);

        if (substitutePlayer != null) {
            bottomSheet.updateSubstitutePlayer(substitutePlayer);
        }
    }
    private void onSubstitutePlayerInResult(final String requestKey, final Bundle bundle) {
        SelectedSubstitutePlayer substitutePlayer = (SelectedSubstitutePlayer) bundle.getSerializable("keySelectedSubstitutePlayerIn");
        MatchEventWidgetBottomSheet bottomSheet = findViewById(R.id.match_event_widget);

        if (substitutePlayer != null) {
            bottomSheet.updateSubstitutePlayer(substitutePlayer);
        }
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_result;
    }

    @Override
    public int getTitle() {
        return R.string.match_result_title;
    }

    /**
     * Requests the facility for this match and lets FacilityShareObserver open the share dialog
     * when it arrives; returns true so the click counts as handled.
     */
    private boolean onShareClick(MenuItem menuItem) {
        HttpApiCallerFactory.entity(getContext(), true)
                .create(MatchFacilityService.class)
                .getMatchFacility(publicMatchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new FacilityShareObserver(this));

        return true;
    }

    @Override
    public synchronized void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // By operator precedence, the item is added when the fragment is added, or is visible and
        // not being removed, and then only if social sharing is enabled. Order 9998 sorts it after
        // lower-ordered items.
        if ((isVisible() && !isRemoving() || isAdded()) && FeatureToggle.SOCIAL_SHARE_ENABLED.isEnabled()) {
            MenuItem shareItem = menu.add(0, 1, 9998, R.string.share);
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.share_navigationbar_item);
            shareItem.setOnMenuItemClickListener(this::onShareClick);
        }
    }

    @Override
    public void onCreateOptionsMenuImpl(Menu menu, MenuInflater menuInflater) {
        // Clearing first makes every invalidate rebuild the menu instead of stacking inflated
        // items; each optional item starts hidden and is shown only by the checks below.
        menu.clear();
        super.onCreateOptionsMenuImpl(menu, menuInflater);
        menuInflater.inflate(R.menu.match_details_menu, menu);

        MenuItem pwfItem = menu.findItem(R.id.download_pwf);
        MenuItem complaintItem = menu.findItem(R.id.complaint);
        MenuItem bellOn = menu.findItem(R.id.bell_on);
        MenuItem bellOff = menu.findItem(R.id.bell_off);

        pwfItem.setVisible(false);
        complaintItem.setVisible(false);
        bellOn.setVisible(false);
        bellOff.setVisible(false);

        // Before the details load, only the base menu remains and all four optional items stay
        // hidden.
        if (matchDetails == null) {
            return;
        }
        // The download item needs both one of the listed app configurations and the
        // isPWFAuthorized flag on the details.
        if (Config.isWedstrijdzakenApp() || Config.isKNBSB() || Config.isNHV() || Config.isNBB() || Config.isKBHB()) {
            if (matchDetails.isPWFAuthorized) {
                pwfItem.setVisible(true);
            }
        }

        if (FeatureToggle.MATCH_RESULT_COMPLAINT.isEnabled()) {
            if (matchDetails.isComplaintAuthorized) {
                complaintItem.setVisible(true);
            }
        }

        // Bell items appear only for a live match with a known push style: SILENT shows bell-off
        // and NOTIFICATION shows bell-on; any other style shows neither.
        if(matchDetails.isLive()) {
            if (pushStyle == null) {
                return;
            }
            switch (pushStyle) {
                case SILENT:
                    bellOff.setVisible(true);
                    break;
                case NOTIFICATION:
                    bellOn.setVisible(true);
                    break;
                default:
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // requireActivity throws if the fragment is detached; every case still ends in the
        // superclass result.
        Activity activity = requireActivity();
        switch (item.getItemId()) {
            case R.id.download_pwf: {
                // The loading dialog is closed from onBeforeCallback of the request observer.
                ProgressDialog dialog = new ProgressDialog(activity);
                dialog.setMessage(activity.getString(R.string.loading));
                dialog.show();
                HttpApiCallerFactory.entity(getContext(), true).
                        create(MatchPWFService.class).
                        getMatchPWF(publicMatchId).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        as(autoDisposeConverter()).
                        subscribe(new BaseObserver() {
                            @Override
                            public Context getContextForObserver() {
                                return MatchResultFragment.this.getContext();
                            }

                            @Override
                            public void onBeforeCallback() {
                                dialog.dismiss();
                            }

                            public void onPwfLoaded(MatchPWF matchPwf) {
                                try {
                                    // The name joins both team names and the match date-time, each
                                    // preceded by a hyphen; for example, home A and away B give
                                    // "-A-B-" followed by the date value.
                                    String fileName = "-"+matchDetails.homeTeam.teamName+"-"+matchDetails.awayTeam.teamName+"-"+matchDetails.matchDateTime;
                                    // The pwf payload arrives Base64-encoded and is decoded to
                                    // bytes before being shown as a PDF; an IOException is only
                                    // logged, and no message is shown.
                                    Util.readAndShowPdf(Base64.decode(matchPwf.pwf, Base64.DEFAULT), activity, fileName);
                                } catch (IOException e) {
                                    MatchResultFragment.this.LOGGER.log(Level.SEVERE, "Fail to open PDF", e);
                                }
                            }

                            @Override
                            public void onDone(Object object) {
                                onPwfLoaded((MatchPWF) object);
                            }
                        });
            break;
            }
            case R.id.complaint:
                // Asks for confirmation first; only the positive button opens the complaint
                // editor.
                new AlertDialog.Builder(activity).
                        setTitle(activity.getString(R.string.complaints_title_formatted)).
                        setMessage(R.string.complaints_message).
                        setPositiveButton(R.string.ok, (dialog, which) -> openComplaint(dialog, which)).
                        setNegativeButton(R.string.cancel, null).create().
                        show();
            break;
            // Both bell items take the same path; the current pushStyle, not the clicked id,
            // decides the new value.
            case R.id.bell_on:
                /* FALLTHROUGH */
            case R.id.bell_off: {
                // Without a stored push id there is no subscription to change, so the click does
                // nothing.
                String pushId = activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).
                        getString("pushId", null);
                if (pushId == null) {
                    break;
                }
                ProgressDialog dialog = new ProgressDialog(activity);
                dialog.setMessage(activity.getString(R.string.loading));
                dialog.show();

                // SILENT becomes NOTIFICATION, and every other value, null included, becomes
                // SILENT.
                PushStyle newPushStyle = pushStyle == PushStyle.SILENT ? PushStyle.NOTIFICATION : PushStyle.SILENT;

                // The same match id, push id and platform label go both in the request parameters
                // and in the body.
                final MatchFormLiveAccess matchFormLiveAccess = new MatchFormLiveAccess(publicMatchId, pushId, "ANDROID-FIREBASE");
                matchFormLiveAccess.pushStyle = newPushStyle;

                HttpApiCallerFactory.entity(activity, false).
                        create(MatchFormLiveAccessService.class).
                        updateMatchFormLiveAccess(publicMatchId, pushId, "ANDROID-FIREBASE", matchFormLiveAccess).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        as(autoDisposeConverter()).
                        subscribe(new BaseObserver() {
                            // Stores the style the server returned rather than the requested one,
                            // then rebuilds the menu so the matching bell item shows.
                            public void onAccessUpdated(MatchFormLiveAccess matchFormLiveAccess) {
                                pushStyle = matchFormLiveAccess.pushStyle;
                                MatchResultFragment.this.invalidateOptionsMenu();
                            }

                            @Override
                            public Context getContextForObserver() {
                                return MatchResultFragment.this.getContext();
                            }

                            @Override
                            public void onBeforeCallback() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDone(Object object) {
                                onAccessUpdated((MatchFormLiveAccess) object);
                            }
                        });
            break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands the current match details to the complaint editor as arguments, converted through
     * ArgsUtil as a MatchResult.
     */
    private void openComplaint(DialogInterface dialogInterface, int which) {
        Fragment fragment = new ComplaintEditFragment();
        Bundle bundle = new Bundle();
        bundle.putAll(ArgsUtil.asBundle(matchDetails, MatchResult.class));
        fragment.setArguments(bundle);
        openFragment(fragment);
    }

    /**
     * Registered in onResumeImpl for this match's action. Every broadcast reloads the data, and
     * one carrying isFinal true also shows a final-result dialog.
     */
    public final BroadcastReceiver liveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Activity activity = getActivity();
            refreshImpl(true, activity);
            if(intent.getBooleanExtra("isFinal", false)) {
                showFinalDialog();
            }
        }

        private void showFinalDialog() {
            final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            final AlertDialog finalDialog = builder.setTitle(R.string.live_final).
                setPositiveButton(R.string.ok, null).
                create();
            finalDialog.show();
        }
    };

    @Override
    public boolean onBackPressed(Activity activity) {
        // Hides the collapsing toolbar header before the normal back handling.
        toggleCollapseToolbarHeaderVisibility(false);
        return super.onBackPressed(activity);
    }

    @Override
    public void onPauseImpl() {
        super.onPauseImpl();
        // Pairs with the registration in onResumeImpl, so live broadcasts are handled only while
        // the fragment is resumed.
        toggleCollapseToolbarHeaderVisibility(false);
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(liveReceiver);
    }

    @Override
    public void onResumeImpl() {
        super.onResumeImpl();
        // The action is "live" followed by the match id, so only this match's broadcasts reach the
        // receiver.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(liveReceiver,
                new IntentFilter("live" + publicMatchId));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // The factory ties the view model to this match. The three observers use the view
        // lifecycle, so they stop when the view is destroyed and are added again on recreation.
        viewModel = new ViewModelProvider(this, new MatchResultFragmentViewModelFactory(publicMatchId))
                .get(MatchResultFragmentViewModel.class);

        viewModel.getMatchEventLiveData().observe(getViewLifecycleOwner(), this::onMatchEvent);
        viewModel.isLoading().observe(getViewLifecycleOwner(), this::showLoading);
        viewModel.getNetworkError().observe(getViewLifecycleOwner(), this::showError);

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A newly stored event hides the widget and reloads through refresh(false).
     */
    private void onMatchEvent(final MatchEvent matchEvent) {
        MatchEventWidgetBottomSheet widgetSheet = findViewById(R.id.match_event_widget);
        widgetSheet.setVisibility(View.GONE);
        refresh(false);
    }

    private void showLoading(Boolean isLoading) {
        // Each true value opens a new non-cancelable dialog; false dismisses the most recently
        // created one and does nothing before any dialog exists.
        if (isLoading) {
            progressDialog = new ProgressDialog(requireContext());
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Non-cancelable dialog with the network error text; only the close button dismisses it.
     */
    private void showError(Throwable error) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
        AlertDialog dialog = dialogBuilder
                .setTitle(R.string.validation_error_title)
                .setMessage(ErrorDialogUtil.getNetworkErrorText(requireContext(),error))
                .setPositiveButton(R.string.close, MatchResultFragment::dismissDialog)
                .setCancelable(false)
                .create();
        dialog.show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void refreshImpl(boolean refresh, Activity activity) {
        // Favorites, the user and competition data are always requested with true, while the
        // officials, details and overview requests pass on the refresh argument.
        final Single<Favorites> favorites = HttpApiCallerFactory.entity(activity, true).
                create(FavoritesService.class).
                getFavorites();
        final Single<User> loadingUser = HttpApiCallerFactory.entity(requireContext(), true).create(UserService.class)
                .getUser();
        Single<MatchOfficials> matchOfficials = HttpApiCallerFactory.entity(requireContext(), refresh)
                .create(MatchOfficialsService.class)
                .getMatchOfficials(publicMatchId);

        // The officials request is subscribed only inside fetchCompetitionData, after the user has
        // arrived, where it runs alongside that user's competition data.
        final Single<Triple<User, UserCompetitionData, MatchOfficials>> competitionData = loadingUser
                .flatMap(user -> fetchCompetitionData(matchOfficials, user));

        // Each details load goes through fetchDetails, which may replace or patch the result for a
        // live match.
        final Single<MatchResultDetails> details = HttpApiCallerFactory.entity(activity, refresh).create(MatchResultDetailsService.class)
                .getMatchResultDetails(publicMatchId)
                .flatMap(matchResultDetails -> fetchDetails(activity, matchResultDetails));

        // zip emits only when all three branches succeed, so one failing request fails the whole
        // load; the overview step runs after the zip and cannot fail it.
        Single.zip(
                details,
                favorites,
                competitionData,
                Triple::new)
                .flatMap(listUserTriple -> fetchOverviews(refresh, listUserTriple))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        // Ends the refresh state through doneRefreshing before the result is
                        // handled.
                        doneRefreshing();
                    }

                    public void onDataLoaded(Triple<MatchResultState, Favorites, Triple<User, UserCompetitionData, MatchOfficials>> result) {
                        MatchResultDetails matchResultDetails = result.component1().details;
                        // matchDetails is replaced on every load, then its events are merged
                        // through MatchEventLocalCache with the cached events for this match and
                        // its period list.
                        matchDetails = matchResultDetails;

                        matchDetails.matchEvents = MatchEventLocalCache.INSTANCE.getCombinedMatchEvents(MatchResultFragment.this.publicMatchId, matchDetails.matchEvents, matchDetails.matchPeriodList);
                        Favorites favorites = result.component2();
                        user = result.component3().component1();
                        UserCompetitionData userCompetitionData = result.component3().component2();
                        MatchOfficials matchOfficials = result.component3().component3();

                        // Feeds the evaluation permission, the officials, the user and DWF
                        // availability into the base-class official check.
                        checkForEvaluatingOfficial(MatchResultFragment.this.publicMatchId, userCompetitionData.isEvaluationAllowed, null, user, matchOfficials, matchDetails.isDwfAvailable);

                        SharedPreferences preferences = requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
                        FavoriteTeamNotificationPopupFragment fragment = new FavoriteTeamNotificationPopupFragment();
                        if(matchDetails.isLive()) {
                            // The favorite-team popup is shown for a live match whose home or away
                            // team is in the favorites list, and only while the
                            // liveNotificationShown flag in the GLOBAL preferences is false; the
                            // flag is saved before the popup opens, so it appears at most once
                            // while that flag stays set.
                            if((favorites.favoriteTeamList.contains(matchDetails.homeTeam) || favorites.favoriteTeamList.contains(matchDetails.awayTeam)) &&
                                    !preferences.getBoolean("liveNotificationShown", false)) {
                                preferences.edit().putBoolean("liveNotificationShown", true).apply();
                                popupFragment(fragment);
                            }
                        }
                        // Order: rebuild the menu now that details exist, reveal the top bar, bind
                        // the tabs, then update the event widget with the loaded user.
                        MatchResultFragment.this.invalidateOptionsMenu();
                        MatchResultFragment.this.findViewById(R.id.top_bar).setVisibility(View.VISIBLE);
                        bindMatchResult(result.component1());
                        updateMatchEventWidget(matchDetails, user);
                    }

                    @Override
                    public void onDone(Object object) {
                        onDataLoaded((Triple<MatchResultState, Favorites, Triple<User, UserCompetitionData, MatchOfficials>>) object);
                    }
                });
        // Runs right after subscribing, without waiting for the data, and reads viewPager, so
        // initUIAfterRefresh must already have set it.
        if(!refresh) {
            reloadAdsSelectedTab(viewPager.getCurrentItem());
        }
    }

    /**
     * Zips the already-loaded user with that user's competition data and the officials request;
     * all three must succeed for the triple to emit.
     */
    private SingleSource<Triple<User, UserCompetitionData, MatchOfficials>> fetchCompetitionData(Single<MatchOfficials> matchOfficials, User user) {
        Single<UserCompetitionData> competitionData = HttpApiCallerFactory.entity(requireContext(), true)
                .create(UserCompetitionDataService.class)
                .getUserCompetitionData(user.personId, false, null);
        return Single.zip(Single.just(user), competitionData, matchOfficials, Triple::new);
    }

    /**
     * Non-live details pass through unchanged. For a live match the live-update endpoint is
     * queried: if the update is still live it is merged into the loaded details, otherwise the
     * details are fetched again, so a match that ended between the two requests comes back with
     * its final data.
     */
    private SingleSource<MatchResultDetails> fetchDetails(Activity activity, MatchResultDetails matchResultDetails) {
        if(matchResultDetails.isLive()) {
            return HttpApiCallerFactory.entity(activity, false)
                .create(MatchResultDetailsLiveUpdateService.class)
                .getMatchResultDetailsLiveUpdate(publicMatchId).flatMap(update -> {
                    if(update.isLive) {
                        matchResultDetails.updateWith(update);
                        return Single.just(matchResultDetails);
                    }
                    return HttpApiCallerFactory.entity(activity, false).create(MatchResultDetailsService.class)
                        .getMatchResultDetails(publicMatchId);
                });
        } else {
            return Single.just(matchResultDetails);
        }
    }

    /**
     * Tab keys are the strings accepted as the tab argument, and REPORT is the default.
     */
    public enum Tab {

        HOME("home"),
        REPORT("report"),
        AWAY("away"),
        MY_TEAM("myteam");

        /**
         * Linear search by key; an unknown or null key returns null instead of throwing.
         */
        public static Tab valueOfKey(String key) {
            for(Tab tab : Tab.values()) {
                if(tab.key.equals(key)) {
                    return tab;
                }
            }
            return null;
        }

        public static Tab defaultTab() {
            return REPORT;
        }

        public final String key;

        Tab(String key) {
            this.key = key;
        }

    }

    /**
     * Result of one load: the details, the chosen team task overview (null when neither team's
     * overview loaded), the user, and a child perspective built from that user.
     */
    public class MatchResultState {

        public final MatchResultDetails details;
        public final MatchTeamTaskOverview overview;
        public final User user;
        public final UserChildPerspective perspective;

        public MatchResultState(MatchResultDetails details, MatchTeamTaskOverview overview, User user, UserChildPerspective perspective) {
            this.details = details;
            this.overview = overview;
            this.user = user;
            this.perspective = perspective;
        }

    }

    // Uses the home team's task overview, falling back to the away team's; without either the overview stays null.
    private SingleSource<Triple<MatchResultState, Favorites, Triple<User, UserCompetitionData, MatchOfficials>>> fetchOverviews(boolean refresh, Triple<MatchResultDetails, Favorites, Triple<User, UserCompetitionData, MatchOfficials>> data) {
        final MatchResultDetails details = data.component1();
        Triple<User, UserCompetitionData, MatchOfficials> combinedData = data.component3();
        final User user = combinedData.component1();
        // The perspective is built from 0 and the loaded user on every load.
        final UserChildPerspective perspective = new UserChildPerspective(0, user);

        // The away overview is requested only after the home request, or its mapping, fails.
        // onErrorReturnItem then turns a failed away request into a state with a null overview, so
        // overview errors never fail the load; for example, a failed home request followed by a
        // successful away one gives the away overview.
        return HttpApiCallerFactory.entity(requireContext(), refresh).
                create(MatchTeamTaskOverviewService.class).getMatchTeamTaskOverview(publicMatchId, details.homeTeam.publicTeamId).
                map(homeOverview -> createHomeState(details, user, perspective,homeOverview)).
                onErrorResumeNext(throwable -> fetchAwayOverviewOnError(refresh, details, user, perspective, throwable)).
                onErrorReturnItem(new MatchResultState(details, null, user, perspective)).
                map(state -> combineTriple(data, state));
    }

    private SingleSource<MatchResultState> fetchAwayOverviewOnError(boolean refresh, MatchResultDetails details, User user, UserChildPerspective perspective, Throwable throwable) {
        return HttpApiCallerFactory.entity(requireContext(), refresh).
                create(MatchTeamTaskOverviewService.class).getMatchTeamTaskOverview(publicMatchId, details.awayTeam.publicTeamId).
                map(awayOverview -> createAwayState(details, user, perspective,awayOverview));
    }

    private MatchResultState createAwayState(MatchResultDetails details, User user, UserChildPerspective perspective, MatchTeamTaskOverview awayOverview) {
        return new MatchResultState(details, awayOverview, user, perspective);
    }

    private MatchResultState createHomeState(MatchResultDetails details, User user, UserChildPerspective perspective, MatchTeamTaskOverview homeOverview) {
        return new MatchResultState(details, homeOverview, user, perspective);
    }

    /**
     * Puts the state in the details slot of the zipped triple and keeps favorites and the user
     * data triple unchanged.
     */
    private static Triple<MatchResultState, Favorites, Triple<User, UserCompetitionData, MatchOfficials>> combineTriple(Triple<MatchResultDetails, Favorites, Triple<User, UserCompetitionData, MatchOfficials>> listUserTriple, MatchResultState state) {
        return new Triple<>(state, listUserTriple.component2(), listUserTriple.component3());
    }

    @Override
    public void initUIAfterRefresh() {
        setLogoClickListeners(findViewById(R.id.home_logo_container), findViewById(R.id.away_logo_container));

        viewPager = findViewById(R.id.pager);
        // Pager state is not saved, so after recreation the page is chosen by bindMatchResult from
        // currentTab.
        viewPager.setSaveEnabled(false);
        // A new adapter over the shared tuples list is installed on every call, so later changes
        // to tuples reach the pager through notifyDataSetChanged.
        viewPager.setAdapter(new BaseViewPager2TabAdapter<>((Fragment) this, tuples));
        // The listener is built only once and is registered in selectTab, not here.
        if (pageChangeListener == null) {
            pageChangeListener = new AnalyticsViewPagerOnPageChangeListener() {

                @Override
                public Context getFragmentContext() {
                    return MatchResultFragment.this.getContext();
                }

                @Override
                public String getFragmentTag() {
                    return MatchResultFragment.this.getTag();
                }

                @Override
                public String getFragmentTitle() {
                    return MatchResultFragment.this.getString(MatchResultFragment.this.getTitle());
                }

                @Override
                public String getTabTitle(int position) {
                    // Tab titles for analytics come from the string resource of the fragment at
                    // that position in tuples.
                    return MatchResultFragment.this.getString(tuples.get(position).y.getTitle());
                }

                @Override
                public void onPageScrolledImpl(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Swipe-to-refresh is enabled only while the pager is idle, so a horizontal
                    // page swipe cannot start a refresh.
                    MatchResultFragment.this.findViewById(R.id.swipeContainer).setEnabled(state == ViewPager2.SCROLL_STATE_IDLE);
                }

                @Override
                public void onPageSelected(int position) {
                    // On each page change: reload ads, update the evaluate button, recompute
                    // reportTab from the selected entry, then show or hide the event widget to
                    // match.
                    MatchResultFragment.this.reloadAdsSelectedTab(position);
                    updateEvaluateButton(position);
                    reportTab = tuples.get(position).x == Tab.REPORT;
                    updateMatchEventWidget(matchDetails, user);
                }
            };
        }

        tabLayout = findViewById(R.id.indicator);
        // The mediator takes each tab's text from setTabTitle and is attached again on every call.
        new TabLayoutMediator(tabLayout, viewPager, this::setTabTitle).attach();
    }

    /**
     * Does nothing until details exist. The widget is shown only when the editor toggle is on, the
     * user may edit events for at least one team, the match is final and the report tab is
     * selected; otherwise it is hidden and the bottom padding is removed.
     */
    private void updateMatchEventWidget(MatchResultDetails matchResultDetails, User user) {
        if (matchResultDetails == null) {
            return;
        }
        MatchEventWidgetBottomSheet widgetSheet = findViewById(R.id.match_event_widget);
        boolean addMatchEventFeature = FeatureToggle.MATCH_EVENT_EDITOR.isEnabled();
        boolean isMatchEventEditorAuth = matchResultDetails.isHomeMatchEventEditorAuthorized || matchResultDetails.isAwayMatchEventEditorAuthorized;
        boolean isFinal = matchResultDetails.isFinal();

        if (addMatchEventFeature && isMatchEventEditorAuth && isFinal && reportTab) {
            // The model carries the per-team permissions, goal and substitution availability,
            // extra-time choices, logos, ids and periods, plus insertMatchEvent as the callback
            // for storing an event; user must be loaded, because its personId is read here.
            widgetSheet.initializeMatchEventWidget(new AddMatchEventModel(
                    MatchResultDetailsExtension.isGoalEnabled(matchResultDetails),
                    MatchResultDetailsExtension.isSubstitutionEnabled(matchResultDetails),
                    MatchResultDetailsExtension.isHomeTeamEnabledForGoal(matchResultDetails),
                    MatchResultDetailsExtension.isAwayTeamEnabledForGoal(matchResultDetails),
                    MatchResultDetailsExtension.isHomeTeamSelectedForGoal(matchResultDetails),
                    MatchResultDetailsExtension.getExtraTimeSelectionList(matchResultDetails),
                    matchResultDetails.isHomeMatchEventEditorAuthorized,
                    matchResultDetails.isAwayMatchEventEditorAuthorized,
                    matchResultDetails.publicMatchId,
                    matchResultDetails.homeTeam.club.clubLogo,
                    matchResultDetails.awayTeam.club.clubLogo,
                    user.personId,
                    matchResultDetails.homeTeam.publicTeamId,
                    matchResultDetails.awayTeam.publicTeamId,
                    matchResultDetails.matchPeriodList,
                    this::insertMatchEvent
            ));

            widgetSheet.setVisibility(View.VISIBLE);
            setSwipeBottomPadding(true);
            // Expands the sheet only on the first showing after the fragment was opened with
            // isAddMatchEventOpen; the flag is then cleared.
            if (addMatchEventOpen) {
                BottomSheetBehavior<MatchEventWidgetBottomSheet> sheet = BottomSheetBehavior.from(widgetSheet);
                sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                addMatchEventOpen = false;
            }
        } else {
            widgetSheet.setVisibility(View.GONE);
            setSwipeBottomPadding(false);
        }

    }

    /**
     * Callback given to the widget; it forwards to the view model and returns Unit because the
     * Kotlin function type needs a return value.
     */
    private Unit insertMatchEvent(Context context, Integer selectedHour, String selectedTeamId, MatchEvent matchEvent) {
        viewModel.insertMatchEvent(context, selectedHour, selectedTeamId, matchEvent);
        return Unit.INSTANCE;
    }

    /**
     * With the sheet visible, bottom padding equal to the sheet's peek height lets the content
     * scroll above the collapsed sheet; clipToPadding false lets it draw into that padding.
     */
    public void setSwipeBottomPadding(boolean visible) {
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setClipToPadding(false);
        swipeRefreshLayout.setPadding(0,0,0,visible ? this.getResources().getDimensionPixelSize(R.dimen.bottom_sheet_peek_height) : 0);
    }

    /**
     * A position beyond the sub-fragment list leaves the button as it is. A page implementing
     * MatchSubFragmentWithActionButtons shows the button when canShowEvaluateOfficialButton is
     * set; any other page hides it.
     */
    private void updateEvaluateButton(int position) {
        List<Fragment> subFragments = getSubFragments();
        if (subFragments.size() > position) {
            if(subFragments.get(position) instanceof MatchSubFragmentWithActionButtons) {
                findViewById(R.id.include_evaluate_officials_button_layout).setVisibility(canShowEvaluateOfficialButton ? View.VISIBLE : View.GONE);
            } else {
                findViewById(R.id.include_evaluate_officials_button_layout).setVisibility(View.GONE);
            }
        }
    }

    private static BaseTitleFragment getTabFragment(Tuple<Tab, BaseTitleFragment> tuple) {
        return tuple.y;
    }

    private static boolean matchesTab(Tab tab, Tuple<Tab, BaseTitleFragment> tuple) {
        return tuple.x == tab;
    }

    /**
     * Follows tuples order, so a list index equals the pager position.
     */
    @Override
    public List<Fragment> getSubFragments() {
        return this.tuples.stream().map(MatchResultFragment::getTabFragment).collect(Collectors.toList());
    }

    /**
     * Adds only when no entry for that tab exists, so repeated loads keep the fragment already in
     * place and drop the new instance; entries keep insertion order.
     */
    @SuppressWarnings("SameParameterValue")
    private void addTab(Tab tab, BaseTitleFragment fragment) {
        boolean present = false;
        for(Tuple<Tab, BaseTitleFragment> t : tuples) {
            if(t.x == tab) {
                present = true;
                break;
            }
        }

        if(!present) {
            tuples.add(new Tuple<>(tab, fragment));
        }
    }

    /**
     * Removes every entry for the tab, and does nothing if there is none.
     */
    private void removeTab(Tab tab) {
        tuples.removeIf(tuple -> MatchResultFragment.matchesTab(tab, tuple));
    }

    @SuppressWarnings("ConstantConditions")
    private void bindMatchResult(MatchResultState result) {
        if (matchDetails == null) {
            return;
        }
        // Tells the view model whether the overview belongs to the home team and which team id it
        // has; with a null overview it gets false and a null id.
        this.viewModel.setHome(result.overview != null && matchDetails.homeTeam.publicTeamId.equals(result.overview.publicTeamId));
        this.viewModel.setPublicTeamId(result.overview != null ? result.overview.publicTeamId : null);
        this.viewModel.setUserChildPerspective(result.perspective);
        // Home and away tabs appear only when at least one side has a person list; otherwise any
        // existing ones are removed.
        boolean validTeamSelection = !matchDetails.homeTeamPersonList.isEmpty() || !matchDetails.awayTeamPersonList.isEmpty();

        MatchResultTeamFragment homeFragment = MatchResultTeamFragment.newInstance(true);

        if(validTeamSelection) {
            // Insertion order sets the tab order: a first load with person lists gives HOME,
            // REPORT, AWAY. Without them only REPORT is added, and a later load that brings the
            // lists appends HOME and AWAY after REPORT.
            addTab(Tab.HOME, homeFragment);
        } else {
            removeTab(Tab.HOME);
        }

        MatchResultSummaryFragment matchResultSummaryFragment = new MatchResultSummaryFragment();
        // The report tab is added on every bind, so it is always present for the fallback
        // selection below.
        addTab(Tab.REPORT, matchResultSummaryFragment);

        MatchResultTeamFragment awayFragment = MatchResultTeamFragment.newInstance(false);
        if(validTeamSelection) {
            addTab(Tab.AWAY, awayFragment);
        } else {
            removeTab(Tab.AWAY);
        }

        // The my-team tab needs the feature toggle, a loaded overview whose isTeamAdmin is true,
        // and isSportlinkClubMatch false; otherwise it is removed.
        if(FeatureToggle.MATCH_MY_TEAM_OVERVIEW.isEnabled() && result.overview != null && result.overview.isTeamAdmin() && !matchDetails.isSportlinkClubMatch) {
            addTab(Tab.MY_TEAM, new MatchDetailsMyTeamFragment());
        } else {
            removeTab(Tab.MY_TEAM);
        }

        TextView title = findViewById(R.id.match_title);
        // The subtitle uses the external match id, with the club-match label appended after a
        // space when isSportlinkClubMatch is set.
        title.setText(getString(R.string.match_details_subtitle, matchDetails.externalMatchId + (matchDetails.isSportlinkClubMatch ? " "  + getString(R.string.sportlinkclubmatch) : "")));
        final TextView matchDayTextView = findViewById(R.id.match_day);
        // The date is formatted with the pattern "EEEE d MMMM, HH:mm", followed by the hour word,
        // and its first character is capitalised.
        matchDayTextView.setText(Util.firstCharAsCap(DateUtil.createClientTimestampString(matchDetails.matchDateTime, "EEEE d MMMM, HH:mm") + " " + getString(R.string.hour)));

        // The header marks a team as favorite only when the loaded task overview belongs to it,
        // not from the favorites list.
        final boolean homeFav = result.overview != null && result.overview.publicTeamId.equals(matchDetails.homeTeam.publicTeamId);
        final boolean awayFav = result.overview != null && result.overview.publicTeamId.equals(matchDetails.awayTeam.publicTeamId);
        MatchResultViewModel matchResultTeaser = new MatchResultViewModel(matchDetails, false, homeFav, awayFav);
        MatchResultViewHolder topBar = new MatchResultViewHolder(findViewById(R.id.list_match_result), true);
        topBar.fillWith(matchResultTeaser);

        updateCollapsedHeader(matchResultTeaser);

        updateDisciplineStatus();
        // More than three tabs switch to scrollable mode, so with MY_TEAM the four tabs scroll and
        // three tabs stay fixed; an offscreen limit equal to the tab count keeps every page alive.
        tabLayout.setTabMode(tuples.size() > 3 ?
                TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(tuples.size());
        // Beta marking is posted to run after the tab layout has processed the data change.
        tabLayout.post(this::markBetaTabs);
        // Chooses currentTab when present. If currentTab is set but missing, for example MY_TEAM
        // without admin rights, it falls back to REPORT; if currentTab is already null, the
        // pager's current page stays. Either selection nulls currentTab, so only the first bind
        // forces a tab.
        OptionalInt idx = findTabIndex(currentTab);
        int position = viewPager.getCurrentItem();
        if(idx != null && idx.isPresent()) {
            position = idx.getAsInt();
            selectTabAndScroll(position);
        } else if(currentTab != null) {
            idx = findTabIndex(Tab.defaultTab());
            if(idx != null && idx.isPresent()) {
                position = idx.getAsInt();
                selectTabAndScroll(position);
            }
        }
        // The evaluate button is updated for the chosen position at once, before the posted
        // selection runs.
        updateEvaluateButton(position);
        refresh(true, true, false);
    }

    /**
     * Inflates the header into the activity's container only while the container is empty,
     * choosing large text normally and small text for a cancelled or suspended match; later loads
     * keep the first layout. The title is updated on every call, showing cancelled, suspended, or
     * "home - away" scores.
     */
    private void updateCollapsedHeader(MatchResultViewModel matchResultTeaser) {
        if (collapseHeader) {
            Activity activity = requireActivity();
            LinearLayout headerContainer = activity.findViewById(R.id.toolbar_container_collapse_header);
            if (headerContainer != null) {
                if (headerContainer.getChildCount() == 0) {
                    if (matchResultTeaser.cancelledVisibility != View.VISIBLE && matchResultTeaser.suspendedVisibility != View.VISIBLE) {
                        LayoutInflater.from(activity).inflate(R.layout.include_match_header_large_text, headerContainer, true);
                    } else {
                        LayoutInflater.from(activity).inflate(R.layout.include_match_header_small_text, headerContainer, true);
                    }
                    ImageView logoImageLeftView = headerContainer.findViewById(R.id.image_left);
                    new ImageViewHolder(logoImageLeftView).fillWith(matchResultTeaser.homeLogoViewModel);
                    ImageView logoImageRightView = headerContainer.findViewById(R.id.image_right);
                    new ImageViewHolder(logoImageRightView).fillWith(matchResultTeaser.awayLogoViewModel);

                    setLogoClickListeners(logoImageLeftView, logoImageRightView);
                    handleCollapseToolBarBehavior(headerContainer);
                }
                final TextView title = headerContainer.findViewById(R.id.text_title);
                if (matchResultTeaser.cancelledVisibility == View.VISIBLE) {
                    title.setText(getString(R.string.cancelled));
                } else if (matchResultTeaser.suspendedVisibility == View.VISIBLE) {
                    title.setText(getString(R.string.suspended));
                } else {
                    title.setText(MessageFormat.format("{0} - {1}", matchResultTeaser.homeScore, matchResultTeaser.awayScore));
                }
            }
        }
    }

    /**
     * Tabs whose fragment implements BetaFragment get the beta custom view and the fragment's
     * title; an index in tuples matches the tab index because the mediator creates one tab per
     * entry in order.
     */
    private void markBetaTabs() {
        for(int tabIdx = 0; tabIdx < tuples.size(); ++tabIdx) {
            if(tuples.get(tabIdx).y instanceof BetaFragment) {
                final TabLayout.Tab tab = tabLayout.getTabAt(tabIdx);
                if (tab != null) {
                    tab.setCustomView(R.layout.tab_beta);
                    tab.setText(tuples.get(tabIdx).y.getTitle());
                }
            }
        }
    }

    /**
     * Shows the status line when the match is not regular, has penalty text, has an extension or
     * should show an auto result; the text joins the status, extension, penalty and suspended
     * strings in that order.
     */
    private void updateDisciplineStatus() {
        Activity activity = this.getActivity();
        if (!this.matchDetails.isRegular() || !TextUtils.isEmpty(this.matchDetails.getPenaltyString(activity)) || this.matchDetails.hasExtension() || this.matchDetails.shouldShowAutoResult()) {
            findViewById(R.id.discipline_status_container).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.discipline_status)).setText(this.matchDetails.getStatusString() + this.matchDetails.getExtensionString(activity) + this.matchDetails.getPenaltyString(activity) + this.matchDetails.getSuspendedString(activity));
        }
    }

    private void setLogoClickListeners(View homeLogoImage, View awayLogoImage) {
        homeLogoImage.setOnClickListener(this::onHomeTeamClick);
        awayLogoImage.setOnClickListener(this::onAwayTeamClick);
    }

    /**
     * When Config.isWedstrijdzakenApp is true, the team opens through an in-app deep link by team
     * id; otherwise TeamFragment opens with the team object.
     */
    private void onHomeTeamClick(View view) {
        if (Config.isWedstrijdzakenApp()) {
            openTeamDeepLink(matchDetails.homeTeam.publicTeamId);
        } else {
            openTeam(matchDetails.homeTeam);
        }
    }

    private void onAwayTeamClick(View view) {
        if (Config.isWedstrijdzakenApp()) {
            openTeamDeepLink(matchDetails.awayTeam.publicTeamId);
        } else {
            openTeam(matchDetails.awayTeam);
        }
    }

    /**
     * Builds a deep-link URI with the path segments "team" and the id, and starts it as an in-app
     * intent.
     */
    private void openTeamDeepLink(String teamId) {
        Uri deeplinkUri = ShareUtil.deeplinkUri("voetbalnl", Arrays.asList("team", teamId));
        Intent intent = ShareUtil.inAppDeepLinkIntent(deeplinkUri);
        startActivity(intent);
    }

    /**
     * Team clicks are ignored while the details are not loaded.
     */
    private void openTeam(Team team) {
        if (matchDetails == null) {
            return;
        }
        openFragment(TeamFragment.newInstance(team, null));
    }

    private void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(tuples.get(position).y instanceof BaseTitleFragment ? getString(tuples.get(position).y.getTitle()) : "");
    }

    /**
     * Clears currentTab at once so later binds keep the user's page, and posts the selection so it
     * runs after the pager has applied the data change.
     */
    private void selectTabAndScroll(int idx) {
        currentTab = null;
        viewPager.post(() -> {
            selectTab(idx);
        });
    }

    /**
     * Moves the pager to idx, registers the page listener, then logs the screen view and reloads
     * ads for that index directly.
     */
    private void selectTab(int idx) {
        viewPager.setCurrentItem(idx);
        viewPager.registerOnPageChangeCallback(pageChangeListener);
        pageChangeListener.logScreenView(idx);
        reloadAdsSelectedTab(idx);
    }

    private boolean isTabAt(Tab tab, int idx) {
        return tuples.get(idx).x == tab;
    }

    /**
     * Returns empty when there are no tabs or the tab is absent, null included; otherwise the
     * first index holding it, so REPORT in HOME, REPORT, AWAY gives 1.
     */
    private OptionalInt findTabIndex(Tab tab) {
        if(tuples == null || tuples.isEmpty()) {
            return OptionalInt.empty();
        }
        OptionalInt tabIdx = IntStream.range(0, tuples.size()).filter(idx -> isTabAt(tab, idx)).findFirst();
        if(tabIdx.isPresent()) {
            return tabIdx;
        }
        return OptionalInt.empty();
    }
}
