/*
 * Hosts the app's main screen: a drawer menu built from the signed-in user's account types, app
 * configuration and feature toggles, and one or two content frames whose fragments change as the
 * user taps menu rows, opens push notifications or follows deep links. Notification types and
 * deep-link path segments are routed to open methods. Most of them show a blocking progress
 * dialog, load user, program or competition data with RxJava on the io scheduler, and then pass a
 * fragment to openFragment. openFragment throttles opens through the shared lastOpenTime, resets
 * the back stack to the home root and replaces the main frame, while a back-stack listener keeps
 * titles and the second column's visibility in step. refreshUser fills the user field and then
 * rebuilds the menu; async loaders later fill counters and reveal hidden rows, finding them in
 * favoriteViews by title resource id, and local broadcasts trigger the matching partial reloads.
 */
package com.priverix.sportlinked.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.about.AboutFragment;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.backend.SearchMatchFragment;
import com.priverix.sportlinked.club.ClubEventDetailsFragment;
import com.priverix.sportlinked.club.ClubFragment;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.service.ClubService;
import com.priverix.sportlinked.club.tournament.ClubTournamentFragment;
import com.priverix.sportlinked.club.tournament.ClubTournamentInvitationDoneFragment;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentInvitation;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentProgram;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentInvitationService;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentService;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.digitalpass.DigitalPassActivity;
import com.priverix.sportlinked.facility.FacilityFragment;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.favorites.FavoritesFragment;
import com.priverix.sportlinked.favorites.FavoritesSearchFragment;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.home.helper.LocalDataUtil;
import com.priverix.sportlinked.home.viewmodel.HomeViewModel;
import com.priverix.sportlinked.home.viewmodel.NavigationToolbarViewModel;
import com.priverix.sportlinked.match.MatchResultFragment;
import com.priverix.sportlinked.match.datamodel.MatchResultsEntity;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.manofthematch.ManOfTheMatchVoteFragment;
import com.priverix.sportlinked.matchform.MatchFormFragment;
import com.priverix.sportlinked.matchform.datamodel.MatchFormLiveAccessEntity;
import com.priverix.sportlinked.matchform.live.LiveInputFragment;
import com.priverix.sportlinked.matchform.live.LiveViewAccessUtil;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.priverix.sportlinked.matchform.service.MatchFormInfoService;
import com.priverix.sportlinked.matchform.service.MatchFormMatchEventsFormService;
import com.priverix.sportlinked.matchform.service.MatchFormTeamPersonsFormService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConditionError;
import com.priverix.sportlinked.networking.ErrorDialogUtil;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.official.OfficialFragment;
import com.priverix.sportlinked.person.PersonFragment;
import com.priverix.sportlinked.person.PersonalDataFragment;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.pool.service.PoolCompetitionDataService;
import com.priverix.sportlinked.program.AnnouncementDetailsFragment;
import com.priverix.sportlinked.program.MatchDetailsFragment;
import com.priverix.sportlinked.program.TeamOverviewForTaskFragment;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.program.logic.ProgramItemAnnouncement;
import com.priverix.sportlinked.program.logic.ProgramItemClubEvent;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.logic.ProgramItemTeamAnnouncement;
import com.priverix.sportlinked.program.service.ProgramItemMatchService;
import com.priverix.sportlinked.program.service.ProgramItemMatchSportlinkClubService;
import com.priverix.sportlinked.program.service.ProgramItemTeamAnnouncementService;
import com.priverix.sportlinked.pushsettings.UserPushSettingsFragment;
import com.priverix.sportlinked.questionnaire.PersonalQuestionnairesFragment;
import com.priverix.sportlinked.questionnaire.QuestionnaireFragment;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.priverix.sportlinked.questionnaire.service.QuestionnaireResultService;
import com.priverix.sportlinked.setup.SplashScreen;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamCompetitionData;
import com.priverix.sportlinked.team.logic.TeamTaskOverview;
import com.priverix.sportlinked.team.service.TeamCompetitionDataService;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.teammanager.TeamManagerFragment;
import com.priverix.sportlinked.teammanager.TeamManagerSetupFragment;
import com.priverix.sportlinked.teammanager.TeamManagerTeamListFragment;
import com.priverix.sportlinked.training.TrainingDetailsFragment;
import com.priverix.sportlinked.user.UserChildrenFragment;
import com.priverix.sportlinked.user.UserConsentMatchReportFragment;
import com.priverix.sportlinked.user.UserFragment;
import com.priverix.sportlinked.user.UserProgramFragment;
import com.priverix.sportlinked.user.UserProgramResultsFragment;
import com.priverix.sportlinked.user.UserResultsFragment;
import com.priverix.sportlinked.user.UserTransfersFragment;
import com.priverix.sportlinked.user.calendar.CalendarsFragment;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.favorite.logic.FavoriteSearchTeam;
import com.priverix.sportlinked.user.favorite.logic.Favorites;
import com.priverix.sportlinked.user.favorite.service.FavoriteSearchTeamService;
import com.priverix.sportlinked.user.favorite.service.FavoritesService;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.homecontent.datamodel.UserHomeContentEntity;
import com.priverix.sportlinked.user.homecontent.datamodel.UserNotificationEntity;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.user.homecontent.logic.UserNotification;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserClubModules;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.user.service.UserClubModulesService;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;
import com.priverix.sportlinked.user.service.UserProgramService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.user.viewmodel.MyTeamTaskOverviewViewModel;
import com.priverix.sportlinked.user.viewmodel.UserProgramResultsViewModel;
import com.priverix.sportlinked.user.volunteer.VolunteerTaskDetailsFragment;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BackPressBeforeCloseHandler;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.activity.InternalWebViewActivity;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment;
import com.priverix.sportlinked.util.fragments.SingleColumnFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;

import io.reactivex.CompletableObserver;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * Besides navigation, the activity relays permission results as local broadcasts and offers
 * helpers such as backTo, closeFragment, forceOnBackPressed and toTopLevelWithIntent for hosted
 * fragments to call.
 */
public class NavigationActivity extends BaseActivity {
    /**
     * Public request code for callers asking for the storage permission;
     * onRequestPermissionsResult relays results for any request code without checking which one it
     * is.
     */
    public static final int PERMISSION_SHARE_WRITE_EXTERNAL = 1337;
    private static final Logger logger = Logger.getLogger(NavigationActivity.class.getName());
    /**
     * Minimum gap in milliseconds between two fragment opens in openFragment, and also how long
     * the delay threads keep menu taps blocked after a tap.
     */
    public static long BETWEEN_FRAGMENT_OPEN_DELAY = 500;
    /**
     * Action of the local broadcast that betaReceiver listens for; on receipt the beta-only row is
     * shown or hidden according to the current Config.isBeta value.
     */
    public static String BETA_CHANGED = "com.priverix.betaChanged";
    /**
     * Null until the first successful refreshUser; refreshMenu, addProfileItem, openOfficial,
     * openVolunteerTaskDetails and several click handlers read it, so they must only run after
     * that load.
     */
    protected User user;
    private ScrollView leftDrawer;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Reassigned by backStackListener after every back-stack change; secondaryFragment is kept
     * null when the second frame holds nothing visible.
     */
    protected Fragment primaryFragment, secondaryFragment;

    private ProgressDialog progressDialog;
    /**
     * Maps a string resource id (a menu title, a section title or a favorite slot key) to the view
     * built for it, so async loaders can later fill counters, set click listeners or toggle the
     * visibility of rows that refreshMenu added.
     */
    private final Map<Integer, View> favoriteViews = new HashMap<>();
    private final BroadcastReceiver betaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The beta row is looked up by its title key; when the current menu never added it,
            // the broadcast changes nothing.
            View vidicrowdView = favoriteViews.get(R.string.vidicrowd);
            if (vidicrowdView != null)
                vidicrowdView.setVisibility(Config.isBeta(NavigationActivity.this) ? View.VISIBLE : View.GONE);
        }
    };
    /**
     * Only used when mergeMyEnvironment is on; it then supplies the combined program and result
     * counts for the Program row.
     */
    private UserProgramResultsViewModel programResultsViewModel;
    /**
     * Set once the view-model observers are attached, so repeated loadUserProgramCounts calls do
     * not stack duplicate observers on the activity lifecycle.
     */
    private boolean programResultsObserved = false;
    /**
     * Activity-scoped holder of the toolbar navigation state; applyToolbarState reacts to each
     * value it publishes, and backStackListener resets it to HAMBURGER at the root.
     */
    private NavigationToolbarViewModel toolbarViewModel;
    /**
     * Registered for both USERPROGRAM_UPDATED and MATCH_FINALIZED, so a finalized match refreshes
     * the program counter as well as the competition-based rows.
     */
    private BroadcastReceiver userProgramReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reload touches views and starts Rx subscriptions bound to the activity, so it is
            // posted to the UI thread.
            runOnUiThread(() -> {
                reloadUserProgram();
            });

        }
        private void reloadUserProgram() {
            loadUserProgramCounts();
        }
    };

    /**
     * Also registered for MATCH_FINALIZED; refreshes the results counter and the official,
     * team-manager and My team rows through updateOfficialMenuCounts.
     */
    private BroadcastReceiver userCompetitionDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(() -> {
                reloadCompetitionData();
            });
        }

        private void reloadCompetitionData() {
            updateOfficialMenuCounts();
        }
    };
    /**
     * Time of the last fragment open in milliseconds. Starting at construction time makes an open
     * in the first half second wait out the rest of BETWEEN_FRAGMENT_OPEN_DELAY. Notification and
     * deep-link routing add 1000 to it, so with lastOpenTime equal to now the next open waits 1000
     * + 500 = 1500 ms, while a last open 2 s ago gives a negative wait and no sleep.
     */
    private long lastOpenTime = System.currentTimeMillis();

    /**
     * Reloads the two top favorite slots whenever FAVORITES_UPDATED is broadcast.
     */
    private BroadcastReceiver favoritesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(() -> {
                reloadFavorites();
            });
        }

        private void reloadFavorites() {
            loadFavoritesMenu();
        }

    };

    /**
     * Runs after every push or pop and derives the current fragments from the frames themselves
     * rather than tracking transactions.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            // Action modes are cleared on the fragments remembered from before the change, which
            // is why this happens before the fields are reassigned below.
            if (primaryFragment != null && primaryFragment instanceof BaseFragment) {
                ((BaseFragment) primaryFragment).clearActionMode();
            }

            if (secondaryFragment != null && secondaryFragment instanceof BaseFragment) {
                ((BaseFragment) secondaryFragment).clearActionMode();
            }

            primaryFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            secondaryFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame_2);

            // A fragment still attached to the second frame but hidden counts as no secondary
            // fragment, which later hides toolbar_2.
            secondaryFragment = (secondaryFragment == null || !secondaryFragment.isVisible()) ? null : secondaryFragment;

            // Failures from setTitle are swallowed so the visibility updates below still run.
            if (primaryFragment != null && primaryFragment instanceof BaseToolbarFragment) {
                try {
                    ((BaseToolbarFragment) primaryFragment).setTitle();
                } catch (Exception e) {
                }
            }

            if (secondaryFragment != null && secondaryFragment instanceof BaseToolbarFragment) {
                try {
                    ((BaseToolbarFragment) secondaryFragment).setTitle();
                } catch (Exception e) {
                }
            }

            // In dual-column mode a SingleColumnFragment in the main frame takes the whole width:
            // the second container, frame, toolbar and separator are hidden together, and shown
            // again for any other fragment.
            if (isDualColumn()) {
                findViewById(R.id.content_container_2).setVisibility(
                        primaryFragment instanceof SingleColumnFragment ? View.GONE : View.VISIBLE
                );
                findViewById(R.id.content_frame_2).setVisibility(
                        primaryFragment instanceof SingleColumnFragment ? View.GONE : View.VISIBLE
                );
                findViewById(R.id.toolbar_2).setVisibility(
                        primaryFragment instanceof SingleColumnFragment ? View.GONE : View.VISIBLE
                );
                findViewById(R.id.fragment_seperator).setVisibility(
                        primaryFragment instanceof SingleColumnFragment ? View.GONE : View.VISIBLE
                );
            }

            // Layouts that have a second frame but are not in dual-column mode, such as a large
            // layout in portrait, keep the second column hidden.
            if (!isDualColumn() && (findViewById(R.id.content_frame_2) != null)) {
                findViewById(R.id.content_container_2).setVisibility(View.GONE);
                findViewById(R.id.content_frame_2).setVisibility(View.GONE);
            }

            // The null check covers layouts that have no second toolbar at all.
            if ((secondaryFragment == null) && (findViewById(R.id.toolbar_2) != null)) {
                findViewById(R.id.toolbar_2).setVisibility(View.GONE);
            }

            // on root fragment an up button should be the hamburger
            if (getSupportFragmentManager().getBackStackEntryCount() == 0 && toolbarViewModel != null)
                toolbarViewModel.setToolbarState(NavigationToolbarViewModel.ToolbarState.HAMBURGER);
        }
    };
    /**
     * Orientation seen by the last updateUI; UNDEFINED makes the first call only record the
     * orientation without rearranging fragments.
     */
    private int lastOrientation = Configuration.ORIENTATION_UNDEFINED;

    /**
     * Cleared by onHomeMenuClicked and onMenuItemClicked and set back after
     * BETWEEN_FRAGMENT_OPEN_DELAY by the delay threads, so taps in between are ignored.
     */
    private boolean menuClickAllowed = true;

    /**
     * True from onResumeFragments until onPause; clearSecondaryAndBackStack only commits while it
     * is true and otherwise defers through pendingBackStackClear, and onConfigurationChanged only
     * calls updateUI while it is true.
     */
    private boolean resumed = false;

    private boolean pendingBackStackClear = false;

    /**
     * Reacts to an uploaded photo only when its person id matches the signed-in user's. It then
     * resets the two tags stored on the drawer's profile image and reloads the user, so
     * refreshMenu rebuilds the profile row.
     */
    private final BroadcastReceiver profilePhotoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String forceUpdate = intent.getStringExtra("keyPersonId");
            if (forceUpdate.equals(user.personId)) {
                findViewById(R.id.profile_image).setTag(R.id.imageview_identity, null);
                findViewById(R.id.profile_image).setTag(R.id.imageview_completed, false);
                refreshUser(false);
            }
        }
    };

    /**
     * Read once when the activity is constructed. When on, results are folded into the Program
     * entry: the separate Results row is not added, the user_results deep link opens the Program
     * tab, and program counts come from programResultsViewModel.
     */
    private final boolean mergeMyEnvironment = FeatureToggle.MERGE_MY_ENVIRONMENT.isEnabled();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records in the GLOBAL preferences that the login flow has been completed.
        getSharedPreferences("GLOBAL", MODE_PRIVATE).edit().putBoolean("LOGIN_FLOW_COMPLETED", true).apply();
        setContentView(R.layout.activity_navigation);

        // Must come after setContentView because it looks up views. It runs before drawerLayout
        // and drawerToggle are assigned; applyToolbarState checks drawerToggle for null, and the
        // user load it starts completes asynchronously.
        initViewModelsAndHome();

        Util.setBackgroundForUnion(this);

        // Registered here so the listener sees every later change, including opens triggered by
        // the launch intent below.
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);

        leftDrawer = (ScrollView) findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // A layout without drawer_layout counts as large screen (see isLargeScreen). Only small
        // layouts get an ActionBarDrawerToggle, so drawerToggle stays null on large screens and
        // its uses are guarded by isLargeScreen or a null check.
        if (!isLargeScreen()) {
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, findViewById(R.id.toolbar), R.string.empty, R.string.empty) {
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);

                    // Logs a MENU screen view each time the drawer finishes opening.
                    AnalyticsLogger.logScreenView(getLocalClassName(), "MENU", null);
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    // Hides the soft keyboard as soon as the drawer starts moving, so it does not
                    // stay over the menu.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    View view = getCurrentFocus();
                    if (view != null) {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    super.onDrawerSlide(drawerView, slideOffset);
                }
            };

            drawerToggle.getDrawerArrowDrawable().setColor(ContextCompat.getColor(this, R.color.shade_9));
            drawerLayout.addDrawerListener(drawerToggle);
        }

        // The firstTimeDrawer key is written on first launch whatever the screen size; only small
        // screens actually open the drawer that one time.
        if (!getSharedPreferences("GLOBAL", MODE_PRIVATE).contains("firstTimeDrawer")) {
            if (!isLargeScreen()) {
                drawerLayout.openDrawer(Gravity.START);
            }

            getSharedPreferences("GLOBAL", MODE_PRIVATE).edit().putBoolean("firstTimeDrawer", true).apply();
        }

        // A restored activity skips this, so a launch intent that was already routed is not routed
        // again after recreation.
        if (savedInstanceState == null)
            onNewIntent(getIntent());

        // All five receivers are registered with the local broadcast manager here and unregistered
        // again in onDestroy.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);

        manager.registerReceiver(betaReceiver, new IntentFilter(BETA_CHANGED));

        IntentFilter userProgramUpdatedIntentFilter = new IntentFilter("USERPROGRAM_UPDATED");
        userProgramUpdatedIntentFilter.addAction("MATCH_FINALIZED");
        manager.registerReceiver(userProgramReceiver, userProgramUpdatedIntentFilter);

        IntentFilter userCompetitionDataUpdatedIntentFilter = new IntentFilter("USERCOMPETITIONDATA_UPDATED");
        userCompetitionDataUpdatedIntentFilter.addAction("MATCH_FINALIZED");
        manager.registerReceiver(userCompetitionDataReceiver, userCompetitionDataUpdatedIntentFilter);

        manager.registerReceiver(favoritesReceiver, new IntentFilter("FAVORITES_UPDATED"));
        manager.registerReceiver(profilePhotoReceiver, new IntentFilter("com.priverix.uploadedPhoto"));
    }

    /**
     * Both view models are scoped to this activity, so later ViewModelProvider lookups return the
     * same instances.
     */
    private void initViewModelsAndHome() {
        programResultsViewModel = new ViewModelProvider(this).get(UserProgramResultsViewModel.class);
        toolbarViewModel = new ViewModelProvider(this).get(NavigationToolbarViewModel.class);
        observeToolbarState();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle args = new Bundle();
        // Asks the home fragment to sync its home content on first display.
        args.putBoolean("FORCE_SYNC_HOME_CONTENT", true);
        Fragment homeFragment = new HomeFragment();
        homeFragment.setArguments(args);
        // The home fragment is added without a back-stack entry under the tag home; it is the root
        // that popping the whole back stack returns to, and isHomeVisible finds it by that tag.
        fragmentManager.beginTransaction().add(R.id.content_frame, homeFragment, "home").commit();
        // Buttons in the failed-loading panel that refreshUser shows when the user cannot be
        // loaded.
        findViewById(R.id.reload_menu).setOnClickListener(this::onReloadMenuClicked);
        findViewById(R.id.login_again).setOnClickListener(this::onLoginAgainClicked);
        // The first load uses the cachedOrRefresh policy; later calls from the reload button or
        // the photo receiver pass false and use refreshOrStale.
        refreshUser(true);
    }

    @Override
    public void onDestroy() {
        // Unregisters every receiver registered in onCreate before the activity goes away.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);

        manager.unregisterReceiver(betaReceiver);
        manager.unregisterReceiver(favoritesReceiver);
        manager.unregisterReceiver(profilePhotoReceiver);
        manager.unregisterReceiver(userProgramReceiver);
        manager.unregisterReceiver(userCompetitionDataReceiver);
        super.onDestroy();
    }

    /**
     * Routes three intent shapes: type and detailskey extras as sent for notifications, a data URI
     * for deep links, or a forward flag for an already open match form.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent == null)
            return;

        // Both extras must be present; openUserNotification additionally ignores a null
        // detailskey.
        if (intent.hasExtra("detailskey") && intent.hasExtra("type")) {
            openUserNotification(intent.getStringExtra("type"), intent.getStringExtra("detailskey"));
        } else if (intent.getData() != null) {
            Uri data = intent.getData();
            String type = data.getQueryParameter("type");
            String detailsKey = data.getQueryParameter("detailskey");

            // With a type query parameter the list is [type, detailskey]; handleDeeplinkAction
            // then treats type as its action and detailskey, which may be null, as its first
            // parameter.
            if (type != null) {
                List<String> deepLinkPath = Arrays.asList(type, detailsKey);
                loadDataForDeeplink(deepLinkPath);
            } else {
                List<String> link = data.getPathSegments();
                // The first path segment is dropped, e.g. /app/match_details/123 gives
                // [match_details, 123]. Math.min keeps subList valid for paths with zero or one
                // segment, which give an empty list that handleDeeplinkAction ignores.
                List<String> deepLinkPath = link.subList(Math.min(1, link.size()), link.size());
                loadDataForDeeplink(deepLinkPath);
            }
        } else if (intent.getBooleanExtra("forward", false)) {
            // The forward flag expects a MatchFormFragment in the main frame; an empty frame fails
            // requireNonNull with a NullPointerException and any other fragment fails the cast.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            Objects.requireNonNull(fragment);
            ((MatchFormFragment) fragment).toFinalizeMatchFragment(true);
        }
    }

    /**
     * Feature toggles are loaded before the user, so toggle checks made while routing, such as for
     * consents or questionnaires, see current values. Routing only starts once the user has
     * loaded; any error goes to ignoreError, so a failed load leaves the screen unchanged without
     * a dialog.
     */
    public void loadDataForDeeplink(List<String> deepLinkPath) {
        Single<User> apiCallUser = HttpApiCallerFactory.entity(this, true).create(UserService.class).getUser();
        FeatureToggle
                .loadFeatureToggles(this)
                .andThen(apiCallUser)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(user -> handleDeeplinkUser(deepLinkPath, user), NavigationActivity::ignoreError);
    }

    /**
     * Empty error consumer for deep-link loads.
     */
    private static void ignoreError(Throwable ignore) {
    }

    /**
     * Forwards to handleDeeplinkAction; the freshly fetched user is what its consents branch
     * checks.
     */
    private void handleDeeplinkUser(List<String> link, User user) {
        handleDeeplinkAction(link, user);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Skipped while paused; onResumeFragments calls updateUI again once fragments resume.
        if (resumed)
            updateUI();

        // Only small layouts have a drawer toggle to update.
        if (!isLargeScreen())
            drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Syncs the hamburger indicator with the drawer's restored state; large layouts have no
        // toggle.
        if (!isLargeScreen())
            drawerToggle.syncState();
    }

    @Override
    public void onBackPressed() {
        // The second column gets the back press only when its fragment both implements
        // BackPressBeforeCloseHandler and is visible; otherwise the main frame is asked.
        boolean useSecond = (getSupportFragmentManager().findFragmentById(R.id.content_frame_2) instanceof BackPressBeforeCloseHandler) && getSupportFragmentManager().findFragmentById(R.id.content_frame_2).isVisible();
        Fragment fragment = getSupportFragmentManager().findFragmentById(useSecond ? R.id.content_frame_2 : R.id.content_frame);

        // A handler returning false has consumed the press, so nothing is popped; true lets the
        // default behaviour run.
        if (fragment instanceof BackPressBeforeCloseHandler && fragment.isVisible() && !((BackPressBeforeCloseHandler) fragment).onBackPressed(this))
            return;

        try {
            // Exceptions from the default back handling, such as a pop attempted after state was
            // saved, are swallowed.
            super.onBackPressed();
        } catch (Exception e) {
        }

        // Looked up again because the frame may now hold a different fragment. When it cannot set
        // a title and the press belonged to the second column, the second toolbar is hidden.
        fragment = getSupportFragmentManager().findFragmentById(useSecond ? R.id.content_frame_2 : R.id.content_frame);
        if (fragment instanceof BaseToolbarFragment && fragment.isVisible())
            ((BaseToolbarFragment) fragment).setTitle();
        else if (useSecond && (findViewById(R.id.toolbar_2) != null)) {
            findViewById(R.id.toolbar_2).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // On small layouts the home button toggles the drawer; the item is still passed to super
        // below.
        if (item.getItemId() == android.R.id.home) {
            if (!isLargeScreen()) {
                if (drawerLayout.isDrawerOpen(leftDrawer))
                    drawerLayout.closeDrawer(leftDrawer);
                else
                    drawerLayout.openDrawer(leftDrawer);
            }
        }

        boolean handled = super.onOptionsItemSelected(item);

        // In dual-column mode an unhandled item goes to the visible second-column fragment first,
        // and to the main fragment only when the second column shows nothing.
        if (!handled && isDualColumn()) {
            Fragment fragment2 = getSupportFragmentManager().findFragmentById(R.id.content_frame_2);
            if (fragment2 != null && fragment2.isVisible()) {
                handled = fragment2.onOptionsItemSelected(item);
            } else {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
                if (fragment != null && fragment.isVisible()) {
                    handled = fragment.onOptionsItemSelected(item);
                }
            }
        }

        return handled;
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so any back-stack clear requested from here on is deferred
        // instead of committed.
        resumed = false;
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        // Sends one local broadcast per requested permission with its paired grant result, e.g.
        // two permissions give two broadcasts sharing the request code; empty arrays from an
        // interrupted request send none. grantResults is indexed alongside permissions and needs
        // at least as many entries.
        for (int i = 0; i < permissions.length; i++) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("onRequestPermissionsResult")
                    .putExtra("requestCode", requestCode)
                    .putExtra("permission", permissions[i])
                    .putExtra("grantResult", grantResults[i]));
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResumeFragments() {
        // Fragments are resumed from here on, so transactions can be committed again.
        super.onResumeFragments();

        if (pendingBackStackClear)
            clearSecondaryAndBackStack();

        resumed = true;
        // Picks up an orientation change that happened while the activity was paused.
        updateUI();
    }

    /**
     * Two columns are used only for large layouts in landscape.
     */
    public boolean isDualColumn() {
        return isLargeScreen() && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Returns the UI to the home root: in dual-column mode the second-column fragment is removed,
     * then every back-stack entry is popped.
     */
    protected void clearSecondaryAndBackStack() {
        if (resumed) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager == null) {
                return;
            }

            if (isDualColumn() && fragmentManager.findFragmentById(R.id.content_frame_2) != null) {
                // commitAllowingStateLoss lets the removal go through even when state has already
                // been saved.
                fragmentManager.beginTransaction().remove(fragmentManager.findFragmentById(R.id.content_frame_2)).commitAllowingStateLoss();
            }

            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving only the home
            // fragment, which was added without a back-stack entry.
            if (fragmentManager.getBackStackEntryCount() > 0)
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            pendingBackStackClear = false;
        } else {
            // Deferred until the fragments are resumed
            pendingBackStackClear = true;
        }
    }

    /**
     * Rearranges the two columns after an orientation change. It compares against lastOrientation,
     * so repeated calls with an unchanged orientation do nothing.
     */
    public void updateUI() {
        int orientation = getResources().getConfiguration().orientation;
        if (lastOrientation == Configuration.ORIENTATION_UNDEFINED) {
            lastOrientation = orientation;
            return;
        }

        // Only layouts with a second frame rearrange. lastOrientation is updated first, so a
        // failure below is not retried for the same orientation.
        if (findViewById(R.id.content_frame_2) != null && lastOrientation != orientation) {
            lastOrientation = getResources().getConfiguration().orientation;
            FragmentManager fragmentManager = getSupportFragmentManager();
            // IllegalStateException from these transactions is swallowed, and the visibility
            // updates below still run.
            try {
                // Turning to portrait with a fragment in the second column removes it, runs the
                // removal at once and pops the top back-stack entry.
                if (fragmentManager.findFragmentById(R.id.content_frame_2) != null && orientation == Configuration.ORIENTATION_PORTRAIT && secondaryFragment != null) {
                    Fragment fragment = fragmentManager.findFragmentById(R.id.content_frame_2);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commit();
                    fragmentManager.executePendingTransactions();
                    fragmentManager.popBackStackImmediate();
                } else if (fragmentManager.findFragmentById(R.id.content_frame) instanceof DetailFragment && secondaryFragment != null) {
                    // Move the detail fragment from the main column to the second column
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The detail is removed from the main frame and the top entry popped; a new
                    // instance of the same class with the same arguments is then pushed into the
                    // second frame under its simple class name.
                    Fragment fragment = fragmentManager.findFragmentById(R.id.content_frame);
                    transaction.remove(fragment);
                    transaction.commit();
                    fragmentManager.executePendingTransactions();
                    fragmentManager.popBackStackImmediate();

                    FragmentTransaction detailTransaction = fragmentManager.beginTransaction();
                    detailTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    detailTransaction.addToBackStack(fragment.getClass().getSimpleName());
                    Bundle arguments = fragment.getArguments();
                    // Reflective creation needs a public no-argument constructor; failures end in
                    // the InstantiationException or IllegalAccessException handlers and are only
                    // logged.
                    Fragment detailFragment = fragment.getClass().newInstance();
                    detailFragment.setArguments(arguments);
                    detailTransaction.replace(R.id.content_frame_2, detailFragment, fragment.getClass().getSimpleName());
                    detailTransaction.commit();
                    fragmentManager.executePendingTransactions();
                }
            } catch (IllegalStateException e) {
            } catch (InstantiationException e) {
                logger.log(Level.SEVERE, "Instantiation Exception", e);
            } catch (IllegalAccessException e) {
                logger.log(Level.SEVERE, "Illegal Access", e);
            }

            // While home is showing, the second column's visibility is left alone; otherwise
            // landscape shows the second frame and container, and toolbar_2 only when there is a
            // secondary fragment.
            if (!isHomeVisible()) {
                findViewById(R.id.content_frame_2).setVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE : View.GONE);
                findViewById(R.id.toolbar_2).setVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE && secondaryFragment != null ? View.VISIBLE : View.GONE);
                findViewById(R.id.content_container_2).setVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Relies on the home tag given in initViewModelsAndHome.
     */
    private boolean isHomeVisible() {
        Fragment homeFragment = getSupportFragmentManager().findFragmentByTag("home");
        return homeFragment != null && homeFragment.isVisible();
    }

    /**
     * Loads the user and rebuilds the menu. A non-cancelable dialog is shown until
     * onBeforeCallback dismisses it. On success the failed-loading panel is hidden and refreshMenu
     * runs with the new user; on other errors the panel replaces the menu before BaseObserver's
     * own error handling runs.
     */
    public void refreshUser(boolean firstTimeLogin) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        // firstTimeLogin selects cachedOrRefresh, otherwise refreshOrStale is used.
        Single<User> apiCallUser = HttpApiCallerFactory.entity(this, firstTimeLogin ? LoadingPolicy.cachedOrRefresh() : LoadingPolicy.refreshOrStale())
                .create(UserService.class)
                .getUser();

        // Feature toggles are loaded before the user, so refreshMenu's toggle checks use fresh
        // values.
        FeatureToggle
                .loadFeatureToggles(this)
                .andThen(apiCallUser)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    public void onDone(User user) {
                        // Stored before refreshMenu, which reads it to decide which rows to build.
                        NavigationActivity.this.user = user;

                        findViewById(R.id.menu_failed_loading).setVisibility(View.GONE);
                        findViewById(R.id.menu).setVisibility(View.VISIBLE);
                        refreshMenu();
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public boolean onOtherError(Throwable e) {
                        findViewById(R.id.menu_failed_loading).setVisibility(View.VISIBLE);
                        findViewById(R.id.menu).setVisibility(View.GONE);
                        return super.onOtherError(e);
                    }

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }
                });
    }

    /**
     * Opens a fragment in the main frame as the single back-stack entry above home. A new
     * background thread waits until BETWEEN_FRAGMENT_OPEN_DELAY has passed since lastOpenTime,
     * records the new time and posts the transaction to the UI thread; e.g. an open 200 ms after
     * the previous one sleeps 300 ms. The synchronized block covers only creating and starting the
     * thread, not the wait or the transaction.
     */
    public void openFragment(Fragment fragment) {
        synchronized (this) {
            new Thread() {
                // Runs on the UI thread. The back stack is cleared first, so an open normally
                // starts from home; a null fragment stops after clearing and closing the drawer,
                // which is how the Home row returns to the home fragment.
                private void showFragment(Fragment fragment) {
                    clearSecondaryAndBackStack();

                    if (!isLargeScreen())
                        drawerLayout.closeDrawer(leftDrawer);

                    if (fragment == null) return;

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    // The four animations are for enter, exit, pop enter and pop exit, in that
                    // order.
                    fragmentTransaction.setCustomAnimations(
                            R.anim.slide_in_left,
                            R.anim.slide_out_down,

                            R.anim.slide_in_up,
                            R.anim.slide_out_down);

                    // The simple class name serves as both fragment tag and back-stack entry name;
                    // backTo finds entries by that name.
                    fragmentTransaction.replace(R.id.content_frame, fragment, fragment.getClass().getSimpleName());
                    fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());

                    // On large layouts a visible second-column fragment is removed in the same
                    // transaction, so the new page does not appear next to an older detail.
                    if (isLargeScreen() && findViewById(R.id.content_frame_2).getVisibility() == View.VISIBLE && fragmentManager.findFragmentById(R.id.content_frame_2) != null && fragmentManager.findFragmentById(R.id.content_frame_2).isVisible())
                        fragmentTransaction.remove(fragmentManager.findFragmentById(R.id.content_frame_2));

                    // The post from the background thread can arrive after state was saved, and
                    // this commit is still allowed then.
                    fragmentTransaction.commitAllowingStateLoss();
                }

                @Override
                public void run() {
                    // Negative when the last open is long enough ago, in which case no sleep
                    // happens.
                    long waitTime = (lastOpenTime + BETWEEN_FRAGMENT_OPEN_DELAY) - System.currentTimeMillis();

                    if (waitTime > 0) {
                        try {
                            sleep(waitTime);
                        } catch (InterruptedException e) {
                            // An interrupt is only logged, and the open then goes ahead without
                            // waiting the rest.
                            logger.log(Level.SEVERE, "Interrupted", e);
                        }
                    }

                    // Set on the background thread before the post, so a following openFragment
                    // measures its delay from this moment.
                    lastOpenTime = System.currentTimeMillis();
                    runOnUiThread(() -> showFragment(fragment));

                }
            }.start();
        }
    }

    public void openUserNotification(String type, String detailsKey) {
        // Same as the three-argument form with no questionnaire type, which then has to be looked
        // up in the home content.
        openUserNotification(type, detailsKey, null);
    }

    /**
     * Routes a notification type to the screen for its detailsKey; a null key does nothing. type
     * must be non-null, since a switch on a null String throws a NullPointerException.
     */
    public void openUserNotification(String type, String detailsKey, @Nullable String questionnaireType) {
        if (detailsKey == null) {
            return;
        }

        // Pushes the throttle forward: if the last open was just now, the fragment opened below
        // waits 1500 ms; if it was 2 s ago, it waits none.
        lastOpenTime += 1000L;
        // Several types share a destination; MOTM_VOTED and CLUB are consumed without opening
        // anything, and any unlisted type is resolved through the home content notifications by
        // openHomeNotification.
        switch (type) {
            case "QUESTIONNAIRE_REMINDER":
            case "QUESTIONNAIRE":
                openQuestionnaire(detailsKey, questionnaireType);
                break;
            case "TEAMAPPROVAL":
            case "PROGRAMITEM_MATCH":
            case "UPDATEAPPROVAL":
            case "ACTING_OFFICIAL_MATCHUPDATE":
            case "ACTING_OFFICIAL_ASSIGNMENT":
            case "UPDATEMATCH":
                openMatchDetails(detailsKey, MatchDetailsFragment.Tab.defaultTab());
                break;
            case "MATCH_OFFICIAL_ASSIGNMENT":
            case "OFFICIAL_ASSIGNMENT":
            case "MATCHUPDATE":
                openMatchDetails(detailsKey, MatchDetailsFragment.Tab.MATCH);
                break;
            case "MOTM_VOTED":
            case "CLUB":
                break;
            case "MATCH_TRANSPORT_PERSON_DRIVE":
            case "MATCH_TRANSPORT_TEAMMANAGER_NO_DRIVE":
                openMatchDetails(detailsKey, MatchDetailsFragment.Tab.TRANSPORT);
                break;
            case "PROGRAMITEM_VOLUNTEERTASK":
            case "PROGRAMITEM_TRAINING":
            case "PROGRAMITEM_CLUBEVENT":
            case "VOLUNTEER_CHANGE":
            case "VOLUNTEER_DELETE":
                openVolunteerTaskDetails(detailsKey);
                break;
            case "MATCH_LIVE_UPDATE":
                openLiveMatchResult(detailsKey);
                break;
            case "FINALIZE":
            case "MOTM_WINNER":
                // FINALIZE and MOTM_WINNER open the default result tab without a push style,
                // unlike MATCH_LIVE_UPDATE, which passes the NOTIFICATION push style.
                addMatchResultFragment(detailsKey, MatchResultFragment.Tab.defaultTab().key, null);
                break;
            case "MOTM_RTV":
                openManOfTheMatchVote(detailsKey);
                break;
            case "UPDATESPORTLINKCLUBMATCH":
                openSportlinkClubMatchDetails(detailsKey, MatchDetailsFragment.Tab.defaultTab());
                break;
            case "TRANSFER":
                openTransfers();
                break;
            default:
                openHomeNotification(type, detailsKey);
                break;
        }
    }

    /**
     * Routes a deep-link path: the first segment names the action and later segments are
     * positional parameters, a missing one becoming null and passed on as such. An empty list does
     * nothing, and unknown actions fall to the default branch and are ignored.
     */
    private void handleDeeplinkAction(List<String> link, User user) {
        if (link.isEmpty()) {
            return;
        }

        String action = link.get(0);
        // Same throttle push as in openUserNotification, so the open that follows waits up to 1500
        // ms.
        lastOpenTime += 1000L;
        switch (action) {
            case "match_details":
                // e.g. [match_details, 123, transport] opens match 123 on the tab Tab.valueOfKey
                // returns for transport; without a third segment valueOfKey receives null.
                openMatchDetails(link.size() > 1 ? link.get(1) : null,
                        MatchDetailsFragment.Tab.valueOfKey(link.size() > 2 ? link.get(2) : null));
                break;
            case "favorites":
            case "favorite":
                openFavorites();
                break;
            case "help_feedback":
                openHelpFeedback();
                break;
            case "user_results":
                // With mergeMyEnvironment the results live in the Program tab, so the user_results
                // link is sent there.
                if (mergeMyEnvironment) {
                    openUserFragment(UserFragment.Tab.PROGRAM.key);
                    break;
                }
                openUserFragment(UserFragment.Tab.RESULTS.key);
                break;
            case "my_personal_details":
                openProfileFragment();
                break;
            case "team_manager":
                openTeamManagerFragment(link.size() > 1 ? link.get(1) : null);
                break;
            case "tournament":
                openTournament(link.size() > 1 ? link.get(1) : null);
                break;
            case "push_notifications":
                openUserPushSettings();
                break;
            case "official":
                openOfficial(link.size() > 1 ? link.get(1) : null);
                break;
            case "tournament_activate":
                activateTournamentInvitation(link.size() > 1 ? link.get(1) : null);
                break;
            case "user_official":
                openUserFragment(UserFragment.Tab.OFFICIAL.key);
                break;
            case "user_standings":
                openUserFragment(UserFragment.Tab.STANDINGS.key);
                break;
            case "consents":
                // The consent screen opens only for Person accounts with its toggle on; other
                // accounts get no navigation.
                if (FeatureToggle.SHOW_CONSENT_MATCH_REPORT.isEnabled() && user.accountType == UserEntity.AccountType.Person) {
                    openFragment(UserConsentMatchReportFragment.newInstance());
                }
                break;
            case "user_volunteer":
                openUserFragment(UserFragment.Tab.VOLUNTEER.key);
                break;
            case "home":
                // Returns to the home root without opening anything.
                clearSecondaryAndBackStack();
                break;
            // e.g. [team, T1, results] opens team T1 on the results tab, while [team, T1, results,
            // 42] ignores the tab and opens task 42 from the team's task overview, using the TEAM
            // tab key.
            case "team": {
                String teamId = link.size() > 1 ? link.get(1) : null;
                String tabKey = link.size() > 2 ? link.get(2) : null;
                String taskId = link.size() > 3 ? link.get(3) : null;
                if (taskId == null) {
                    openTeamFragment(teamId, tabKey);
                    break;
                }
                openTeamTask(teamId, TeamFragment.Tab.TEAM.key, taskId);
                break;
            }
            // Tasks and questionnaires sit under user: [user, tasks, 42] opens task 42 through the
            // signed-in user's teams, [user, questionnaires, TYPE, KEY] opens that questionnaire,
            // [user, questionnaires] opens the personal list when its toggle is on, and anything
            // else opens UserFragment with the second segment as tab key, null when absent.
            case "user": {
                String tab = link.size() > 1 ? link.get(1) : null;
                String taskId = link.size() > 2 && "tasks".equals(tab) ? link.get(2) : null;
                String questionnaireType = link.size() > 2 && "questionnaires".equals(tab) ? link.get(2) : null;
                String questionnaireKey = link.size() > 3 && "questionnaires".equals(tab) ? link.get(3) : null;
                if (taskId != null) {
                    openMyTeamTask(UserFragment.Tab.MY_TEAM.key, taskId);
                    break;
                }
                if (questionnaireType != null && questionnaireKey != null) {
                    openQuestionnaire(questionnaireKey, questionnaireType);
                    break;
                }
                if ("questionnaires".equals(tab) && FeatureToggle.MENU_QUESTIONNAIRES.isEnabled()) {
                    openPersonalQuestionnaires(tab);
                    break;
                }
                openUserFragment(tab);
                break;
            }
            // Both actions look the id up among volunteer tasks, club events and trainings in the
            // user's program.
            case "clubevent":
            case "volunteer_details":
                openVolunteerTaskDetails(link.size() > 1 ? link.get(1) : null);
                break;
            case "my_calendars":
                openCalendars();
                break;
            case "announcement":
                // Parameters are [announcement, key, teamId]; teamId is only used when the key is
                // not found in the user's own program.
                openAnnouncement(link.size() > 1 ? link.get(1) : null, link.size() > 2 ? link.get(2) : null);
                break;
            case "diplomas":
                openUserFragment(UserFragment.Tab.DIPLOMAS.key);
                break;
            case "club_details":
                openClubFragment(link.size() > 1 ? link.get(1) : null, link.size() > 2 ? link.get(2) : null);
                break;
            // The segment at index 2 is skipped: [matchform, id, x, away] opens the away side's
            // setup screen, [matchform, id, x, home, formation] the home side's formation screen,
            // and [matchform, id] the form with no target screen for the home side.
            case "matchform": {
                String matchId = link.size() > 1 ? link.get(1) : null;
                String teamSide = link.size() > 3 ? link.get(3) : null;
                if (matchId != null && teamSide != null) {
                    if (link.size() > 4 && link.get(4).equalsIgnoreCase("formation")) {
                        openMatchForm(matchId, teamSide, true, false);
                        // Returning here has the same effect as break, since nothing follows the
                        // switch.
                        return;
                    }
                    openMatchForm(matchId, teamSide, false, true);
                    break;
                }
                if (matchId != null) {
                    openMatchForm(matchId, null, false, false);
                }
                break;
            }
            case "my_children":
                openChildren();
                break;
            case "search_favorites":
                openFavoriteTeamSearch(link.size() > 1 ? link.get(1) : null);
                break;
            case "user_program":
                openUserFragment(UserFragment.Tab.PROGRAM.key);
                break;
            case "settings":
                openSettings();
                break;
            case "match_result":
                addMatchResultFragment(link.size() > 1 ? link.get(1) : null, link.size() > 2 ? link.get(2) : null, null);
                break;
            case "user_teams":
                openUserFragment(UserFragment.Tab.TEAMS.key);
                break;
            case "privacy_terms":
                openPrivacyTerms();
                break;
            // Unknown actions are ignored.
            default:
                break;
        }
    }

    /**
     * Resolves a match by detailsKey and opens its details on the given tab. The user's program
     * across all perspectives is searched first, so the details open with the perspective whose
     * program holds the match. When it is not there and Config.isWedstrijdzakenApp() is false,
     * user and match are fetched directly instead.
     */
    private void openMatchDetails(String detailsKey, MatchDetailsFragment.Tab tab) {
        ProgressDialog progressDialog = new ProgressDialog(NavigationActivity.this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Retrofit client = HttpApiCallerFactory.entity(NavigationActivity.this, true);
        //@formatter:off
        UserProgramFragment.getUserProgram(client, client)
                .flatMapMaybe(elements -> findMatchDetails(detailsKey, elements))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchDetailsFragment.MatchDetailsProgramItem>() {
                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(MatchDetailsFragment.MatchDetailsProgramItem item) {
                        // Both fields are null together when findMatchDetails found nothing.
                        if (item.programItemMatch != null && item.userChildPerspective != null) {
                            openMatchDetailsFragment(item.programItemMatch, item.userChildPerspective, tab.key);
                        } else if (!Config.isWedstrijdzakenApp()) {
                            // In the Wedstrijdzaken configuration an unmatched key opens nothing;
                            // otherwise user and match load in parallel and are zipped into one
                            // Tuple.
                            Single.zip(
                                    client.create(UserService.class).getUser(),
                                    client.create(ProgramItemMatchService.class).getProgramItemMatch(detailsKey),
                                    Tuple::new

                            ).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .as(autoDisposeConverter())
                                    .subscribe(new BaseObserver<Tuple<User, ProgramItemMatch>>() {
                                        @Override
                                        public Context getContextForObserver() {
                                            return NavigationActivity.this;
                                        }

                                        @Override
                                        public void onBeforeCallback() {
                                            // Dismisses the same dialog again when this second
                                            // load finishes.
                                            progressDialog.dismiss();
                                        }

                                        @Override
                                        public void onDone(Tuple<User, ProgramItemMatch> tuple) {
                                            openMatchDetailsFragment(tuple.y, new UserChildPerspective(0, tuple.x), tab.key);
                                        }
                                    });
                        }
                    }

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }
                });
        //@formatter:on
    }

    /**
     * Scans the children in list order and each program in fullProgram order, returning the first
     * ProgramItemMatch whose detailsKey equals the key. It never completes empty: a not-found
     * result is an item with both fields null, so the caller's onDone still runs and can fall
     * back.
     */
    private static MaybeSource<MatchDetailsFragment.MatchDetailsProgramItem> findMatchDetails(String detailsKey, List<UserProgramFragment.UserChildProgramElement> elements) {
        for (UserProgramFragment.UserChildProgramElement element : elements) {
            UserProgramFragment.ProgramElement programElement = element.getProgramElement();
            if (programElement != null) {
                for (ProgramItem item : programElement.getUserProgram().fullProgram()) {
                    // A null key passed in matches nothing, since equals(null) is false.
                    if (item instanceof ProgramItemMatch && item.detailsKey.equals(detailsKey)) {
                        return Maybe.just(new MatchDetailsFragment.MatchDetailsProgramItem((ProgramItemMatch) item, element.getUserChildPerspective()));
                    }
                }
            }
        }
        return Maybe.just(new MatchDetailsFragment.MatchDetailsProgramItem(null, null));
    }

    /**
     * Like the direct fallback in openMatchDetails, but with the club match service and without
     * searching the program first.
     */
    private void openSportlinkClubMatchDetails(String detailsKey, MatchDetailsFragment.Tab tab) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Single.zip(HttpApiCallerFactory.entity(this, true).create(UserService.class).getUser(),
                HttpApiCallerFactory.entity(this, true).create(ProgramItemMatchSportlinkClubService.class).getProgramItemMatchSportlinkClub(detailsKey),
                Tuple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Tuple<User, ProgramItemMatch>>() {
                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(Tuple<User, ProgramItemMatch> tuple) {
                        // The perspective is built from the user loaded alongside the match.
                        openMatchDetailsFragment(tuple.y, new UserChildPerspective(0, tuple.x), tab.key);
                    }

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }
                });
    }

    private void openMatchDetailsFragment(ProgramItemMatch match, UserChildPerspective perspective, String tabKey) {
        openFragment(MatchDetailsFragment.newInstance(match, perspective, tabKey));
    }

    /**
     * Finds an announcement whose details may be shown and opens it; when none qualifies the Maybe
     * completes empty and nothing opens.
     */
    private void openAnnouncement(String detailsKey, String teamId) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        Retrofit client = HttpApiCallerFactory.entity(this, true);
        // flatMapMaybe comes after observeOn, so the program scan in findAnnouncement runs on the
        // main thread; the fallback request it builds sets its own schedulers.
        UserProgramFragment.getUserProgram(client, client)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapMaybe(elements -> findAnnouncement(detailsKey, client, teamId, elements))
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<AnnouncementDetailsFragment>() {
                    @Override
                    public void onDone(AnnouncementDetailsFragment fragment) {
                        openFragment(fragment);
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }
                });
    }

    /**
     * Searches the program first for a ProgramItemAnnouncement with the key and showDetails TRUE;
     * a null or FALSE showDetails is skipped. When none is found, the Wedstrijdzaken configuration
     * stops with an empty result and other configurations ask the team announcement service for
     * the key and teamId.
     */
    private static MaybeSource<AnnouncementDetailsFragment> findAnnouncement(String detailsKey, Retrofit client, String teamId, List<UserProgramFragment.UserChildProgramElement> elements) {
        for (UserProgramFragment.UserChildProgramElement element : elements) {
            UserProgramFragment.ProgramElement programElement = element.getProgramElement();
            if (programElement != null) {
                for (ProgramItem item : programElement.getUserProgram().fullProgram()) {
                    if (item instanceof ProgramItemAnnouncement) {
                        ProgramItemAnnouncement announcement = (ProgramItemAnnouncement) item;
                        if (announcement.getDetailsKey().equals(detailsKey) && Boolean.TRUE.equals(announcement.showDetails)) {
                            return Maybe.just(AnnouncementDetailsFragment.Companion.newInstance(announcement));
                        }
                    }
                }
            }
        }

        if (Config.isWedstrijdzakenApp()) {
            return Maybe.empty();
        }

        // onErrorResumeNext turns a failed request into an empty result, so a missing team
        // announcement opens nothing and shows no error.
        return client.create(ProgramItemTeamAnnouncementService.class)
                .getProgramItemTeamAnnouncement(detailsKey, teamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapMaybe(NavigationActivity::teamAnnouncementDetails)
                .onErrorResumeNext(Maybe.empty());
    }

    /**
     * Offers the announcement only when showDetails is TRUE; null counts as no.
     */
    private static MaybeSource<AnnouncementDetailsFragment> teamAnnouncementDetails(ProgramItemTeamAnnouncement announcement) {
        if (Boolean.TRUE.equals(announcement.showDetails)) {
            return Maybe.just(AnnouncementDetailsFragment.Companion.newInstance(announcement));
        }
        return Maybe.empty();
    }

    /**
     * Opens the first task in the overview whose id matches case-insensitively; no match opens
     * nothing.
     */
    private void openTaskFromOverview(String taskId, TeamTaskOverview teamTaskOverview) {
        teamTaskOverview
                .taskInfoList
                .stream()
                .filter(it -> matchesTaskId(taskId, it))
                .findFirst()
                .ifPresent(item -> openTeamTaskOverview(teamTaskOverview, item));
    }

    /**
     * info.teamTaskId must be non-null; a null taskId matches nothing.
     */
    private static boolean matchesTaskId(String taskId, TeamTaskOverview.TaskInfo info) {
        return info.teamTaskId.equalsIgnoreCase(taskId);
    }

    private void openTeamTaskOverview(TeamTaskOverview teamTaskOverview, TeamTaskOverview.TaskInfo info) {
        openFragment(TeamOverviewForTaskFragment.newInstance(teamTaskOverview.publicTeamId, info.teamTaskId, info.taskTitle));
    }

    /**
     * The view model is activity-scoped and survives repeated deep links, so observers left by an
     * earlier call are removed first; otherwise an older lambda with an older taskId would fire on
     * the next emission. The list load starts before the observers are attached, and each emitted
     * list goes to openTaskForTeams.
     */
    private void openMyTeamTask(String tab, String taskId) {
        MyTeamTaskOverviewViewModel model = new ViewModelProvider(this).get(MyTeamTaskOverviewViewModel.class);
        model.getUserTeamList().removeObservers(this);
        model.getNetworkError().removeObservers(this);
        model.isLoading().removeObservers(this);
        model.getUserTeamList(this, false);
        model.getUserTeamList().observe(this, teams -> openTaskForTeams(model, taskId, tab, teams));
        // A network error falls back to the requested UserFragment tab.
        model.getNetworkError().observe(this, e -> openUserFragment(tab));
        model.isLoading().observe(this, this::onTeamListLoading);
    }

    /**
     * Only a single team is resolved directly: its task overview is loaded and the task opened
     * from it. Several teams open the requested tab so the user can choose, and no teams open
     * UserFragment's default tab. List elements are cast to Team.
     */
    private void openTaskForTeams(MyTeamTaskOverviewViewModel model, String taskId, String tab, List<?> teams) {
        if (!teams.isEmpty()) {
            if (teams.size() == 1) {
                // Earlier overview observers are removed before observing again, for the same
                // reason as in openMyTeamTask.
                model.getTeamTaskOverview().removeObservers(this);
                model.getTeamTaskOverviewService(this, ((Team) teams.get(0)).publicTeamId, true);
                model.getTeamTaskOverview().observe(this, overview -> openTaskFromOverview(taskId, overview));
            } else {
                openUserFragment(tab);
            }
        } else {
            openUserFragment(UserFragment.Tab.defaultTab().key);
        }
    }

    /**
     * Shares the progressDialog field with onTaskOverviewLoading; an existing dialog is dismissed
     * before a new one replaces it, so repeated true values do not stack dialogs from this field.
     */
    private void onTeamListLoading(Boolean loading) {
        if (loading) {
            if (progressDialog != null)
                progressDialog.dismiss();
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Loads one team's task overview and opens the task in it; a network error opens that team on
     * its default tab instead.
     */
    private void openTeamTask(String teamId, String tab, String taskId) {
        MyTeamTaskOverviewViewModel model = new ViewModelProvider(this).get(MyTeamTaskOverviewViewModel.class);
        model.getTeamTaskOverview().removeObservers(this);
        model.getNetworkError().removeObservers(this);
        model.isLoading().removeObservers(this);
        model.getTeamTaskOverviewService(this, teamId, true);
        model.getTeamTaskOverview().observe(this, overview -> openTaskFromOverview(taskId, overview));
        model.getNetworkError().observe(this, e -> openTeamFragment(teamId, TeamFragment.Tab.defaultTab().key));
        model.isLoading().observe(this, this::onTaskOverviewLoading);
    }

    /**
     * Same dialog handling as onTeamListLoading, driven by the task overview's loading flag.
     */
    private void onTaskOverviewLoading(Boolean loading) {
        if (loading) {
            if (progressDialog != null)
                progressDialog.dismiss();
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Does nothing in the Wedstrijdzaken configuration; otherwise loads the club and opens it on
     * the given tab.
     */
    protected void openClubFragment(String clubId, String tabKey) {
        if (Config.isWedstrijdzakenApp()) return;

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        HttpApiCallerFactory.entity(this, false)
                .create(ClubService.class)
                .getClub(clubId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Club>() {
                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(Club club) {
                        openFragment(ClubFragment.newInstance(club, tabKey));
                    }

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }
                });
    }

    /**
     * Loads, in parallel, the competition data of each Person perspective of the user and the
     * favorite-search result for teamId, and opens anything only when that result lists the team.
     * A tab key mapping to SETUP opens the team-manager setup, and only when a perspective manages
     * the team outside the Voetbalnl configuration; other tab keys open TeamFragment except in the
     * Wedstrijdzaken configuration.
     */
    protected void openTeamFragment(String teamId, String tabKey) {
        ProgressDialog progressDialog = new ProgressDialog(NavigationActivity.this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Retrofit entity = HttpApiCallerFactory.entity(NavigationActivity.this, LoadingPolicy.cachedOrRefresh());

        Single.zip(entity
                                .create(UserService.class)
                                .getUser()
                                .flatMapObservable(user -> UserChildPerspective.getUserChildPerspectives(user, UserEntity.AccountType.Person))
                                .flatMap(perspective -> NavigationActivity.fetchCompetitionDataElements(entity, perspective))
                                .toList(),
                        entity.create(FavoriteSearchTeamService.class).getFavoriteSearchTeam(teamId),
                        Tuple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Tuple<List<TeamManagerTeamListFragment.UserChildCompetitionDataElement>, FavoriteSearchTeam>>() {
                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(Tuple<List<TeamManagerTeamListFragment.UserChildCompetitionDataElement>, FavoriteSearchTeam> listFavoriteSearchTeamTuple) {
                        if (listFavoriteSearchTeamTuple != null) {
                            Optional<Team> team = listFavoriteSearchTeamTuple.y
                                    .teamList
                                    .stream()
                                    .filter(it -> it.publicTeamId.equals(teamId))
                                    .findFirst();

                            if (team.isPresent()) {
                                if (TeamManagerSetupFragment.Tab.valueOfKey(tabKey) == TeamManagerSetupFragment.Tab.SETUP) {
                                    Optional<TeamManagerTeamListFragment.UserChildCompetitionDataElement> element = listFavoriteSearchTeamTuple.x
                                            .stream()
                                            .filter(it -> it.userCompetitionData != null && it.userCompetitionData.isTeamManagerForTeam(teamId))
                                            .findFirst();

                                    if (!Config.isVoetbalnlApp() && element.isPresent()) {
                                        Bundle args = new Bundle();
                                        // The setup screen gets both the team and the perspective
                                        // that manages it as arguments.
                                        args.putAll(ArgsUtil.asBundle(team.get(), Team.class));
                                        args.putAll(ArgsUtil.asBundle(element.get().userChildPerspective, UserChildPerspective.class));
                                        BaseFragment teamManagerSetupFragment = new TeamManagerSetupFragment();
                                        teamManagerSetupFragment.setArguments(args);
                                        openFragment(teamManagerSetupFragment);
                                    }
                                } else {
                                    if (!Config.isWedstrijdzakenApp())
                                        showTeamFragment(team.get(), tabKey);
                                }
                            }
                        }
                    }

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }
                });
    }

    /**
     * Pairs each perspective with its own competition data, so the caller can tell which
     * perspective manages a team.
     */
    private static Observable<TeamManagerTeamListFragment.UserChildCompetitionDataElement> fetchCompetitionDataElements(Retrofit entity, UserChildPerspective perspective) {
        return entity.create(UserCompetitionDataService.class)
                .getUserCompetitionData(perspective.getPersonId(), Boolean.FALSE, null)
                .toObservable()
                .map(competitionData -> new TeamManagerTeamListFragment.UserChildCompetitionDataElement(perspective, competitionData));
    }

    private void showTeamFragment(Team team, String tabKey) {
        openFragment(TeamFragment.newInstance(team, tabKey));
    }

    /**
     * Outside the Wedstrijdzaken configuration the result opens directly. Inside it the user's
     * match results are loaded first, and the result opens only when matchId appears among them;
     * otherwise nothing happens.
     */
    public void addMatchResultFragment(String matchId, String tabKey, String pushStyle) {
        if (!Config.isWedstrijdzakenApp()) {
            openMatchResultFragment(matchId, tabKey, pushStyle);
        } else {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.show();

            Retrofit entity = HttpApiCallerFactory.entity(this, true);

            UserResultsFragment.getUserMatchResults(entity, entity, this)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(autoDisposeConverter())
                    .subscribe(new BaseObserver<List<UserResultsFragment.UserChildMatchResultsElement>>() {
                        @Override
                        public void onBeforeCallback() {
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onDone(List<UserResultsFragment.UserChildMatchResultsElement> elements) {
                            if (!elements.isEmpty()) {
                                boolean foundMatch = false;

                                for (UserResultsFragment.UserChildMatchResultsElement element : elements) {
                                    UserResultsFragment.MatchResultsElement item = element.getMatchResultsElement();
                                    if (item != null) {
                                        // The break leaves only the inner loop; later elements are
                                        // still scanned, but foundMatch stays true.
                                        for (MatchResult matchResult : item.matchResults.matchResultList) {
                                            if (matchResult.publicMatchId.equals(matchId)) {
                                                foundMatch = true;
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (foundMatch) {
                                    openMatchResultFragment(matchId, tabKey, pushStyle);
                                }
                            }
                        }

                        @Override
                        public Context getContextForObserver() {
                            return NavigationActivity.this;
                        }
                    });
        }
    }

    protected void openMatchResultFragment(String matchId, String tabKey, String pushStyle) {
        openFragment(MatchResultFragment.newInstance(matchId, tabKey, pushStyle, false));
    }

    private void openLiveMatchResult(String matchId) {
        // Opens the default result tab, passing the NOTIFICATION push style name.
        addMatchResultFragment(matchId, MatchResultFragment.Tab.defaultTab().key, MatchFormLiveAccessEntity.PushStyle.NOTIFICATION.name());
    }

    /**
     * Loads user and match in parallel. isHome is true unless teamSide equals away ignoring case,
     * so a null side counts as home.
     */
    private void openMatchForm(String matchId, String teamSide, boolean navigateToFormation, boolean navigateToSetup) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Single.zip(HttpApiCallerFactory.entity(this, true).create(UserService.class).getUser(),
                HttpApiCallerFactory.entity(this, true).create(ProgramItemMatchService.class).getProgramItemMatch(matchId),
                Tuple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Tuple<User, ProgramItemMatch>>() {
                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(Tuple<User, ProgramItemMatch> tuple) {
                        openMatchFormFragment(tuple.x, tuple.y, navigateToFormation, navigateToSetup, !"away".equalsIgnoreCase(teamSide));
                    }

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }
                });
    }

    /**
     * Opens the match form that MatchFormLoader has loaded: forced into editing it opens the set-up
     * screen, read only the formation.
     */
    public static void openMatchForm(NavigationActivity activity, User user, ProgramItemMatch match, boolean forceEdit, boolean readOnly, boolean isHome) {
        // Works from already loaded data, with no progress dialog and no network calls.
        activity.openMatchFormFragment(user, match, readOnly, forceEdit, isHome);
    }

    /**
     * Reuses a MatchFormFragment found anywhere in the fragment manager by handing it the new
     * arguments, so a second form is not stacked; only when none exists is a new one opened
     * through openFragment.
     */
    private void openMatchFormFragment(User user, ProgramItemMatch match, boolean navigateToFormation, boolean navigateToSetup, boolean isHome) {
        MatchFormFragment existingFragment = null;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MatchFormFragment) {
                existingFragment = (MatchFormFragment) fragment;
                break;
            }
        }

        Bundle args = new Bundle();
        // Tournament matches carry IS_CLUBTOURNAMENT_MATCH; other matches leave the key absent.
        if (match instanceof ClubTournamentProgram.ProgramItemTournamentMatch) {
            args.putBoolean("IS_CLUBTOURNAMENT_MATCH", true);
        }
        args.putString("publicMatchId", match.match.publicMatchId);
        args.putBoolean("is_secretary", match.isSecretary);
        args.putAll(ArgsUtil.asBundle(new UserChildPerspective(0, user), UserChildPerspective.class));
        args.putBoolean("keyNavigateToFormationScreen", navigateToFormation);
        args.putBoolean("keyNavigateToSetupScreen", navigateToSetup);
        args.putBoolean("isHome", isHome);

        if (existingFragment == null) {
            BaseFragment matchFormFragment = new MatchFormFragment();
            matchFormFragment.setArguments(args);
            openFragment(matchFormFragment);
        } else {
            existingFragment.updateArguments(args);
        }
    }

    /**
     * Loads the user and opens the personal data screen with a strategy built for that user.
     */
    protected void openProfileFragment() {
        ProgressDialog progressDialog = new ProgressDialog(NavigationActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        HttpApiCallerFactory.entity(this, true)
                .create(UserService.class)
                .getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    public void onDone(User user) {
                        Fragment personalFragment = new PersonalDataFragment();
                        Bundle bundle = new Bundle();
                        bundle.putAll(ArgsUtil.asBundle(new PersonalDataFragment.UserPersonalDataStrategy(user), PersonalDataFragment.PersonalDataStrategy.class));
                        personalFragment.setArguments(bundle);

                        openFragment(personalFragment);
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }
                });
    }

    /**
     * Finds a program item by detailsKey and opens its detail screen. The user's full program is
     * scanned in order, and the first volunteer task, own volunteer task, club event or training
     * matches when its detailsKey equals the key or the key contains its eventUID. No match opens
     * nothing.
     */
    protected void openVolunteerTaskDetails(String detailsKey) {
        ProgressDialog progressDialog = new ProgressDialog(NavigationActivity.this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Uses refreshOrStale, unlike most detail loaders here.
        Retrofit entity = HttpApiCallerFactory.entity(NavigationActivity.this, LoadingPolicy.refreshOrStale());
        entity
                .create(UserProgramService.class)
                .getUserProgram(null, null, false, FeatureToggle.GET_OTHER_ACTIVITIES.isEnabled(), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<UserProgram>() {
                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(UserProgram userProgram) {
                        Fragment fragment = null;
                        Bundle args = null;
                        for (ProgramItem item : userProgram.fullProgram()) {
                            if (item instanceof UserProgram.ProgramItemVolunteerTask && (detailsKey.equals(item.detailsKey) || detailsKey.contains(((UserProgram.ProgramItemVolunteerTask) item).eventUID))) {
                                fragment = new VolunteerTaskDetailsFragment();
                                args = new Bundle();
                                // The perspective is built from the user field set by refreshUser,
                                // not from a fresh load.
                                args.putAll(ArgsUtil.asBundle(new UserChildPerspective(0, user), UserChildPerspective.class));
                                args.putAll(ArgsUtil.asBundle(item, UserProgram.ProgramItemVolunteerTask.class));
                                break;
                            } else if (item instanceof UserProgram.ProgramItemVolunteerMyTask && (detailsKey.equals(item.detailsKey) || detailsKey.contains(((UserProgram.ProgramItemVolunteerMyTask) item).eventUID))) {
                                fragment = new VolunteerTaskDetailsFragment();
                                args = new Bundle();
                                args.putAll(ArgsUtil.asBundle(new UserChildPerspective(0, user), UserChildPerspective.class));
                                args.putAll(ArgsUtil.asBundle(item, UserProgram.ProgramItemVolunteerMyTask.class));
                                break;
                            } else if (item instanceof ProgramItemClubEvent && (detailsKey.equals(item.detailsKey) || detailsKey.contains(((ProgramItemClubEvent) item).eventUID))) {
                                fragment = new ClubEventDetailsFragment();
                                args = new Bundle();
                                args.putAll(ArgsUtil.asBundle(new UserChildPerspective(0, user), UserChildPerspective.class));
                                args.putAll(ArgsUtil.asBundle(item, ProgramItemClubEvent.class));
                                break;
                            } else if (item instanceof UserProgram.ProgramItemTraining && (detailsKey.equals(item.detailsKey) || detailsKey.contains(((UserProgram.ProgramItemTraining) item).eventUID))) {
                                fragment = new TrainingDetailsFragment();
                                args = new Bundle();
                                args.putAll(ArgsUtil.asBundle(new UserChildPerspective(0, user), UserChildPerspective.class));
                                args.putAll(ArgsUtil.asBundle(item, UserProgram.ProgramItemTraining.class));
                                break;
                            }
                        }

                        if (fragment != null) {
                            fragment.setArguments(args);
                            openFragment(fragment);
                        }
                    }

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }
                });
    }

    /**
     * Opens the team-manager screen on the given tab only for team managers and only outside the
     * Voetbalnl configuration; otherwise the load ends without navigation.
     */
    protected void openTeamManagerFragment(String tabKey) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Retrofit entity = HttpApiCallerFactory.entity(this, LoadingPolicy.cachedOrRefresh());

        entity
                .create(UserService.class)
                .getUser()
                .flatMap(user -> entity.create(UserCompetitionDataService.class).getUserCompetitionData(user.personId, Boolean.FALSE, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<UserCompetitionData>() {
                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(UserCompetitionData userCompetitionData) {
                        if (!Config.isVoetbalnlApp() && userCompetitionData.isTeamManager()) {
                            Bundle args = new Bundle();
                            BaseFragment teamManagerFragment = new TeamManagerFragment();

                            args.putString("tab", tabKey);

                            teamManagerFragment.setArguments(args);
                            openFragment(teamManagerFragment);
                        }
                    }

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }
                });
    }

    /**
     * Opens the official screen only when the menu would show the Official row and the user is a
     * union official or a club official per showOfficialMenuForClubOfficial. The row condition is
     * a configured game-rules url, or a Person account outside the Voetbalnl configuration; &&
     * binds tighter than || there.
     */
    private void openOfficial(String tabKey) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Retrofit entity = HttpApiCallerFactory.entity(this, LoadingPolicy.cachedOrRefresh());

        entity
                .create(UserService.class)
                .getUser()
                .flatMap(user -> entity.create(UserCompetitionDataService.class).getUserCompetitionData(user.personId, Boolean.FALSE, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<UserCompetitionData>() {
                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(UserCompetitionData userCompetitionData) {
                        boolean menuAvailable = !TextUtils.isEmpty(getString(R.string.game_rules_url))
                                || user.hasAccountType(UserEntity.AccountType.Person) && !Config.isVoetbalnlApp();
                        if (menuAvailable && (userCompetitionData.isUnionOfficial || userCompetitionData.showOfficialMenuForClubOfficial())) {
                            openFragment(OfficialFragment.newInstance(userCompetitionData.isUnionOfficial, tabKey));
                        }
                    }

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }
                });
    }

    /**
     * Loads the user and the invitation for invitationKey in parallel and opens the tournament
     * with both. When the server answers with condition errors, the done screen opens instead with
     * the message ConditionError builds from them.
     */
    private void activateTournamentInvitation(String invitationKey) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        Retrofit entity = HttpApiCallerFactory.entity(this, true);
        Single.zip(entity.create(UserService.class).getUser(),
                entity.create(ClubTournamentInvitationService.class).getClubTournamentInvitation(null, null, invitationKey),
                Tuple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Tuple<User, ClubTournamentInvitation>>() {
                    @Override
                    public void onDone(Tuple<User, ClubTournamentInvitation> tuple) {
                        Fragment fragment = new ClubTournamentFragment();
                        Bundle args = new Bundle();
                        args.putAll(ArgsUtil.asBundle(new UserChildPerspective(0, tuple.x), UserChildPerspective.class));
                        args.putAll(ArgsUtil.asBundle(tuple.y, ClubTournamentInvitation.class));
                        args.putAll(ArgsUtil.asBundle(tuple.y.clubTournament, ClubTournament.class));
                        fragment.setArguments(args);
                        openFragment(fragment);
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public boolean onConditionErrors(JSONObject conditionErrors) throws JSONException {
                        Fragment fragment = new ClubTournamentInvitationDoneFragment();
                        Bundle args = new Bundle();
                        args.putString("conditionErrors", ConditionError.toUserFriendlyMessage(conditionErrors));
                        fragment.setArguments(args);
                        openFragment(fragment);
                        return false;
                    }

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }
                });
    }

    /**
     * Same flow as activateTournamentInvitation for a tournament id, with no invitation.
     */
    private void openTournament(String tournamentId) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        Retrofit entity = HttpApiCallerFactory.entity(this, true);
        Single.zip(entity.create(UserService.class).getUser(),
                entity.create(ClubTournamentService.class).getClubTournament(tournamentId),
                Tuple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Tuple<User, ClubTournament>>() {
                    @Override
                    public void onDone(Tuple<User, ClubTournament> tuple) {
                        Fragment fragment = new ClubTournamentFragment();
                        Bundle args = new Bundle();
                        args.putAll(ArgsUtil.asBundle(new UserChildPerspective(0, tuple.x), UserChildPerspective.class));
                        args.putAll(ArgsUtil.asBundle(tuple.y, ClubTournament.class));
                        fragment.setArguments(args);
                        openFragment(fragment);
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }
                });
    }

    /**
     * Opens the favorites search aimed at teams, using the perspective of the freshly loaded user.
     */
    private void openFavoriteTeamSearch(String searchKey) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        HttpApiCallerFactory.entity(this, true)
                .create(UserService.class)
                .getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    public void onDone(User loadedUser) {
                        Fragment fragment = new FavoritesSearchFragment();
                        Bundle args = new Bundle();
                        args.putAll(ArgsUtil.asBundle(new UserChildPerspective(0, loadedUser), UserChildPerspective.class));
                        args.putSerializable("searchTarget", Favorites.FavoriteType.TEAM);
                        fragment.setArguments(args);
                        openFragment(fragment);
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }
                });
    }

    /**
     * Resolves the questionnaire type, loads its result and opens it. A type given by the caller
     * is used as is; otherwise the home content is refreshed and the type looked up in its
     * notifications. An empty type means none was found and yields an empty Optional, so nothing
     * opens.
     */
    private void openQuestionnaire(String detailsKey, String questionnaireType) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // toSingle calls findQuestionnaireType only after the refresh completes, so the lookup
        // sees the refreshed content.
        Single<String> typeFromHomeContent = HomeViewModel.getInstance(this).refresh(this, false).toSingle(() -> findQuestionnaireType(detailsKey));
        (questionnaireType != null ? Single.just(questionnaireType) : typeFromHomeContent.subscribeOn(Schedulers.io()))
                .flatMap(type -> loadQuestionnaireResult(detailsKey, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Optional<Questionnaire>>() {
                    @Override
                    public void onDone(Optional<Questionnaire> questionnaire) {
                        questionnaire.ifPresent(it -> openQuestionnaireFragment(it));
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }
                });
    }

    /**
     * Looks through three notification lists in order: plain user notifications, questionnaire
     * notifications and reminders. The first match by detailsKey gives the type, and no match
     * gives an empty string.
     */
    private String findQuestionnaireType(String detailsKey) {
        UserHomeContentEntity.NotificationsEntity notifications = HomeViewModel.getInstance(this).getHomeContent().notifications;
        List<UserNotification> userNotificationList = notifications.userNotificationList;
        List<UserHomeContent.Notifications.QuestionnaireNotification> questionnaireNotificationList = notifications.questionnaireNotificationList;
        List<UserHomeContent.Notifications.QuestionnaireReminderNotification> questionnaireReminderNotificationList = notifications.questionnaireReminderNotificationList;

        for (UserNotification notification : userNotificationList) {
            if (detailsKey.equals(notification.detailsKey)) {
                UserNotificationEntity.ActionInfoEntity actionInfo = notification.actionInfo;
                String link = actionInfo != null ? actionInfo.link : null;
                List<String> pathSegments = Collections.emptyList();
                try {
                    // For plain notifications the type is the fourth path segment of the action
                    // link: a path /app/user/questionnaires/TYPE/KEY has segments [app, user,
                    // questionnaires, TYPE, KEY] and gives TYPE. A null link makes Uri.parse
                    // throw, which keeps the empty list and so an empty type.
                    pathSegments = Uri.parse(link).getPathSegments();
                } catch (Exception e) {
                    // no usable link
                }
                // Paths with four segments or fewer also give the empty type.
                return pathSegments.size() > 3 ? pathSegments.get(3) : "";
            }
        }

        for (UserHomeContent.Notifications.QuestionnaireNotification notification : questionnaireNotificationList) {
            if (detailsKey.equals(notification.detailsKey)) {
                return notification.questionnaire.type;
            }
        }

        for (UserHomeContent.Notifications.QuestionnaireReminderNotification notification : questionnaireReminderNotificationList) {
            if (detailsKey.equals(notification.detailsKey)) {
                return notification.questionnaire.type;
            }
        }

        return "";
    }

    /**
     * An empty type short-circuits to an empty Optional without a request; otherwise the result is
     * loaded with refreshOrStale and wrapped.
     */
    private SingleSource<Optional<Questionnaire>> loadQuestionnaireResult(String detailsKey, String type) {
        if (type.isEmpty()) {
            return Single.just(Optional.empty());
        }
        return HttpApiCallerFactory.entity(this, LoadingPolicy.refreshOrStale())
                .create(QuestionnaireResultService.class)
                .getQuestionnaireResult(detailsKey, type, null, null)
                .subscribeOn(Schedulers.io())
                .map(Optional::of);
    }

    private void openQuestionnaireFragment(Questionnaire questionnaire) {
        Fragment fragment = new QuestionnaireFragment();
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(questionnaire, Questionnaire.class));
        fragment.setArguments(args);
        openFragment(fragment);
    }

    /**
     * The key has the form matchId,teamId; one without a comma throws at the index before any
     * dialog is shown. The home content is refreshed and, on completion, the first request-to-vote
     * notification for both that match and team opens the vote screen; if none matches nothing
     * opens.
     */
    private void openManOfTheMatchVote(String matchAndTeam) {
        HomeViewModel homeViewModel = HomeViewModel.getInstance(this);
        String matchId = matchAndTeam.split(",")[0];
        String teamId = matchAndTeam.split(",")[1];

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        homeViewModel.refresh(this, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<UserHomeContent>() {
                    // The refresh emits no item, so onDone stays empty and the work happens in
                    // onComplete.
                    @Override
                    public void onDone(UserHomeContent content) {
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Any Throwable while scanning or opening is logged instead of shown.
                        try {
                            for (UserNotification notification : HomeViewModel.getInstance(NavigationActivity.this).getHomeContent().getNotifications()) {
                                if (notification instanceof UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification
                                        && ((UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification) notification).publicMatchId.equals(matchId)
                                        && ((UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification) notification).team.publicTeamId.equals(teamId)) {
                                    Fragment fragment = new ManOfTheMatchVoteFragment();
                                    Bundle args = new Bundle();
                                    args.putAll(ArgsUtil.asBundle(notification, UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification.class));
                                    fragment.setArguments(args);
                                    openFragment(fragment);
                                    return;
                                }
                            }
                        } catch (Throwable e) {
                            logger.log(Level.SEVERE, "Failed to open fragment", e);
                        }
                    }

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }
                });
    }

    /**
     * Fallback for unlisted notification types: refreshes the home content, finds the notification
     * with the same type and detailsKey and follows its action link. onErrorComplete turns a
     * failed refresh into completion, so the search still runs on the content held before.
     */
    private void openHomeNotification(String type, String detailsKey) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        HomeViewModel.getInstance(this).refresh(this, false)
                .onErrorComplete()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {
                        progressDialog.dismiss();
                        // Only the first matching notification is followed; a null action link
                        // does nothing in handleHomeNotificationLink.
                        for (UserNotification notification : HomeViewModel.getInstance(NavigationActivity.this).getHomeContent().notifications.userNotificationList) {
                            if (notification.type.equals(type) && notification.detailsKey.equals(detailsKey)) {
                                UserNotificationEntity.ActionInfoEntity actionInfo = notification.actionInfo;
                                String link = actionInfo == null ? null : actionInfo.link;
                                handleHomeNotificationLink(link);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                    }

                    // The Disposable passed in is not stored.
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    /**
     * Loads the four demo parts of a match form in parallel and opens the live input screen in
     * demo mode once all have arrived. Each result is copied into the shared args bundle by its
     * type as it arrives, so arrival order does not matter.
     */
    private void openLiveDemo() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        Bundle args = new Bundle();
        Single<MatchFormInfo> matchFormInfo = HttpApiCallerFactory.entity(this, true).create(MatchFormInfoService.class).getMatchFormInfo(null, null, "demo");
        MatchFormTeamPersonsFormService teamPersonsFormService = HttpApiCallerFactory.entity(this, true).create(MatchFormTeamPersonsFormService.class);

        Observable.<Single<?>>just(matchFormInfo,
                teamPersonsFormService.getMatchFormTeamPersonsForm(null, null, "demo", Boolean.TRUE, Boolean.TRUE),
                HttpApiCallerFactory.entity(this, true).create(MatchFormTeamPersonsFormService.class).getMatchFormTeamPersonsForm(null, null, "demo", Boolean.FALSE, Boolean.TRUE),
                HttpApiCallerFactory.entity(this, true).create(MatchFormMatchEventsFormService.class).getMatchFormMatchEventsForm(null, null, "demo"))
                .flatMapSingle(single -> single)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        Fragment fragment = new LiveInputFragment();
                        // The demo flag is added only after every part has been stored.
                        args.putBoolean("demo", true);
                        fragment.setArguments(args);
                        openFragment(fragment);
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Object result) {
                        if (result instanceof MatchFormInfo) {
                            args.putAll(ArgsUtil.asBundle((MatchFormInfo) result, MatchFormInfo.class));
                        } else if (result instanceof MatchFormTeamPersonsForm) {
                            MatchFormTeamPersonsForm teamPersonsForm = (MatchFormTeamPersonsForm) result;
                            // Both team forms share one type, so the home or away suffix keeps
                            // their bundle keys apart.
                            String side = teamPersonsForm.isHome ? "home" : "away";
                            args.putAll(ArgsUtil.asBundle(teamPersonsForm, MatchFormTeamPersonsForm.class, side));
                        } else if (result instanceof MatchFormMatchEventsForm) {
                            args.putAll(ArgsUtil.asBundle((MatchFormMatchEventsForm) result, MatchFormMatchEventsForm.class));
                        }
                        super.onNext(result);
                    }

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }

                    // Results are already collected in onNext, so there is nothing left to do
                    // here.
                    @Override
                    public void onDone(Object result) {
                    }
                });
    }

    private void openFavorites() {
        openFragment(new FavoritesFragment());
    }

    /**
     * The help and feedback link shows the About screen without the terms flag.
     */
    private void openHelpFeedback() {
        openFragment(new AboutFragment());
    }

    private void openCalendars() {
        openFragment(new CalendarsFragment());
    }

    private void openUserPushSettings() {
        openFragment(new UserPushSettingsFragment());
    }

    private void openSettings() {
        openFragment(new MainPreferencesFragment());
    }

    private void openTransfers() {
        openFragment(new UserTransfersFragment());
    }

    private void openChildren() {
        openFragment(new UserChildrenFragment());
    }

    /**
     * Opens the same screen as the Terms menu row, with terms set to true.
     */
    private void openPrivacyTerms() {
        Fragment aboutFragment = new AboutFragment();
        Bundle args = new Bundle();
        args.putBoolean("terms", true);
        aboutFragment.setArguments(args);
        openFragment(aboutFragment);
    }

    /**
     * The tab string from the deep link is passed on as the screen's tab argument.
     */
    private void openPersonalQuestionnaires(String tab) {
        Bundle args = new Bundle();
        BaseFragment questionnairesFragment = new PersonalQuestionnairesFragment();
        args.putString("tab", tab);
        questionnairesFragment.setArguments(args);
        openFragment(questionnairesFragment);
    }

    /**
     * Rebuilds the drawer from scratch for the current user. Rows depend on account types, app
     * configuration and feature toggles; rows whose relevance is only known later are added hidden
     * and revealed by the loaders started at the end. E.g. outside the Wedstrijdzaken
     * configuration a ClubPerson account gets Program with a counter, a hidden Volunteer row and a
     * hidden club section, but no Results, Ranking, My team or Team section.
     */
    public void refreshMenu() {
        LinearLayout menu = findViewById(R.id.menu);
        // Old rows are removed from the layout but favoriteViews is not cleared; each row added
        // below overwrites its key.
        menu.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The profile row comes first, then the Home row, whose listener opens a null fragment and
        // so only returns to the home root.
        addProfileItem(layoutInflater, menu);

        //@formatter:off
        addMenuItem(layoutInflater, menu, R.string.home, R.drawable.home_main_menu_item, false, this::closeContentFragment);
        if (FeatureToggle.MENU_SHOP.isEnabled()) {
            String webshopUrl = getString(R.string.url_webshop);
            if (!TextUtils.isEmpty(webshopUrl)) {
                addMenuItem(layoutInflater, menu, R.string.webshop, R.drawable.ic_shoppingbasket, false, v -> openWebshop(webshopUrl, v));
            }
        }

        boolean isUnionApp = Config.isVoetbalnlApp();
        boolean isClubApp = Config.isWedstrijdzakenApp();

        // Each flag names the account types that enable one group of rows below.
        boolean userHasAnyAvailableActions = user.hasAccountType(UserEntity.AccountType.Person, UserEntity.AccountType.ClubPerson, UserEntity.AccountType.Club);
        boolean userCanHaveProgramAndResults = user.hasAccountType(UserEntity.AccountType.Person, UserEntity.AccountType.Club);
        boolean userCanHaveTeamAndStandings = user.hasAccountType(UserEntity.AccountType.Person);
        boolean userCanHaveOfficialAndVolunteering = user.hasAccountType(UserEntity.AccountType.Person, UserEntity.AccountType.ClubPerson);
        boolean userHasClubAccount = user.hasAccountType(UserEntity.AccountType.Club);

        if (userHasAnyAvailableActions) {
            addSectionTitle(layoutInflater, menu, R.string.personal_allcaps);
            // The Program row shows a counter, a question mark until loadUserProgramCounts or
            // updateResultCounter writes a number.
            addMenuItem(layoutInflater, menu, R.string.program, R.drawable.program_main_menu_item, true, this::onProgramClicked);

            if (!mergeMyEnvironment && userCanHaveProgramAndResults)
                addMenuItem(layoutInflater, menu, R.string.results_title, R.drawable.results_main_menu_item, true, this::onResultsClicked);

            if (!isClubApp && userCanHaveProgramAndResults)
                addMenuItem(layoutInflater, menu, R.string.ranking, R.drawable.standings_main_menu_item, false, this::onStandingsClicked);

            if (FeatureToggle.TEAM_MY_TEAM_OVERVIEW.isEnabled() && userCanHaveTeamAndStandings) {
                addMenuItem(layoutInflater, menu, R.string.my_team, R.drawable.ic_clipboardcheck, false, this::onMyTeamClicked);
                // My team starts hidden; updateOfficialMenuCounts shows it when competition data
                // lists a user or guest team.
                favoriteViews.get(R.string.my_team).setVisibility(View.GONE);
            }
        }

        if (FeatureToggle.PLAYER_STATISTICS.isEnabled() && userCanHaveTeamAndStandings) {
            addMenuItem(layoutInflater, menu, R.string.statistics, R.drawable.ic_chart, false, this::onStatisticsClicked);
        }

        if (!isClubApp && userCanHaveOfficialAndVolunteering) {
            addMenuItem(layoutInflater, menu, R.string.volunteer_settings, R.drawable.volunteer_main_menu_item, false, this::onVolunteerClicked);
            // Volunteering starts hidden until updateMenuWithClubModules finds a club with the
            // volunteer module.
            favoriteViews.get(R.string.volunteer_settings).setVisibility(View.GONE);
        }

        // Match search needs the hasMatchFormSupport permission and is left out in the Voetbalnl
        // configuration.
        if (!isUnionApp && user.permissions.hasMatchFormSupport) {
            addMenuItem(layoutInflater, menu, R.string.backend_search, R.drawable.search_main_menu_item, false, this::openSearchMatch);
        }

        if (userHasClubAccount) {
            addSectionTitle(layoutInflater, menu, R.string.demo_allcaps);
            addMenuItem(layoutInflater, menu, R.string.demo, R.drawable.demo_main_menu_item, false, this::onDemoClicked);
        }

        if (!isClubApp) {
            addSectionTitle(layoutInflater, menu, R.string.favorites_allcaps);
            // Two favorite slots that loadFavoritesMenu fills with the first two favorites.
            addFavoriteSlot(layoutInflater, menu, R.string.top_favorite);
            addFavoriteSlot(layoutInflater, menu, R.string.top_favorite_2);
            addMenuItem(layoutInflater, menu, R.string.search, R.drawable.search_main_menu_item, false, this::onSearchFavoritesClicked);
            addMenuItem(layoutInflater, menu, R.string.favorites_all, R.drawable.favorites_main_menu_item, false, this::onFavoritesAllClicked);
        }

        if (!isUnionApp && userCanHaveTeamAndStandings) {
            addSectionTitle(layoutInflater, menu, R.string.team_allcaps);
            // The team section and its manager row stay hidden until updateOfficialMenuCounts
            // finds the user is a team manager.
            favoriteViews.get(R.string.team_allcaps).setVisibility(View.GONE);
            addMenuItem(layoutInflater, menu, R.string.manager_title, R.drawable.teammanager_main_menu_item, false, this::onTeamManagerClicked);
            favoriteViews.get(R.string.manager_title).setVisibility(View.GONE);
        }

        if (!isClubApp && userCanHaveOfficialAndVolunteering) {
            addSectionTitle(layoutInflater, menu, R.string.club_allcaps);
            // The club section stays hidden until updateMenuWithClubModules finds clubs with a
            // club app; the two slots take up to two of them.
            favoriteViews.get(R.string.club_allcaps).setVisibility(View.GONE);
            addFavoriteSlot(layoutInflater, menu, R.string.club_app);
            addFavoriteSlot(layoutInflater, menu, R.string.club_app_2);
        }

        boolean hasGameRules = !TextUtils.isEmpty(getString(R.string.game_rules_url));
        boolean hasDigitalPass = userCanHaveTeamAndStandings && !Config.isVoetbalnlApp();
        // The Official row is added only when a game-rules url or the digital pass is available,
        // hidden and with no listener; updateOfficialMenuCounts later shows it and sets its own
        // click listener, replacing the throttled one from addMenuItem.
        if (hasGameRules || hasDigitalPass) {
            if (!isClubApp)
                addSectionTitle(layoutInflater, menu, R.string.union_allcaps);

            if (hasDigitalPass) {
                addMenuItem(layoutInflater, menu, R.string.digital_pass, R.drawable.pass_main_menu_item, false, this::onDigitalPassClicked);
            }

            addMenuItem(layoutInflater, menu, R.string.official, R.drawable.official_main_menu_item, false, null);
            favoriteViews.get(R.string.official).setVisibility(View.GONE);
        }

        if (userCanHaveTeamAndStandings && FeatureToggle.MENU_QUESTIONNAIRES.isEnabled()) {
            addMenuItem(layoutInflater, menu, R.string.official_questionnaires, R.drawable.ic_question, false, this::onQuestionnairesClicked);
        }

        if (hasGameRules) {
            addMenuItem(layoutInflater, menu, R.string.game_rules, R.drawable.rules_main_menu_item, false, this::onGameRulesClicked);
        }

        if (!isClubApp) {
            addSectionTitle(layoutInflater, menu, R.string.common_allcaps);
        }

        addMenuItem(layoutInflater, menu, R.string.settings, R.drawable.account_main_menu_item, false, this::onSettingsClicked);
        addMenuItem(layoutInflater, menu, R.string.about_terms_and_privacy, R.drawable.terms_main_menu_item, false, this::onTermsMenuClicked);
        addMenuItem(layoutInflater, menu, R.string.about, R.drawable.info_main_menu_item, false, this::onAboutMenuClicked);

        if (isUnionApp || isClubApp || Config.isKBHB() || Config.isKNBSB()) {
            addSponsorItem(layoutInflater, menu);
        }

        // The loaders run after all rows exist, because they look rows up in favoriteViews.
        updateOfficialMenuCounts();
        if (!isClubApp)
            loadFavoritesMenu();

        // Club accounts only load the program count; Person and ClubPerson accounts also load club
        // modules outside the Wedstrijdzaken configuration.
        if (userCanHaveOfficialAndVolunteering) {
            loadUserProgramCounts();

            if (!isClubApp)
                updateMenuWithClubModules();
        } else if (userHasClubAccount) {
            loadUserProgramCounts();
        }
        //@formatter:on
    }

    /**
     * Hides the club section, then loads the club modules of every Person perspective. In onDone
     * the perspectives are sorted by sortOrder, the volunteer row is shown if any club has the
     * volunteer module, and the distinct club-app clubs fill up to two club slots, e.g. clubs [A,
     * B, A, C] give slots A and B.
     */
    public void updateMenuWithClubModules() {
        // refreshMenu calls this only under the same condition that adds the club section.
        favoriteViews.get(R.string.club_allcaps).setVisibility(View.GONE);

        if (!Config.isWedstrijdzakenApp()) {
            Retrofit entity = HttpApiCallerFactory.entity(this, true);
            entity.create(UserService.class)
                    .getUser()
                    .flatMapObservable(user -> UserChildPerspective.getUserChildPerspectives(user, UserEntity.AccountType.Person))
                    .flatMap(perspective -> fetchClubModules(entity, perspective))
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(autoDisposeConverter())
                    .subscribe(new BaseObserver<List<Tuple<UserChildPerspective, UserClubModules>>>() {
                        @Override
                        public void onDone(List<Tuple<UserChildPerspective, UserClubModules>> clubModulesList) {
                            // Sorting first lets the first perspective's clubs take the first
                            // slot.
                            clubModulesList.sort(Comparator.comparingInt(tuple -> tuple.x.sortOrder));

                            favoriteViews.get(R.string.volunteer_settings).setVisibility(View.GONE);

                            List<Club> clubAppClubs = new ArrayList<>();
                            for (Tuple<UserChildPerspective, UserClubModules> clubModules : clubModulesList) {
                                for (Club club : clubModules.y.getClubAppClubs()) {
                                    // contains relies on Club.equals to drop a club shared by
                                    // several perspectives.
                                    if (!clubAppClubs.contains(club)) {
                                        clubAppClubs.add(club);
                                    }
                                }

                                for (UserClubModules.UserClub userClub : clubModules.y.userClubList) {
                                    if (userClub.modules.hasVolunteer) {
                                        favoriteViews.get(R.string.volunteer_settings).setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            if (!clubAppClubs.isEmpty()) {
                                favoriteViews.get(R.string.club_allcaps).setVisibility(View.VISIBLE);
                                addFavoriteNavigationItem(R.string.club_app, clubAppClubs.get(0));
                            }

                            if (clubAppClubs.size() > 1) {
                                addFavoriteNavigationItem(R.string.club_app_2, clubAppClubs.get(1));
                            }
                        }

                        @Override
                        public Context getContextForObserver() {
                            return NavigationActivity.this;
                        }
                    });
        }
    }

    /**
     * Keeps each module list paired with the perspective it was loaded for, so onDone can sort by
     * that perspective.
     */
    private static Observable<Tuple<UserChildPerspective, UserClubModules>> fetchClubModules(Retrofit entity, UserChildPerspective perspective) {
        return entity.create(UserClubModulesService.class)
                .getUserClubModules(perspective.getDomain(), perspective.getPersonId())
                .toObservable()
                .map(modules -> new Tuple<>(perspective, modules));
    }

    /**
     * Fills the Program row's counter. Without mergeMyEnvironment it sums getUserProgramCount over
     * every perspective's program, e.g. 3 and 2 show 5; with it the view model delivers program
     * and results together to updateResultCounter.
     */
    private void loadUserProgramCounts() {
        if (!mergeMyEnvironment) {
            Retrofit entity = HttpApiCallerFactory.entity(this, true);

            UserProgramFragment
                    .getUserProgram(entity, entity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(autoDisposeConverter())
                    .subscribe(new BaseObserver<List<UserProgramFragment.UserChildProgramElement>>() {
                        @Override
                        public void onDone(List<UserProgramFragment.UserChildProgramElement> elements) {
                            int counter = 0;

                            for (UserProgramFragment.UserChildProgramElement element : elements) {
                                if (element.getProgramElement() != null) {
                                    counter += element.getProgramElement().getUserProgram().getUserProgramCount();
                                }
                            }

                            if (favoriteViews.get(R.string.program) != null)
                                ((TextView) favoriteViews.get(R.string.program).findViewById(R.id.counter)).setText(String.valueOf(counter));
                        }

                        @Override
                        public Context getContextForObserver() {
                            return NavigationActivity.this;
                        }
                    });
        } else {
            if (!programResultsObserved) {
                programResultsObserved = true;
                programResultsViewModel.getResultPairUserChildProgramMatchResultsElements().observe(this, this::updateResultCounter);
                programResultsViewModel.getNetworkError().observe(this, this::handleNetworkError);
            }

            programResultsViewModel.getProgramAndResults(this, true, false, true, false);
        }
    }

    /**
     * Shows network errors through ErrorDialogUtil; both callbacks return TRUE for every condition
     * error and other error.
     */
    private void handleNetworkError(Throwable e) {
        ErrorDialogUtil.handleNetworkException(this, e, conditionErrors -> Boolean.TRUE, error -> Boolean.TRUE);
    }

    private void onReloadMenuClicked(View view) {
        findViewById(R.id.menu_failed_loading).setVisibility(View.GONE);
        // Tries again with the refreshOrStale policy.
        refreshUser(false);
    }

    /**
     * Clears local data and restarts at the splash screen; finish removes this activity.
     */
    private void onLoginAgainClicked(View view) {
        LocalDataUtil.clearApplicationData(this, false);
        Intent intent = new Intent(this, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Fills the profile row by account type: a club account shows its club logo fitted into the
     * box, a person with a linked person shows that person's photo, and a person without one or a
     * guest shows the launcher image. Tapping the area opens the user's own page.
     */
    private void addProfileItem(LayoutInflater layoutInflater, LinearLayout menu) {
        View menuItem = layoutInflater.inflate(R.layout.list_item_navigation_drawer_profile, menu, false);

        ((TextView) menuItem.findViewById(R.id.account)).setText(user.username);
        menuItem.findViewById(R.id.profile_separator).setVisibility(View.VISIBLE);

        switch (user.accountType) {
            case Club:
                ((ImageView) menuItem.findViewById(R.id.profile_image)).setScaleType(ImageView.ScaleType.FIT_CENTER);
                menuItem.findViewById(R.id.profile_image).setPadding(1, 1, 1, 1);
                new ImageViewHolder(menuItem.findViewById(R.id.profile_image)).fillWith(new ClubLogoViewModel(user.club, false));
                break;
            case ClubPerson: // Fallthrough
            case Person:
                if (user.getLinkedPerson() == null) {
                    menuItem.findViewById(R.id.profile_image).setVisibility(View.GONE);
                    menuItem.findViewById(R.id.launcher_image).setVisibility(View.VISIBLE);
                } else
                    new ImageViewHolder(menuItem.findViewById(R.id.profile_image)).fillWith(new PersonImageViewModel(user.getLinkedPerson(), false));
                break;

            case Guest:
                menuItem.findViewById(R.id.profile_image).setVisibility(View.GONE);
                menuItem.findViewById(R.id.launcher_image).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        menuItem.findViewById(R.id.home_area).setOnClickListener(this::onHomeMenuClicked);

        menu.addView(menuItem);
    }


    /**
     * Registers the row in favoriteViews under its title id so loaders can find it. An icon equal
     * to R.drawable.empty leaves the icon hidden, and four specific icons get the menu tint
     * colour.
     */
    private void addMenuItem(LayoutInflater layoutInflater, LinearLayout menu, int title, int icon, boolean showCounter, View.OnClickListener listener) {
        View menuItem = layoutInflater.inflate(R.layout.list_item_navigation_drawer, menu, false);

        ((TextView) menuItem.findViewById(R.id.text)).setText(getString(title));

        if (icon != R.drawable.empty) {
            menuItem.findViewById(R.id.icon).setVisibility(View.VISIBLE);
            ((ImageView) menuItem.findViewById(R.id.icon)).setImageResource(icon);
            if (icon == R.drawable.ic_clipboardcheck || icon == R.drawable.ic_shoppingbasket || icon == R.drawable.ic_question || icon == R.drawable.ic_chart) {
                ((ImageView) menuItem.findViewById(R.id.icon)).setImageTintList(AppCompatResources.getColorStateList(menuItem.getContext(), R.color.icon_main_menu_tint));
            }
        }

        menu.addView(menuItem);

        // The counter starts as a question mark until a loader writes a number.
        if (showCounter) {
            menuItem.findViewById(R.id.counter).setVisibility(View.VISIBLE);
            ((TextView) menuItem.findViewById(R.id.counter)).setText(R.string.question_mark);
        }

        // Taps go through onMenuItemClicked, which throttles them before the given listener runs;
        // with a null listener the row does nothing until other code sets its own click listener.
        menuItem.setOnClickListener(v -> onMenuItemClicked(listener, v));
        favoriteViews.put(title, menuItem);
    }

    /**
     * Section titles are uppercased and also registered in favoriteViews, so whole sections can be
     * hidden and shown.
     */
    private void addSectionTitle(LayoutInflater layoutInflater, LinearLayout menu, int title) {
        View sectionTitle = layoutInflater.inflate(R.layout.list_item_navigation_drawer_title, menu, false);
        ((TextView) sectionTitle.findViewById(R.id.text)).setText(getString(title).toUpperCase());
        favoriteViews.put(title, sectionTitle);
        menu.addView(sectionTitle);
    }

    /**
     * In the Wedstrijdzaken and Voetbalnl configurations the slot layout's last child is removed
     * before use. The slot is registered under its position key for addFavoriteNavigationItem.
     */
    private void addFavoriteSlot(LayoutInflater layoutInflater, LinearLayout menu, int position) {
        View slot = layoutInflater.inflate(R.layout.list_item_navigation_drawer_favorite, menu, false);

        if (Config.isWedstrijdzakenApp() || Config.isVoetbalnlApp()) {
            ViewGroup viewGroup = (ViewGroup) slot;
            viewGroup.removeViewAt(viewGroup.getChildCount() - 1);
        }

        menu.addView(slot);
        favoriteViews.put(position, slot);
    }

    private void addSponsorItem(LayoutInflater layoutInflater, LinearLayout menu) {
        View sponsorSlot = layoutInflater.inflate(R.layout.list_item_navigation_drawer_sponsor, menu, false);
        menu.addView(sponsorSlot);
    }

    /**
     * Fills a slot with a Team, Person, Club, Facility or ClubTournament, showing either the
     * person image or the club-logo view and setting a click that opens the matching screen. An
     * unknown key or another type leaves the slot as it was. These slot clicks call openFragment
     * directly and are not throttled by menuClickAllowed.
     */
    private void addFavoriteNavigationItem(int position, Favoritable favoritable) {
        View slot = favoriteViews.get(position);
        if (slot == null) {
            return;
        }

        slot.setVisibility(View.VISIBLE);
        if (favoritable instanceof Team) {
            slot.findViewById(R.id.club_logo).setVisibility(View.VISIBLE);
            slot.findViewById(R.id.image).setVisibility(View.GONE);
            Team team = (Team) favoritable;
            ((TextView) slot.findViewById(R.id.text)).setText(team.teamName);
            new ImageViewHolder(slot.findViewById(R.id.club_logo)).fillWith(new ClubLogoViewModel(team.club, false));
            slot.setOnClickListener(v -> openFragment(TeamFragment.newInstance((Team) favoritable, null)));
        } else if (favoritable instanceof Person) {
            slot.findViewById(R.id.image).setVisibility(View.VISIBLE);
            slot.findViewById(R.id.club_logo).setVisibility(View.GONE);
            Person person = (Person) favoritable;
            ((TextView) slot.findViewById(R.id.text)).setText(person.getFullName(false));
            new ImageViewHolder(slot.findViewById(R.id.image)).fillWith(new PersonImageViewModel(person, false));
            slot.setOnClickListener(v -> {
                Bundle args = new Bundle();
                args.putAll(ArgsUtil.asBundle(favoritable, Person.class));
                Fragment personFragment = new PersonFragment();
                personFragment.setArguments(args);
                openFragment(personFragment);
            });
        } else if (favoritable instanceof Club) {
            slot.findViewById(R.id.club_logo).setVisibility(View.VISIBLE);
            slot.findViewById(R.id.image).setVisibility(View.GONE);
            Club club = (Club) favoritable;
            ((TextView) slot.findViewById(R.id.text)).setText(club.clubName);
            new ImageViewHolder(slot.findViewById(R.id.club_logo)).fillWith(new ClubLogoViewModel(club, false));
            slot.setOnClickListener(v -> openFragment(ClubFragment.newInstance((Club) favoritable, null)));
        } else if (favoritable instanceof Facility) {
            slot.findViewById(R.id.club_logo).setVisibility(View.VISIBLE);
            slot.findViewById(R.id.image).setVisibility(View.GONE);
            ((TextView) slot.findViewById(R.id.text)).setText(((Facility) favoritable).facilityName);
            ((ImageView) slot.findViewById(R.id.club_logo)).setImageResource(R.drawable.default_facility);
            slot.setOnClickListener(v -> {
                Bundle args = new Bundle();
                args.putAll(ArgsUtil.asBundle(favoritable, Facility.class));
                Fragment facilityFragment = new FacilityFragment();
                facilityFragment.setArguments(args);
                openFragment(facilityFragment);
            });
        } else if (favoritable instanceof ClubTournament) {
            slot.findViewById(R.id.club_logo).setVisibility(View.VISIBLE);
            slot.findViewById(R.id.image).setVisibility(View.GONE);
            ((TextView) slot.findViewById(R.id.text)).setText(((ClubTournament) favoritable).name);
            ((ImageView) slot.findViewById(R.id.club_logo)).setImageResource(R.drawable.program_tournament);
            slot.setOnClickListener(v -> {
                Bundle args = new Bundle();
                args.putAll(ArgsUtil.asBundle(favoritable, ClubTournament.class));
                // The tournament perspective is built from the user field at the time of the
                // click.
                args.putAll(ArgsUtil.asBundle(new UserChildPerspective(0, user), UserChildPerspective.class));
                Fragment tournamentFragment = new ClubTournamentFragment();
                tournamentFragment.setArguments(args);
                openFragment(tournamentFragment);
            });
        }
    }

    /**
     * openFragment(null) clears the back stack and closes the drawer without opening anything.
     */
    private void closeContentFragment(View view) {
        openFragment(null);
    }

    /**
     * The web shop opens as a separate activity, so the back stack stays as it is.
     */
    private void openWebshop(String url, View view) {
        startActivity(InternalWebViewActivity.newInstance(this, url, null));
    }

    public void onVolunteerClicked(View view) {
        openUserFragment(UserFragment.Tab.VOLUNTEER.key);
    }

    private void onTeamManagerClicked(View view) {
        openFragment(new TeamManagerFragment());
    }

    /**
     * Personal rows open a new UserFragment on one of its tabs through openUserFragment.
     */
    private void onProgramClicked(View view) {
        openUserFragment(UserFragment.Tab.PROGRAM.key);
    }

    public void onResultsClicked(View view) {
        openUserFragment(UserFragment.Tab.RESULTS.key);
    }

    public void onStandingsClicked(View view) {
        openUserFragment(UserFragment.Tab.STANDINGS.key);
    }

    public void onMyTeamClicked(View view) {
        openUserFragment(UserFragment.Tab.MY_TEAM.key);
    }

    public void onStatisticsClicked(View view) {
        openUserFragment(UserFragment.Tab.STATISTICS.key);
    }

    private void openSearchMatch(View view) {
        openFragment(new SearchMatchFragment());
    }

    public void onSearchFavoritesClicked(View view) {
        Fragment favoritesSearchFragment = new FavoritesSearchFragment();
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(new UserChildPerspective(0, user), UserChildPerspective.class));
        favoritesSearchFragment.setArguments(args);
        openFragment(favoritesSearchFragment);
    }

    public void onFavoritesAllClicked(View view) {
        BaseFragment favoritesFragment = new FavoritesFragment();
        Bundle args = new Bundle();
        // Opens the favorites screen on page 1.
        args.putInt("page", 1);
        favoritesFragment.setArguments(args);
        openFragment(favoritesFragment);
    }

    public void onSettingsClicked(View view) {
        openFragment(new MainPreferencesFragment());
    }

    public void onTermsMenuClicked(View view) {
        BaseFragment aboutFragment = new AboutFragment();
        Bundle args = new Bundle();
        args.putBoolean("terms", true);
        aboutFragment.setArguments(args);
        openFragment(aboutFragment);
    }

    public void onAboutMenuClicked(View view) {
        openFragment(new AboutFragment());
    }

    /**
     * Clears to home first, then opens the demo only when LiveViewAccessUtil accepts the screen
     * diagonal.
     */
    public void onDemoClicked(View view) {
        clearSecondaryAndBackStack();
        LiveViewAccessUtil.checkScreenDiagonal(this, this::openLiveDemo);
    }

    /**
     * The digital pass is a separate activity.
     */
    public void onDigitalPassClicked(View view) {
        startActivity(new Intent(this, DigitalPassActivity.class));
    }

    public void onGameRulesClicked(View view) {
        openFragment(InternalWebViewFragment.newInstance(getString(R.string.game_rules_url), null));
    }

    public void onQuestionnairesClicked(View view) {
        openFragment(new PersonalQuestionnairesFragment());
    }

    /**
     * Throttled through menuClickAllowed like the menu rows; only Person, ClubPerson and Club
     * accounts open the user page.
     */
    public void onHomeMenuClicked(View view) {
        if (!menuClickAllowed)
            return;

        menuClickAllowed = false;
        // DelayedEnableThread sets menuClickAllowed back after BETWEEN_FRAGMENT_OPEN_DELAY.
        new DelayedEnableThread(this).start();

        if (user.hasAccountType(UserEntity.AccountType.Person, UserEntity.AccountType.ClubPerson, UserEntity.AccountType.Club))
            openFragment(new UserFragment());
    }

    /**
     * The first tap wins; later taps within BETWEEN_FRAGMENT_OPEN_DELAY are dropped, and the
     * listener, when present, runs after the block is set.
     */
    public void onMenuItemClicked(View.OnClickListener listener, View view) {
        if (!menuClickAllowed)
            return;

        menuClickAllowed = false;
        new DelayedEnableRetryThread(this).start();

        if (listener != null)
            listener.onClick(view);
    }

    /**
     * Lets menu taps through again (or not); the delayed re-enable threads call it.
     */
    static void setButtonsEnabled(NavigationActivity activity, boolean enabled) {
        activity.menuClickAllowed = enabled;
    }

    /**
     * The tab key, possibly null, becomes the tab argument of a new UserFragment.
     */
    private void openUserFragment(String tab) {
        Bundle args = new Bundle();

        BaseFragment userFragment = new UserFragment();
        args.putString("tab", tab);
        userFragment.setArguments(args);

        openFragment(userFragment);
    }

    /**
     * Does nothing in the Wedstrijdzaken configuration, which has no favorite slots; otherwise the
     * first two favorites fill the two top slots and a shorter list leaves the rest as inflated.
     */
    private void loadFavoritesMenu() {
        if (Config.isWedstrijdzakenApp()) return;

        HttpApiCallerFactory
                .entity(this, true)
                .create(FavoritesService.class)
                .getFavorites()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Favorites>() {
                    @Override
                    public void onDone(Favorites favorites) {
                        List<Favoritable> list = favorites.list();

                        if (!list.isEmpty())
                            addFavoriteNavigationItem(R.string.top_favorite, list.get(0));

                        if (list.size() > 1)
                            addFavoriteNavigationItem(R.string.top_favorite_2, list.get(1));

                    }

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }
                });
    }

    /**
     * Walks the competition-data tree of every Club and Person perspective and updates several
     * rows from it: the results counter, the Official row, the team-manager section and My team.
     */
    private void updateOfficialMenuCounts() {
        Retrofit entity = HttpApiCallerFactory.entity(this, true);

        entity
                .create(UserService.class)
                .getUser()
                .flatMapObservable(user -> NavigationActivity.this.fetchPerspectivesCompetitionData(entity, user))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<List<CompetitionDataBundle>>() {
                    @Override
                    public void onDone(List<CompetitionDataBundle> competitionDataBundles) {
                        // Union official in any bundle counts for the whole account.
                        boolean isOfficial = competitionDataBundles
                                .stream()
                                .anyMatch(bundle -> bundle != null && bundle.userCompetitionData != null && bundle.userCompetitionData.isUnionOfficial);
                        int totalResults = 0;

                        for (CompetitionDataBundle competitionDataBundle : competitionDataBundles) {
                            PoolCompetitionData pool = competitionDataBundle.poolCompetitionData;
                            UserCompetitionData user = competitionDataBundle.userCompetitionData;
                            boolean showOfficial = false;

                            // Each bundle counts by the fields it carries, checked in order: a
                            // pool bundle counts its matches filtered to own matches for its
                            // competition data, a user bundle its official match results, and a
                            // team bundle club plus unbound match results. E.g. a user bundle with
                            // 2 official results and a team bundle with 3 and 1 give 6.
                            if (pool != null)
                                totalResults += pool.filterOnOwnMatches(1, user).matchResultList.size();
                            else if (user != null)
                                totalResults += user.officialMatchResults.matchResultList.size();
                            else if (competitionDataBundle.teamCompetitionData != null) {
                                totalResults += competitionDataBundle.teamCompetitionData.sportlinkClubMatchResults.matchResultList.size();
                                totalResults += competitionDataBundle.teamCompetitionData.unboundMatchResults.matchResultList.size();
                            }

                            // Outside the Voetbalnl configuration the Official row is shown for
                            // union officials or, per bundle, for club officials; its click opens
                            // OfficialFragment with the union-official flag.
                            if (!Config.isVoetbalnlApp()) {
                                if (user != null)
                                    showOfficial = user.showOfficialMenuForClubOfficial();

                                if (isOfficial || showOfficial) {
                                    View officialView = favoriteViews.get(R.string.official);
                                    if (officialView != null) {
                                        officialView.setVisibility(View.VISIBLE);
                                        officialView.setOnClickListener(v -> openFragment(OfficialFragment.newInstance(isOfficial)));
                                    }
                                }

                                // Team-manager rows need both a managing bundle and a Person
                                // account on the signed-in user; refreshMenu adds those rows under
                                // that same outer condition, so the lookups find them.
                                if (user != null && user.isTeamManager() && NavigationActivity.this.user != null && NavigationActivity.this.user.hasAccountType(UserEntity.AccountType.Person)) {
                                    if (!Config.isVoetbalnlApp())
                                        favoriteViews.get(R.string.team_allcaps).setVisibility(View.VISIBLE);

                                    favoriteViews.get(R.string.manager_title).setVisibility(View.VISIBLE);
                                }
                            }

                            // containsKey is needed because My team only exists with its feature
                            // toggle and a Person account.
                            if (favoriteViews.containsKey(R.string.my_team) &&
                                    user != null &&
                                    (!user.userTeamList.isEmpty() || !user.guestTeamsList.isEmpty()))
                                favoriteViews.get(R.string.my_team).setVisibility(View.VISIBLE);
                        }

                        // Written once, after all bundles are summed; the results row is added
                        // only without mergeMyEnvironment.
                        if (favoriteViews.containsKey(R.string.results_title))
                            ((TextView) favoriteViews.get(R.string.results_title).findViewById(R.id.counter)).setText(String.valueOf(totalResults));
                    }

                    @Override
                    public Context getContextForObserver() {
                        return NavigationActivity.this;
                    }
                });
    }

    /**
     * Fetches the competition data of each Club and Person perspective and expands each into
     * bundles.
     */
    private ObservableSource<CompetitionDataBundle> fetchPerspectivesCompetitionData(Retrofit entity, User user) {
        return UserChildPerspective
                .getUserChildPerspectives(user, UserEntity.AccountType.Club, UserEntity.AccountType.Person)
                .flatMap(perspective -> fetchUserCompetitionForPerspective(entity, perspective));
    }

    private ObservableSource<CompetitionDataBundle> fetchUserCompetitionForPerspective(Retrofit entity, UserChildPerspective perspective) {
        // The second argument is TRUE here, while the other competition-data loads in this class
        // pass FALSE.
        return entity.create(UserCompetitionDataService.class)
                .getUserCompetitionData(perspective.getPersonId(), Boolean.TRUE, null)
                .toObservable()
                .flatMap(competitionData -> fetchUserTeamsAndPools(entity, competitionData));
    }

    private ObservableSource<CompetitionDataBundle> fetchUserTeamsAndPools(Retrofit entity, UserCompetitionData competitionData) {
        // Emits the user-level bundle plus one bundle per team and per pool below it; merge lets
        // the team and pool requests run concurrently, so bundles arrive in no fixed order, which
        // the summing does not depend on.
        return Observable.merge(Observable.just(new CompetitionDataBundle(competitionData)), fetchUserTeamObservables(entity, competitionData));
    }

    private Observable<CompetitionDataBundle> fetchUserTeamObservables(Retrofit entity, UserCompetitionData competitionData) {
        if (competitionData.userTeamList.isEmpty()) {
            return Observable.empty();
        } else {
            // The team list is copied so the stream iterates over a fixed snapshot.
            return Observable
                    .fromIterable(new ArrayList<>(competitionData.userTeamList))
                    .flatMap(team -> fetchTeamCompetitionData(entity, competitionData, team));
        }
    }

    private ObservableSource<CompetitionDataBundle> fetchTeamCompetitionData(Retrofit entity, UserCompetitionData compData, UserCompetitionData.UserTeam team) {
        return entity.create(TeamCompetitionDataService.class)
                .getTeamCompetitionData(team.publicTeamId, null)
                .toObservable()
                .flatMap(teamCompetitionData -> fetchTeamCompetitionObservable(entity, compData, teamCompetitionData));
    }

    private ObservableSource<CompetitionDataBundle> fetchTeamCompetitionObservable(Retrofit entity, UserCompetitionData compData, TeamCompetitionData teamCompetitionData) {
        // Same pattern one level down: the team bundle plus one bundle per pool.
        return Observable.merge(Observable.just(new CompetitionDataBundle(teamCompetitionData)), fetchTeamPoolObservable(entity, teamCompetitionData, compData));
    }

    private Observable<CompetitionDataBundle> fetchTeamPoolObservable(Retrofit entity, TeamCompetitionData teamCompetitionData, UserCompetitionData compData) {
        if (teamCompetitionData.poolList.isEmpty()) {
            return Observable.empty();
        } else {
            return Observable
                    .fromIterable(new ArrayList<>(teamCompetitionData.poolList))
                    .flatMap(pool -> fetchPoolCompetitionData(entity, compData, pool));
        }
    }

    /**
     * Pool bundles also carry the user's competition data, which the own-match filter needs when
     * counting.
     */
    private static Observable<CompetitionDataBundle> fetchPoolCompetitionData(Retrofit entity, UserCompetitionData compData, Pool pool) {
        return entity.create(PoolCompetitionDataService.class)
                .getPoolCompetitionData(pool.poolId, Boolean.FALSE, null)
                .toObservable()
                .flatMap(poolCompetitionData -> Observable.just(new CompetitionDataBundle(poolCompetitionData, compData)));
    }

    /**
     * Swaps the hamburger for the standard back arrow; large layouts have no toggle and are left
     * unchanged.
     */
    public void enableToolbarBackNavigation() {
        if (drawerToggle != null) {
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material);
            drawerToggle.syncState();
        }
    }

    /**
     * Pops everything above the first back-stack entry named after the class's simple name; e.g.
     * entries [A, B, C] with backTo(A) pops from B inclusive, leaving A on top. When that entry is
     * the top one or is not found, nothing is popped.
     */
    public void backTo(Class<? extends Fragment> fragmentName) {
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            if (fragmentName.getSimpleName().equals(getSupportFragmentManager().getBackStackEntryAt(i).getName())) {
                if (i + 1 < getSupportFragmentManager().getBackStackEntryCount()) {
                    getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(i + 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                break;
            }
        }
    }

    /**
     * Callable from any thread: it posts the default back handling to the UI thread and skips this
     * activity's onBackPressed, so BackPressBeforeCloseHandler fragments are not asked and titles
     * are not reset.
     */
    public void forceOnBackPressed() {
        runOnUiThread(this::handleBackPressedSafely);
    }

    private void handleBackPressedSafely() {
        try {
            // Failed pops raising state or argument exceptions are ignored.
            super.onBackPressed();
        } catch (IllegalStateException | IllegalArgumentException ignore) {
        }
    }

    public void closeFragment() {
        // Pops synchronously, so the frame holds the previous fragment as soon as this returns.
        getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * Both toolbar arrows go through onBackPressed, so fragments implementing
     * BackPressBeforeCloseHandler still get asked first.
     */
    public void onBackArrowClicked(View view) {
        onBackPressed();
    }

    public void onCloseArrowClicked(View view) {
        onBackPressed();
    }

    /**
     * Writes the sum of program items and match results over all perspectives into the Program
     * counter, pool results filtered to own matches first; e.g. program counts 2 and 1 plus 4
     * results show 7.
     */
    private void updateResultCounter(Pair<List<UserProgramResultsFragment.UserChildProgramElement>, List<UserProgramResultsFragment.UserChildMatchResultsElement>> pair) {
        List<UserProgramResultsFragment.UserChildProgramElement> programElementsList = pair.component1();
        List<UserProgramResultsFragment.UserChildMatchResultsElement> matchResultsElementsList = pair.component2();

        int programItemCount = programElementsList.stream()
                .filter(it -> it.getProgramElement() != null)
                .mapToInt(it -> it.getProgramElement().getUserProgram().getUserProgramCount())
                .sum();

        int matchResultCount = 0;

        for (UserProgramResultsFragment.UserChildMatchResultsElement element : matchResultsElementsList) {
            UserProgramResultsFragment.MatchResultsElement item = element.getMatchResultsElement();
            if (item != null) {
                MatchResultsEntity matchResults = item.getMatchResults();
                if (matchResults instanceof PoolCompetitionData)
                    matchResults = ((PoolCompetitionData) matchResults).filterOnOwnMatches(1, item.getUserCompetitionData());

                matchResultCount += matchResults.matchResultList.size();
            }
        }

        if (favoriteViews.get(R.string.program) != null)
            ((TextView) favoriteViews.get(R.string.program).findViewById(R.id.counter)).setText(String.valueOf(programItemCount + matchResultCount));
    }

    /**
     * Links containing the host checked below are routed in-app after dropping the first path
     * segment; any other link opens in the internal web view. A null link does nothing.
     */
    public void handleHomeNotificationLink(String link) {
        if (link != null) {
            if (link.contains("apps.clubhub.example")) {
                try {
                    List<String> deepLinkPath = Uri.parse(link).getPathSegments();
                    // A path with no segments makes subList(1, 0) throw, which the catch swallows
                    // along with routing errors.
                    loadDataForDeeplink(deepLinkPath.subList(1, deepLinkPath.size()));
                } catch (Exception e) { /* ignore */ }
            } else {
                startActivity(InternalWebViewActivity.newInstance(this, link, null));
            }
        }
    }

    private void observeToolbarState() {
        // With the activity as lifecycle owner, state changes are delivered only while it is
        // started.
        toolbarViewModel.getToolbarState().observe(this, this::applyToolbarState);
    }

    /**
     * HAMBURGER restores the drawer indicator; CLOSE shows a cross and BACK a white-tinted left
     * arrow, both routing the navigation click to onBackPressed. Large layouts have no toggle and
     * ignore the state.
     */
    private void applyToolbarState(NavigationToolbarViewModel.ToolbarState toolbarState) {
        if (drawerToggle != null) {
            switch (toolbarState) {
                case HAMBURGER:
                    drawerToggle.setDrawerIndicatorEnabled(true);
                    break;
                case CLOSE:
                    drawerToggle.setDrawerIndicatorEnabled(false);
                    drawerToggle.setHomeAsUpIndicator(R.drawable.cross_small_light);
                    drawerToggle.setToolbarNavigationClickListener(this::onCloseArrowClicked);
                    break;
                case BACK:
                    drawerToggle.setDrawerIndicatorEnabled(false);
                    Drawable backArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrowleft);
                    if (backArrow != null) {
                        backArrow.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
                        drawerToggle.setHomeAsUpIndicator(backArrow);
                    }
                    drawerToggle.setToolbarNavigationClickListener(this::onBackArrowClicked);
                    break;
                default:
                    break;
            }
            drawerToggle.syncState();
        }
    }

    @Override
    @Nullable
    public ActionMode startSupportActionMode(@NonNull ActionMode.Callback callback) {
        throw new RuntimeException("not implemented");
    }

    /**
     * Starts a fresh NavigationActivity as the root of a new task, clearing the activities of the
     * current one.
     */
    @SuppressLint("InlinedApi")
    public void toTopLevelWithIntent() {
        Intent intent = new Intent(this, NavigationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public ActionBarDrawerToggle getActionBarDrawerToggle() {
        return drawerToggle;
    }

    /**
     * Large screen means the inflated layout has no drawer_layout; until onCreate assigns
     * drawerLayout this also returns true.
     */
    public boolean isLargeScreen() {
        return drawerLayout == null;
    }

    // Re-enables the profile click after the fragment open delay
    private static class DelayedEnableThread extends Thread {
        /**
         * Holds the activity for the length of the delay.
         */
        private final NavigationActivity activity;

        DelayedEnableThread(NavigationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                sleep(BETWEEN_FRAGMENT_OPEN_DELAY);
            } catch (InterruptedException e) {
                logger.log(Level.SEVERE, "Interrupted", e);
            }
            // Written from this background thread once the delay has passed, even if the sleep was
            // interrupted.
            activity.menuClickAllowed = true;
        }
    }

    // Re-enables menu item clicks after the fragment open delay
    private static class DelayedEnableRetryThread extends Thread {
        private final NavigationActivity activity;

        DelayedEnableRetryThread(NavigationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                sleep(BETWEEN_FRAGMENT_OPEN_DELAY);
            } catch (InterruptedException e) {
                logger.log(Level.SEVERE, "Interrupted", e);
            }
            // Same re-enable as DelayedEnableThread, for taps on menu rows.
            activity.menuClickAllowed = true;
        }
    }

    /**
     * One bundle shape per level of the competition tree: user data alone, team data alone, or
     * pool data with the user data it was reached from. Unset fields stay null, which
     * updateOfficialMenuCounts uses to tell the shapes apart.
     */
    public static class CompetitionDataBundle {
        public PoolCompetitionData poolCompetitionData;
        public UserCompetitionData userCompetitionData;
        public TeamCompetitionData teamCompetitionData;

        public CompetitionDataBundle(UserCompetitionData userCompetitionData) {
            this.userCompetitionData = userCompetitionData;
        }

        public CompetitionDataBundle(TeamCompetitionData teamCompetitionData) {
            this.teamCompetitionData = teamCompetitionData;
        }

        public CompetitionDataBundle(PoolCompetitionData poolCompetitionData, UserCompetitionData userCompetitionData) {
            this.poolCompetitionData = poolCompetitionData;
            this.userCompetitionData = userCompetitionData;
        }
    }
}
