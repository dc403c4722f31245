/*
 * Shows one team's side of a match: its team tasks, an editable assembly time for team admins,
 * players and staff sorted by presence, and a header where the signed-in user sets their own
 * presence. onViewCreated takes the match id, team id and perspective from the parent fragment's
 * view model. refreshImpl loads the task overview and then the manager info, stores both in fields
 * and rebuilds the adapter sections through updateUI. Local broadcasts clear the cached responses
 * and refresh again. A static presenceUpdated flag, shared by every instance, tells the next
 * successful refresh to push fresh data into an open assign-task dialog.
 */
package com.priverix.sportlinked.program;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.ad.AdvertisingContext;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.databinding.ItemMyTeamAssemblyTimeBinding;
import com.priverix.sportlinked.databinding.ItemPersonBinding;
import com.priverix.sportlinked.databinding.ListItemMyTeamTaskBinding;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.match.MatchPresenceListFragment;
import com.priverix.sportlinked.match.MatchResultFragment;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.match.logic.MatchTeamManagerInfo;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;
import com.priverix.sportlinked.match.service.MatchTeamManagerInfoService;
import com.priverix.sportlinked.match.service.MatchTeamTaskOverviewService;
import com.priverix.sportlinked.match.viewmodel.MatchResultFragmentViewModel;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.presence.helper.MatchPresenceFlowMyTeam;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.viewholder.MatchDetailsMyTeamAssemblyTimeViewHolder;
import com.priverix.sportlinked.program.viewholder.MatchDetailsMyTeamTaskViewHolder;
import com.priverix.sportlinked.program.viewholder.PersonMyTeamItemViewHolder;
import com.priverix.sportlinked.program.viewmodel.AssemblyTimeSyncViewModel;
import com.priverix.sportlinked.program.viewmodel.AssemblyTimeSyncViewModelFactory;
import com.priverix.sportlinked.program.viewmodel.MatchDetailsMyTeamTaskModel;
import com.priverix.sportlinked.program.viewmodel.PersonMyTeamItemPersonModel;
import com.priverix.sportlinked.share.MatchDetailsShareAttendanceDialogFragment;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.service.UserProgramService;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.ShareUtil;
import com.priverix.sportlinked.util.fragments.AdsReloadable;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonComponent;
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonComponentSmall;
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonState;
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonStateSmall;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewholder.ItemViewHolder;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.stream.Collectors;

import retrofit2.Retrofit;

/**
 * Ad reloads are forwarded to MyTeamAdapter. All list content is rebuilt from teamTaskOverview and
 * teamManagerInfo whenever updateUI runs.
 */
public class MatchDetailsMyTeamFragment extends RefreshableSubFragment implements MatchSubFragmentWithActionButtons, AdsReloadable {
    /**
     * Set in onViewCreated. Used as the path values for both service calls and compared with the
     * extras of incoming presence broadcasts.
     */
    public String publicMatchId;
    public String publicTeamId;
    public RecyclerView recyclerView;
    /**
     * Stays null when the manager info request fails, because combineWithOverview still delivers
     * the overview. notifySectionsChanged and onTimePicked check for null before they use it.
     */
    public MatchTeamManagerInfo teamManagerInfo;
    /**
     * Filled by every successful refresh. The adapter's section building and header binding read
     * it directly, so they must not run before the first refresh completes.
     */
    public MatchTeamTaskOverview teamTaskOverview;
    public UserChildPerspective userChildPerspective;
    /**
     * Created only when the parent is a MatchDetailsFragment. Under a MatchResultFragment parent
     * it stays null, and save skips the prefs write.
     */
    public AssemblyTimeSyncViewModel assemblyTimeSyncViewModel;
    /**
     * Set only under a MatchDetailsFragment parent. The assembly time section, the share dialog
     * and the default picker time all require it to be non-null.
     */
    public ProgramItemMatch programItemMatch;
    /**
     * Id of the task whose assign dialog was opened last. A later refresh passes it back to that
     * dialog along with the new overview.
     */
    public String teamTaskId = "";
    /**
     * Action string of the presence broadcast. sendBroadCastToMatchDetailsMyTeamFragment sends
     * with it and onCreate registers presenseReceiver for it, so both sides use the same value.
     */
    public static final String UPDATE_MATCH_PRESENCE = "didUpdateMatchPresence";
    /**
     * Holds the dialog opened last by openAssignTask. refreshImpl updates it only while it is
     * still added to its fragment manager.
     */
    public AssignTaskDialogFragment assignTaskDialog = null;

    /**
     * Static, so one value is shared by every instance of this fragment. It is set by the
     * broadcast sender and by preferencesReceiver, and cleared at the end of each successful
     * refresh.
     */
    public static boolean presenceUpdated = false;

    /**
     * Combined with the overview's hasPresenceShareOption in bindShareAndChangeButtons; both must
     * hold for the share button to appear.
     */
    public boolean isShareEnabled() {
        return FeatureToggle.SOCIAL_SHARE_ENABLED.isEnabled();
    }

    /**
     * The recycler view and its adapter are checked for null because ads can be reloaded before
     * initUI has run.
     */
    @Override
    public void reloadAds() {
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null) {
                ((MyTeamAdapter) recyclerView.getAdapter()).reloadAds();
            }
        }
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_details_my_team;
    }

    @Override
    public int getTitle() {
        return R.string.my_team_allcaps;
    }

    /**
     * The adapter starts empty. Its sections are built only after refreshImpl delivers data and
     * calls updateUI. The sticky header decoration keeps section headers pinned while the list
     * scrolls.
     */
    @Override
    public void initUI() {
        FragmentActivity activity = requireActivity();

        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new MyTeamAdapter());
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(activity));
        recyclerView.addItemDecoration(new StickyHeaderItemDecoration());
    }

    /**
     * Reads the publicMatchId, publicTeamId and UserChildPerspective from the view model of the parent fragment
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The parent type decides which fields are filled. A MatchResultFragment parent supplies
        // only the ids and the perspective, so programItemMatch and assemblyTimeSyncViewModel stay
        // null. A MatchDetailsFragment parent also supplies the match item, and its match provides
        // publicMatchId. All fields are assigned before super.onViewCreated runs.
        if (requireParentFragment() instanceof MatchResultFragment) {
            MatchResultFragmentViewModel model = new ViewModelProvider(requireParentFragment()).get(MatchResultFragmentViewModel.class);
            publicMatchId = model.getPublicMatchId();
            publicTeamId = model.getPublicTeamId();
            userChildPerspective = model.getUserChildPerspective();
        } else if (requireParentFragment() instanceof MatchDetailsFragment) {
            MatchDetailsFragmentViewModel model = new ViewModelProvider(requireParentFragment()).get(MatchDetailsFragmentViewModel.class);
            publicMatchId = model.getProgramItemMatch().match.publicMatchId;
            publicTeamId = model.getPublicTeamId();
            userChildPerspective = model.getUserChildPerspective();
            programItemMatch = model.getProgramItemMatch();
            // Scoped to this fragment rather than the parent. The factory receives the application
            // so the view model can reach stored preferences per match.
            assemblyTimeSyncViewModel = new ViewModelProvider(this, new AssemblyTimeSyncViewModelFactory(requireActivity().getApplication())).get(AssemblyTimeSyncViewModel.class);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void refreshImpl(boolean fromUserAction, Activity fromActivity) {
        // The overview caller is always built with true, while the manager info caller passes
        // fromUserAction through. The two requests can therefore be served differently for the
        // same refresh.
        final Retrofit cacheApiCaller = HttpApiCallerFactory.entity(requireContext(), true);
        final Retrofit apiCaller = HttpApiCallerFactory.entity(requireContext(), fromUserAction);

        final Single<MatchTeamTaskOverview> overview = (cacheApiCaller.create(MatchTeamTaskOverviewService.class)
                .getMatchTeamTaskOverview(publicMatchId, publicTeamId));

        final Single<MatchTeamManagerInfo> info = apiCaller.create(MatchTeamManagerInfoService.class)
                .getMatchTeamManagerInfo(publicMatchId, publicTeamId);

        // The overview is loaded first, and only its result triggers the manager info request. If
        // the overview fails, the whole chain fails and BaseObserver gets the error. If only the
        // manager info fails, the pair carries null as its second value. Work runs on the io
        // scheduler, results arrive on the main thread, and autoDisposeConverter ties the
        // subscription to the fragment lifecycle.
        overview
                .flatMap(loaded -> combineWithOverview(info, loaded))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Pair<MatchTeamTaskOverview, MatchTeamManagerInfo>>() {
                    @Override
                    public void onDone(Pair<MatchTeamTaskOverview, MatchTeamManagerInfo> result) {
                        // Both fields are stored before refreshAdapter, because
                        // notifySectionsChanged reads teamTaskOverview and teamManagerInfo while
                        // it rebuilds the sections.
                        setTeamTaskOverview(MatchDetailsMyTeamFragment.this, result.first);
                        setTeamManagerInfo(MatchDetailsMyTeamFragment.this, result.second);

                        refreshAdapter(MatchDetailsMyTeamFragment.this);

                        // The open assign dialog is fed the new overview only when a presence or
                        // preference change caused this refresh and the dialog is still added.
                        if (isPresenceUpdated() && assignTaskDialog != null && assignTaskDialog.isAdded()) {
                            assignTaskDialog.updateDialogWithNewOverviewData(teamTaskOverview, teamTaskId);
                        }

                        // Cleared after every successful delivery, so one flagged change updates
                        // the dialog at most once.
                        setPresenceUpdated(false);
                    }

                    @Override
                    public void onBeforeCallback() {
                        // Runs before the result is handled, so the refresh indicator stops
                        // whether onDone follows or not.
                        doneRefreshing();

                        super.onBeforeCallback();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return requireContext();
                    }
                });
    }

    // The overview is still delivered, without manager info, when loading the manager info fails
    public static SingleSource<? extends Pair<MatchTeamTaskOverview, MatchTeamManagerInfo>> combineWithOverview(Single<MatchTeamManagerInfo> info, MatchTeamTaskOverview overview) {
        // map pairs the loaded overview with the manager info. onErrorReturnItem turns any error
        // into a pair with null as its second value. For example, if the manager info request
        // fails, the result is Pair(overview, null), and the fragment still shows the tasks and
        // the people.
        return info
                .map(matchTeamManagerInfo -> createOverviewInfoPair(overview, matchTeamManagerInfo))
                .onErrorReturnItem(new Pair<>(overview, null));
    }

    /**
     * Keeps the overview first and the manager info second. refreshImpl reads result.first and
     * result.second in that order.
     */
    public static Pair<MatchTeamTaskOverview, MatchTeamManagerInfo> createOverviewInfoPair(MatchTeamTaskOverview overview, MatchTeamManagerInfo matchTeamManagerInfo) {
        return new Pair<>(overview, matchTeamManagerInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both receivers are registered in onCreate and unregistered in onDestroy, so they stay
        // active while the view is destroyed and recreated. An IllegalStateException, such as
        // requireContext failing when no context is attached, is logged and not rethrown.
        try {
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(presenseReceiver, new IntentFilter(UPDATE_MATCH_PRESENCE));
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(preferencesReceiver, new IntentFilter("updateAutoPlannerPreferences"));
        } catch (IllegalStateException e) {
            LOGGER.log(Level.SEVERE, "", e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(presenseReceiver);
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(preferencesReceiver);
        } catch (IllegalStateException e) {
            LOGGER.log(Level.SEVERE, "", e);
        }

        super.onDestroy();
    }

    /**
     * Drops the cached UserProgramService and MatchTeamTaskOverviewService responses before
     * refreshing. refresh(true) marks the refresh as a user action, so the manager info caller in
     * refreshImpl is also built with true.
     */
    public final void reloadData(Context context) {
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), UserProgramService.class);
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), MatchTeamTaskOverviewService.class);

        refresh(true);
    }

    /**
     * Reacts to the "updateAutoPlannerPreferences" action without checking the match or team. It
     * sets the static flag first, so the refresh that follows also updates an open assign dialog.
     */
    public final BroadcastReceiver preferencesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setPresenceUpdated(true);

            reloadData(context);
        }
    };

    /**
     * Reloads only for this fragment's match and team. Both extras must be present and must equal
     * publicMatchId and publicTeamId, otherwise the broadcast is ignored. This receiver does not
     * touch the flag; the sender sets it.
     */
    public final BroadcastReceiver presenseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String sendingMatchId = intent.getStringExtra("publicMatchId");
            String sendingTeamId = intent.getStringExtra("publicTeamId");

            if (sendingMatchId == null || !sendingMatchId.equals(publicMatchId) || sendingTeamId == null || !sendingTeamId.equals(publicTeamId)) {
                return;
            }

            reloadData(context);
        }
    };

    /**
     * Precondition: teamManagerInfo is non-null, as onTimePicked checks. The progress dialog
     * cannot be cancelled, so the user waits for the response. The new time is written into
     * teamManagerInfo before the request, and the whole object is sent as the update.
     */
    private void save(String assemblyTime) {
        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.saving));
        dialog.show();

        teamManagerInfo.assemblyTime = assemblyTime;
        // Built with false, unlike the cached overview caller in refreshImpl.
        HttpApiCallerFactory.entity(getContext(), false)
                .create(MatchTeamManagerInfoService.class)
                .updateMatchTeamManagerInfo(publicMatchId, publicTeamId, teamManagerInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchTeamManagerInfo>() {
                    @Override
                    public void onDone(MatchTeamManagerInfo result) {
                        // Stored per publicMatchId. notifySectionsChanged later prefers this
                        // stored value over the server's value whenever it is non-empty.
                        if (assemblyTimeSyncViewModel != null) {
                            assemblyTimeSyncViewModel.saveToPrefs(assemblyTime, publicMatchId);
                        }
                        // Clears the cached manager info for this match and team, so later loads
                        // request it again instead of reusing the value from before the save.
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(getContext()), MatchTeamManagerInfoService.class, publicMatchId, publicTeamId);

                        // The server's response replaces the local object before the list is
                        // rebuilt, so the section shows the returned values.
                        setTeamManagerInfo(MatchDetailsMyTeamFragment.this, result);

                        updateUI();

                        // Only a MatchDetailsFragment parent is refreshed, so it can reflect the
                        // new assembly time as well.
                        if (requireParentFragment() instanceof MatchDetailsFragment) {
                            ((MatchDetailsFragment) requireParentFragment()).refreshImpl(false, requireActivity());
                        }
                    }

                    @Override
                    public void onBeforeCallback() {
                        // Runs before the result is handled, which dismisses the progress dialog
                        // and stops refreshing whatever the outcome.
                        dialog.dismiss();

                        doneRefreshing();

                        super.onBeforeCallback();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return requireContext();
                    }
                });
    }

    // Updates the data in this fragment
    private void updateUI() {
        ((MyTeamAdapter) Objects.requireNonNull(recyclerView.getAdapter())).notifySectionsChanged();

        // After every rebuild, whether from a refresh or a save, the list jumps back to its first
        // row.
        recyclerView.scrollToPosition(0);
    }

    /*
     * Sends a broadcast.
     * This fragment is listening to this broadcast, in order to reload its data.
     */
    public static void sendBroadCastToMatchDetailsMyTeamFragment(Context context, String publicMatchId, String publicTeamId, boolean presenceUpdated) {
        // Without both ids nothing is sent and the static flag keeps its previous value.
        if (publicMatchId == null || publicTeamId == null) {
            return;
        }

        // The flag is static, so setting it here is seen by whichever instance receives the
        // broadcast and refreshes. It is set before sending so it is in place when the receiver
        // reloads.
        setPresenceUpdated(presenceUpdated);

        Intent intent = new Intent(UPDATE_MATCH_PRESENCE);
        intent.putExtra("publicMatchId", publicMatchId);
        intent.putExtra("publicTeamId", publicTeamId);

        // A local broadcast only reaches receivers registered through LocalBroadcastManager in
        // this process, such as presenseReceiver.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static boolean isPresenceUpdated() {
        return presenceUpdated;
    }

    public static void setPresenceUpdated(boolean updated) {
        presenceUpdated = updated;
    }

    /**
     * Inner adapter that reads the fragment's fields directly. Its rows are tasks, an optional
     * assembly time row, players and staff, under a header bound by onBindHeaderViewHolder.
     */
    public class MyTeamAdapter extends AdvancedRecyclerViewAdapter {
        public MyTeamAdapter() {
            super(true);
        }

        /**
         * Shared listener attached to the header's share button each time the header is bound.
         */
        public View.OnClickListener clickListener = this::onShareClick;

        /**
         * View type 1 is a task, 3 is the assembly time, and 2 covers everything else, which here
         * means players and staff. onCreateCustomContentViewHolder uses the same numbers.
         */
        public int getItemViewTypeFor(MyTeamBase item) {
            if (item instanceof MyTeamTask) {
                return 1;
            } else if (item instanceof MyAssemblyTime) {
                return 3;
            } else {
                return 2;
            }
        }

        @Override
        public int getContentItemViewType(Object item) {
            return getItemViewTypeFor((MyTeamBase) item);
        }

        /**
         * Shared by player and staff rows. The scrolling flag is passed on to the model unchanged.
         */
        public PersonMyTeamItemPersonModel createPlayerModel(MatchTeamTaskOverview overview, MatchTeamTaskOverview.TeamPersonAttendee attendee, boolean scrolling) {
            return new PersonMyTeamItemPersonModel(overview, attendee, scrolling);
        }

        @Override
        public RecyclerView.ViewHolder onCreateCustomContentViewHolder(ViewGroup parent, int viewType) {
            // Each known view type inflates its own binding without attaching it to the parent.
            // Any other type falls through to the base adapter.
            switch (viewType) {
                case 1: // Custom viewtype for MatchDetailsMyTeamTaskViewHolder
                    ListItemMyTeamTaskBinding taskViewBinding =
                            ListItemMyTeamTaskBinding.inflate(LayoutInflater.from(requireContext()), parent, false);

                    return new MatchDetailsMyTeamTaskViewHolder(taskViewBinding);
                case 2: // ItemViewHolder for PersonMyTeamItemViewHolder
                    ItemPersonBinding binding = ItemPersonBinding.inflate(LayoutInflater.from(requireContext()), parent, false);
                    return new PersonMyTeamItemViewHolder(binding);
                case 3: // Custom viewtype for MatchDetailsMyTeamAssemblyTimeViewHolder
                    ItemMyTeamAssemblyTimeBinding itemMyTeamAssemblyTime =
                            ItemMyTeamAssemblyTimeBinding.inflate(LayoutInflater.from(requireContext()), parent, false);

                    return new MatchDetailsMyTeamAssemblyTimeViewHolder(itemMyTeamAssemblyTime);
            }

            return super.onCreateCustomContentViewHolder(parent, viewType);
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.match_details_my_team_header;
        }

        /**
         * isPlayerAttendee and isStaffAttendee split attendees on isPlayer, so every attendee
         * lands in exactly one of the two sections.
         */
        public boolean isPlayerAttendee(MatchTeamTaskOverview.TeamPersonAttendee teamPersonAttendee) {
            return (teamPersonAttendee.isPlayer);
        }

        public boolean isStaffAttendee(MatchTeamTaskOverview.TeamPersonAttendee teamPersonAttendee) {
            return (!teamPersonAttendee.isPlayer);
        }

        /**
         * Rebuilds every section from teamTaskOverview, which must be non-null. The sections come
         * in this order: team tasks, assembly time, players, staff. The task section is added only
         * when its feature toggle is on and at least one task exists. The player and staff
         * sections are always added, even when empty.
         */
        public void notifySectionsChanged() {
            List<AdapterSection> tempSections = new ArrayList<>();

            ArrayList<MyTeamTask> teamTasks = new ArrayList<>();
            for (MatchTeamTaskOverview.TaskInfo taskInfo : teamTaskOverview.taskInfoList) {
                teamTasks.add(new MyTeamTask(taskInfo));
            }

            if (FeatureToggle.TEAM_TASKS_MODULE.isEnabled() && !teamTasks.isEmpty()) {
                tempSections.add(new AdapterSection<>(getString(R.string.team_tasks_section_allcaps), teamTasks, false));
            }

            // Counts the rows that come before the person sections and passes that count to
            // AdvertisingContext. For example, three tasks plus the assembly time row give 4.
            int adGroupSize = teamTasks.size();

            // The assembly time row needs a team admin, loaded manager info and a match item. A
            // match item exists only under a MatchDetailsFragment parent, which also guarantees
            // that assemblyTimeSyncViewModel was created.
            if (teamTaskOverview.isTeamAdmin() && teamManagerInfo != null && programItemMatch != null) {
                Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_clock, null);
                String label = getString(R.string.assembly_time_team);
                // Completed and its status text depend only on the server value: null or "" means
                // not completed.
                boolean completed = teamManagerInfo.assemblyTime != null && !teamManagerInfo.assemblyTime.isEmpty();
                String status = getString(completed ? R.string.action_completed : R.string.action_not_completed);
                // A non-empty stored value wins. For example, prefs "" falls back to
                // teamManagerInfo.assemblyTime, while a non-empty prefs value is shown even if the
                // server value differs.
                String prefsString = assemblyTimeSyncViewModel.getAssemblyTimeFromPrefs(publicMatchId);
                String assemblyTimeValue = prefsString.isEmpty() ? teamManagerInfo.assemblyTime : prefsString;
                MyAssemblyTime myAssemblyTime = new MyAssemblyTime(icon,
                        completed,
                        label,
                        status,
                        assemblyTimeValue,
                        programItemMatch.match.matchDateTime);
                ArrayList<MyAssemblyTime> assemblyTimeArrayList = new ArrayList<>();
                assemblyTimeArrayList.add(myAssemblyTime);

                tempSections.add(new AdapterSection<>(assemblyTimeArrayList));

                adGroupSize++;
            }

            setAds(AdvertisingContext.INSTANCE.adCellsForMatchMyTeamTab(adGroupSize));

            // Players are ordered by comparePresenceStatus. Stream sorting is stable on a list, so
            // attendees that compare equal keep their order from the overview.
            List<MatchTeamTaskOverview.TeamPersonAttendee> playersList =
                    teamTaskOverview.teamPersonAttendeeList
                            .stream()
                            .filter(this::isPlayerAttendee)
                            .sorted(MatchTeamTaskOverview.TeamPersonAttendee::comparePresenceStatus)
                            .collect(Collectors.toList());

            ArrayList<MyTeamPlayer> myTeamPlayers = new ArrayList<>();
            for (MatchTeamTaskOverview.TeamPersonAttendee teamPersonAttendee : playersList) {
                myTeamPlayers.add(new MyTeamPlayer(teamPersonAttendee));
            }

            tempSections.add(new AdapterSection<>(getString(R.string.match_presence_players_allcaps), myTeamPlayers, false));

            // Staff are everyone whose isPlayer is false, ordered the same way as the players.
            List<MatchTeamTaskOverview.TeamPersonAttendee> staffList =
                    teamTaskOverview.teamPersonAttendeeList
                            .stream()
                            .filter(this::isStaffAttendee)
                            .sorted(MatchTeamTaskOverview.TeamPersonAttendee::comparePresenceStatus)
                            .collect(Collectors.toList());

            ArrayList<MyTeamStaff> myTeamStaff = new ArrayList<>();
            for (MatchTeamTaskOverview.TeamPersonAttendee teamPersonAttendee : staffList) {
                myTeamStaff.add(new MyTeamStaff(teamPersonAttendee));
            }

            tempSections.add(new AdapterSection<>(getString(R.string.match_presence_staff_allcaps), myTeamStaff, false));

            // Replaces all earlier sections with the freshly built list.
            setSections(tempSections);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder _holder, Object item) {
            // Every content row is bound through bindContentItem, which picks the model from the
            // item's runtime type.
            bindContentItem((ItemViewHolder) _holder, (MyTeamBase) item);
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder) {
            // Binding happens while holding the overview's monitor, the same lock that
            // onPresenceToggle takes, so the header is not read while a toggle is running.
            synchronized (teamTaskOverview) {
                bindShareAndChangeButtons(holder);
                bindPresenceWarning(holder);
                bindCurrentUserStatus(holder);
            }

            // Only when Config.isVoetbalnlApp() is true are the sponsor separator and image made
            // visible.
            if (Config.isVoetbalnlApp()) {
                holder.itemView.findViewById(R.id.separator_sponsor).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.image_sponsor).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public ItemViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return null;
        }

        /**
         * Each item type gets its own model. Tasks and the assembly time also get click handlers
         * that depend on the item's data.
         */
        public void bindContentItem(ItemViewHolder holder, MyTeamBase item) {
            if (item instanceof MyTeamTask) {
                MyTeamTask teamTask = (MyTeamTask) item;
                MatchTeamTaskOverview.TaskInfo task = teamTask.getTaskInfo();

                MatchDetailsMyTeamTaskModel myTeamTaskModel = new MatchDetailsMyTeamTaskModel(holder.itemView.getContext(),
                        teamTaskOverview,
                        task);

                holder.fillWith(myTeamTaskModel);
                //click
                if (task.action == null || TextUtils.isEmpty(task.action.url)) {
                    // A task with no action or an empty url opens the assign dialog. A url with
                    // actionAllowed exactly TRUE opens the link instead. In all other cases the
                    // listener is removed, so a recycled row does not keep a handler from an
                    // earlier item.
                    holder.itemView.setOnClickListener(view1 -> openAssignTask(task, view1));
                } else if (task.action.url != null && Boolean.TRUE.equals(task.action.actionAllowed)) {
                    holder.itemView.setOnClickListener(view1 -> openShareLink(task, view1));
                } else {
                    holder.itemView.setOnClickListener(null);
                }

            } else if (item instanceof MyAssemblyTime) {
                MyAssemblyTime assemblyTimeItem = (MyAssemblyTime) item;

                holder.fillWith(assemblyTimeItem);

                // Only the included time picker area opens the picker, not the whole row.
                View viewLayoutTimePickerInclude = holder.itemView.findViewById(R.id.include_layout_time_picker);
                viewLayoutTimePickerInclude.setOnClickListener(view -> showTimePicker(assemblyTimeItem, view));
            } else if (item instanceof MyTeamPlayer) {
                // Players and staff share one model type and differ only in which getter supplies
                // the attendee.
                holder.fillWith(createPlayerModel(teamTaskOverview, ((MyTeamPlayer) item).getTeamPearsonAttendeePlayer(), isScrolling()));
            } else if (item instanceof MyTeamStaff) {
                holder.fillWith(createPlayerModel(teamTaskOverview, ((MyTeamStaff) item).getTeamPearsonAttendeeStaff(), isScrolling()));
            }
        }

        public final void openShareLink(MatchTeamTaskOverview.TaskInfo task, View view) {
            // Parses the task's url into an intent built by ShareUtil and starts it from this
            // fragment.
            startActivity(ShareUtil.externalAppDeepLinkIntent(Uri.parse(task.action.url)));
        }

        public final void openAssignTask(MatchTeamTaskOverview.TaskInfo task, View view) {
            // The dialog gets the parent fragment's tag, together with the overview, the match
            // item and the perspective.
            assignTaskDialog = AssignTaskDialogFragment.newInstance(
                    task, teamTaskOverview, programItemMatch, userChildPerspective, requireParentFragment().getTag()
            );

            assignTaskDialog.show(getParentFragmentManager(), assignTaskDialog.getTag());
            // Stored after showing, so the next flagged refresh can tell the dialog which task to
            // update.
            teamTaskId = task.teamTaskId;
        }

        public final void onShareClick(View view) {
            // Posts showShareDialog to the UI thread of the hosting activity.
            requireActivity().runOnUiThread(this::showShareDialog);
        }

        public final void showShareDialog() {
            // Without a match item, as under a MatchResultFragment parent, nothing happens when
            // share is clicked.
            if (programItemMatch != null) {
                MatchDetailsShareAttendanceDialogFragment dialogFragmentToShare = MatchDetailsShareAttendanceDialogFragment.newInstance(programItemMatch, teamTaskOverview);
                dialogFragmentToShare.show(requireActivity().getSupportFragmentManager(), dialogFragmentToShare.getTag());
            }
        }

        /**
         * Opens a time dialog whose 24-hour mode follows the device setting. A stored time is read
         * as two-digit hours at characters 0-1 and minutes at 3-4, so "18:45" sets 18 and 45. With
         * no stored time but a match item, the picker starts at the Calendar that
         * DateUtil.minusHour returns for the match time and 1. Without either, the picker keeps
         * its own initial time.
         */
        public final void showTimePicker(MyAssemblyTime myAssemblyTime, View view) {
            View timePickerDialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_time, null, false);
            TimePicker timePicker = timePickerDialogView.findViewById(R.id.timepicker);
            TextView timePickerTitle = timePickerDialogView.findViewById(R.id.timePickerTitle);
            timePickerTitle.setVisibility(View.VISIBLE);
            timePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
            if (myAssemblyTime.getAssemblyTime() != null && !myAssemblyTime.getAssemblyTime().isEmpty()) {
                int hours = Integer.parseInt(myAssemblyTime.getAssemblyTime().substring(0, 2));
                int minutes = Integer.parseInt(myAssemblyTime.getAssemblyTime().substring(3, 5));

                timePicker.setHour(hours);
                timePicker.setMinute(minutes);
            } else if (programItemMatch != null) {
                Calendar defaultAssemblyTime = DateUtil.minusHour(programItemMatch.match.matchDateTime, 1);

                timePicker.setHour(defaultAssemblyTime.get(Calendar.HOUR_OF_DAY));
                timePicker.setMinute(defaultAssemblyTime.get(Calendar.MINUTE));
            }

            new AlertDialog.Builder(requireContext())
                    .setView(timePickerDialogView)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, (dialog, which) -> onTimePicked(timePicker, dialog, which))
                    .create()
                    .show();
        }

        public final void onTimePicked(final TimePicker timePicker, DialogInterface dialog, int which) {
            // The picked hour and minute are formatted by DateUtil.toNavajoClockTime into the
            // string that save sends and stores.
            String assemblyTime = DateUtil.toNavajoClockTime(timePicker.getHour(), timePicker.getMinute());

            // When the manager info never loaded there is nothing to update, so the picked time is
            // dropped.
            if (teamManagerInfo != null) {
                save(assemblyTime);
            }
        }

        /**
         * The share button shows only when hasPresenceShareOption is exactly TRUE (null counts as
         * no) and the feature toggle is on. The change button shows only for team admins and opens
         * the presence list. When both buttons are visible, the change button gets a 16dp end
         * margin.
         */
        public final void bindShareAndChangeButtons(HeaderViewHolder holder) {
            View shareButton = holder.itemView.findViewById(R.id.buttonShare);
            shareButton.setOnClickListener(clickListener);
            boolean showShareButton = Boolean.TRUE.equals(teamTaskOverview.hasPresenceShareOption) && isShareEnabled();
            shareButton.setVisibility(showShareButton ? View.VISIBLE : View.GONE);

            ButtonComponent changeButton = holder.itemView.findViewById(R.id.buttonChange);
            changeButton.setVisibility(teamTaskOverview.isTeamAdmin() ? View.VISIBLE : View.GONE);
            changeButton.setOnClickListener(this::onPresenceListClick);

            if (changeButton.getVisibility() == View.VISIBLE && shareButton.getVisibility() == View.VISIBLE) {
                ((ViewGroup.MarginLayoutParams) changeButton.getLayoutParams()).setMarginEnd(getResources().getDimensionPixelSize(R.dimen.margin_16dp));
            }
        }

        public final void onPresenceListClick(View view) {
            // Posts openPresenceList to the activity's UI thread.
            requireActivity().runOnUiThread(this::openPresenceList);
        }

        public final void openPresenceList() {
            // The presence list gets the same perspective and ids this fragment uses.
            MatchPresenceListFragment matchPresenceListFragment =
                    MatchPresenceListFragment.newInstance(userChildPerspective, publicMatchId, publicTeamId);

            openFragment(matchPresenceListFragment);
        }

        /**
         * With no logged-in attendee the warning view is left as it was. Otherwise the text comes
         * from presenceWarningText, and the view is hidden when that text is null. A shown warning
         * gets a lock icon when presence is locked, otherwise a user icon.
         */
        public final void bindPresenceWarning(HeaderViewHolder holder) {
            MatchTeamTaskOverview.TeamPersonAttendee loggedInAttendee = teamTaskOverview.getLoggedInAttendee();
            if (loggedInAttendee == null) {
                return;
            }

            TextView warning = holder.itemView.findViewById(R.id.warning);

            String warningText = presenceWarningText(loggedInAttendee, teamTaskOverview.isPresenceLocked);
            if (warningText != null) {
                warning.setText(warningText);
                warning.setVisibility(View.VISIBLE);
            } else {
                warning.setVisibility(View.GONE);
            }

            if (warningText != null) {
                if (teamTaskOverview.isPresenceLocked) {
                    warning.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lock_large, 0, 0, 0);
                } else {
                    warning.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user, 0, 0, 0);
                }
            }
        }

        /**
         * The checks run in order. An admin with locked presence gets the admin lock text.
         * Otherwise a team-manager update yields the unlocked or locked variant, formatted with
         * the status text. Locked presence alone gives the plain lock text. Anything else returns
         * null. For example, a non-admin whose status RESERVE was set by the team manager while
         * unlocked gets the unlocked team-manager text containing the reserve label.
         */
        public final String presenceWarningText(MatchTeamTaskOverview.TeamPersonAttendee loggedInAttendee, Boolean PresenceLocked) {
            if (teamTaskOverview.isTeamAdmin() && PresenceLocked) {
                return getString(R.string.match_presence_transport_warning_for_teammanager_set_locked);
            }

            // The empty-presence text stays when the status is null or none of the three handled
            // values.
            String text = getString(R.string.match_presence_empty);
            if (loggedInAttendee.matchPresenceState.status != null) {
                switch (loggedInAttendee.matchPresenceState.status) {
                    case PRESENT:
                        text = getString(R.string.match_presence_present);
                        break;
                    case RESERVE:
                        text = getString(R.string.match_presence_reserve);
                        break;
                    case ABSENT:
                        text = getString(R.string.match_presence_absent);
                        break;
                }
            }
            if (!PresenceLocked && loggedInAttendee.matchPresenceState.updateBy == MatchPresenceStateEntity.UpdateBy.TEAMMANAGER) {
                return getString(R.string.match_presence_warning_teammanager_set_presence_unlocked, text);
            } else if (PresenceLocked && loggedInAttendee.matchPresenceState.updateBy == MatchPresenceStateEntity.UpdateBy.TEAMMANAGER) {
                return getString(R.string.match_presence_warning_teammanager_set_presence_locked, text);
            } else if (PresenceLocked) {
                return getString(R.string.match_presence_warning_locked);
            }

            return null;
        }

        /**
         * Two or more attendees belong to the signed-in user when the overview lists more than one
         * for them. With none, both containers keep their previous visibility. With one, the large
         * toggles are bound. With more, one small row is bound per attendee.
         */
        public final void bindCurrentUserStatus(HeaderViewHolder holder) {
            List<MatchTeamTaskOverview.TeamPersonAttendee> attendeesOfCurrentUser = teamTaskOverview.getCurrentUserList();

            if (attendeesOfCurrentUser.isEmpty()) {
                return;
            }

            final View singlePersonStatusView = holder.itemView.findViewById(R.id.container_single_person_status);
            final View multiplePersonStatusView = holder.itemView.findViewById(R.id.container_multiple_person_status);

            singlePersonStatusView.setVisibility(attendeesOfCurrentUser.size() == 1 ? View.VISIBLE : View.GONE);
            multiplePersonStatusView.setVisibility(attendeesOfCurrentUser.size() > 1 ? View.VISIBLE : View.GONE);

            if (attendeesOfCurrentUser.size() == 1) {
                bindSinglePersonStatus(holder);
            } else {
                bindMultiplePersonStatus(holder, attendeesOfCurrentUser);
            }
        }

        /**
         * Binds the large present, reserve and absent toggles for the single logged-in attendee.
         * The badge counts are set even when no logged-in attendee is found; the listeners, icons
         * and lock state are set only when one is. The toggle matching the attendee's status gets
         * the filled icon, white tint, filled circle and coloured text. The other two get outlined
         * versions and secondary text.
         */
        public final void bindSinglePersonStatus(HeaderViewHolder holder) {
            View statusView = holder.itemView.findViewById(R.id.container_single_person_status);

            ToggleButtonComponent presentToggleButton = statusView.findViewById(R.id.toggle_button_present);
            ToggleButtonComponent reserveToggleButton = statusView.findViewById(R.id.toggle_button_reserve);
            ToggleButtonComponent absentToggleButton = statusView.findViewById(R.id.toggle_button_absent);

            ImageView presentImageView = presentToggleButton.findViewById(R.id.imageview_toggle_button);
            ImageView reserveImageView = reserveToggleButton.findViewById(R.id.imageview_toggle_button);
            ImageView absentImageView = absentToggleButton.findViewById(R.id.imageview_toggle_button);

            FrameLayout presentImageViewFrame = presentToggleButton.findViewById(R.id.frame_toggle_container);
            FrameLayout reserveImageViewFrame = reserveToggleButton.findViewById(R.id.frame_toggle_container);
            FrameLayout absentImageViewFrame = absentToggleButton.findViewById(R.id.frame_toggle_container);

            List<MatchTeamTaskOverview.TeamPersonAttendee> attendeePersonList = teamTaskOverview.teamPersonAttendeeList;

            // The counts cover the whole team list, not just the user. For example, five present,
            // two reserve and one absent give badges "5", "2" and "1". Attendees with any other
            // status are counted in none of them.
            long presentCount = attendeePersonList.stream().filter(this::isLoggedInPresent).count();
            long reservedCount = attendeePersonList.stream().filter(this::isLoggedInReserve).count();
            long absentCount = attendeePersonList.stream().filter(this::isLoggedInAbsent).count();

            presentToggleButton.setToggleButtonTextBadgeCount(String.valueOf(presentCount));
            reserveToggleButton.setToggleButtonTextBadgeCount(String.valueOf(reservedCount));
            absentToggleButton.setToggleButtonTextBadgeCount(String.valueOf(absentCount));

            MatchTeamTaskOverview.TeamPersonAttendee loggedInAttendee = teamTaskOverview.getLoggedInAttendee();
            if (loggedInAttendee == null) {
                return;
            }
            presentToggleButton.setOnClickListener(v -> onLoggedInPresentClick(loggedInAttendee, v));
            reserveToggleButton.setOnClickListener(v -> onLoggedInReserveClick(loggedInAttendee, v));
            absentToggleButton.setOnClickListener(v -> onLoggedInAbsentClick(loggedInAttendee, v));

            presentImageView.setImageResource(loggedInAttendee.matchPresenceState.status == MatchPresenceStateEntity.Status.PRESENT ? R.drawable.presence_present_light : R.drawable.presence_present_positive_color);
            presentImageView.setImageTintList(AppCompatResources.getColorStateList(requireContext(), loggedInAttendee.matchPresenceState.status == MatchPresenceStateEntity.Status.PRESENT ? R.color.white : R.color.valid));
            presentImageViewFrame.setBackgroundResource(loggedInAttendee.matchPresenceState.status == MatchPresenceStateEntity.Status.PRESENT ? R.drawable.circle_valid : R.drawable.circle_valid_border);
            presentToggleButton.setToggleButtonTextColor(loggedInAttendee.matchPresenceState.status == MatchPresenceStateEntity.Status.PRESENT ? R.color.valid : R.color.text_secondary);

            reserveImageView.setImageResource(loggedInAttendee.matchPresenceState.status == MatchPresenceStateEntity.Status.RESERVE ? R.drawable.presence_reserve_light : R.drawable.ic_twist);
            reserveImageView.setImageTintList(AppCompatResources.getColorStateList(requireContext(), loggedInAttendee.matchPresenceState.status == MatchPresenceStateEntity.Status.RESERVE ? R.color.white : R.color.alert));
            reserveImageViewFrame.setBackgroundResource(loggedInAttendee.matchPresenceState.status == MatchPresenceStateEntity.Status.RESERVE ? R.drawable.circle_alert : R.drawable.circle_alert_border);
            reserveToggleButton.setToggleButtonTextColor(loggedInAttendee.matchPresenceState.status == MatchPresenceStateEntity.Status.RESERVE ? R.color.alert : R.color.text_secondary);

            absentImageView.setImageResource(loggedInAttendee.matchPresenceState.status == MatchPresenceStateEntity.Status.ABSENT ? R.drawable.presence_absent_light : R.drawable.presence_absent_negative_color);
            absentImageView.setImageTintList(AppCompatResources.getColorStateList(requireContext(), loggedInAttendee.matchPresenceState.status == MatchPresenceStateEntity.Status.ABSENT ? R.color.white : R.color.invalid));
            absentImageViewFrame.setBackgroundResource(loggedInAttendee.matchPresenceState.status == MatchPresenceStateEntity.Status.ABSENT ? R.drawable.circle_invalid : R.drawable.circle_invalid_border);
            absentToggleButton.setToggleButtonTextColor(loggedInAttendee.matchPresenceState.status == MatchPresenceStateEntity.Status.ABSENT ? R.color.invalid : R.color.text_secondary);

            // When presence is locked, all three toggles become disabled, and only the one
            // matching the current status is shown as selected. When unlocked, this method does
            // not set a toggle state.
            if (teamTaskOverview.isPresenceLocked) {
                presentToggleButton.setToggleButtonState(loggedInAttendee.matchPresenceState.status == MatchPresenceStateEntity.Status.PRESENT ? ToggleButtonState.SELECTED_DISABLED : ToggleButtonState.UNSELECTED_DISABLED);
                reserveToggleButton.setToggleButtonState(loggedInAttendee.matchPresenceState.status == MatchPresenceStateEntity.Status.RESERVE ? ToggleButtonState.SELECTED_DISABLED : ToggleButtonState.UNSELECTED_DISABLED);
                absentToggleButton.setToggleButtonState(loggedInAttendee.matchPresenceState.status == MatchPresenceStateEntity.Status.ABSENT ? ToggleButtonState.SELECTED_DISABLED : ToggleButtonState.UNSELECTED_DISABLED);
            }
        }

        /**
         * isLoggedInPresent, isLoggedInReserve and isLoggedInAbsent test one attendee's status.
         * They are used as stream filters for the large toggles' badge counts.
         */
        public boolean isLoggedInPresent(MatchTeamTaskOverview.TeamPersonAttendee attendee) {
            return attendee.matchPresenceState.status == MatchPresenceStateEntity.Status.PRESENT;
        }

        public boolean isLoggedInReserve(MatchTeamTaskOverview.TeamPersonAttendee attendee) {
            return attendee.matchPresenceState.status == MatchPresenceStateEntity.Status.RESERVE;
        }

        public boolean isLoggedInAbsent(MatchTeamTaskOverview.TeamPersonAttendee attendee) {
            return attendee.matchPresenceState.status == MatchPresenceStateEntity.Status.ABSENT;
        }

        /**
         * All three handlers call onPresenceToggle. The chosen status comes from the clicked
         * view's id, not from which handler ran.
         */
        public final void onLoggedInPresentClick(MatchTeamTaskOverview.TeamPersonAttendee attendee, View view) {
            onPresenceToggle(attendee, view);
        }

        public final void onLoggedInReserveClick(MatchTeamTaskOverview.TeamPersonAttendee attendee, View view) {
            onPresenceToggle(attendee, view);
        }

        public final void onLoggedInAbsentClick(MatchTeamTaskOverview.TeamPersonAttendee attendee, View view) {
            onPresenceToggle(attendee, view);
        }

        /**
         * isAbsent, isReserve and isPresent perform the same status tests for the small toggles in
         * bindMultiplePersonStatus.
         */
        public boolean isAbsent(MatchTeamTaskOverview.TeamPersonAttendee attendee) {
            return attendee.matchPresenceState.status == MatchPresenceStateEntity.Status.ABSENT;
        }

        public boolean isReserve(MatchTeamTaskOverview.TeamPersonAttendee attendee) {
            return attendee.matchPresenceState.status == MatchPresenceStateEntity.Status.RESERVE;
        }

        public boolean isPresent(MatchTeamTaskOverview.TeamPersonAttendee attendee) {
            return attendee.matchPresenceState.status == MatchPresenceStateEntity.Status.PRESENT;
        }

        /**
         * Clears the container first, so rebinding never stacks rows. For each attendee of the
         * user, one row is inflated with photo, full name, a presence subtitle hidden when empty,
         * small toggles bound to that attendee, and a separator after it.
         */
        public final void bindMultiplePersonStatus(HeaderViewHolder holder, List<MatchTeamTaskOverview.TeamPersonAttendee> attendeesOfCurrentUser) {
            LinearLayout linearLayout = holder.itemView.findViewById(R.id.container_multiple_person_status);
            linearLayout.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(requireContext());

            for (MatchTeamTaskOverview.TeamPersonAttendee attendee : attendeesOfCurrentUser) {
                View linearLayoutMultipleWrapper = inflater.inflate(R.layout.match_details_my_team_multiple_person_status, linearLayout, false);

                new ImageViewHolder(linearLayoutMultipleWrapper.findViewById(R.id.image))
                        .fillWith(new PersonImageViewModel(null, attendee.photo, false));

                TextView person = linearLayoutMultipleWrapper.findViewById(R.id.text_name);
                person.setText(attendee.getFullName(false));

                String subtitle = attendee.getPresenceStatusText(requireContext());
                TextView presenceState = linearLayoutMultipleWrapper.findViewById(R.id.text_subtitle);
                presenceState.setText(subtitle);
                linearLayoutMultipleWrapper.findViewById(R.id.text_subtitle).setVisibility(subtitle.isEmpty() ? View.GONE : View.VISIBLE);

                View statusView = linearLayoutMultipleWrapper.findViewById(R.id.include_container_presence_status);
                ToggleButtonComponentSmall presentToggleButton = statusView.findViewById(R.id.toggle_button_present);
                ToggleButtonComponentSmall reserveToggleButton = statusView.findViewById(R.id.toggle_button_reserve);
                ToggleButtonComponentSmall absentToggleButton = statusView.findViewById(R.id.toggle_button_absent);

                presentToggleButton.setOnClickListener(v -> onPresentClick(attendee, v));
                reserveToggleButton.setOnClickListener(v -> onReserveClick(attendee, v));
                absentToggleButton.setOnClickListener(v -> onAbsentClick(attendee, v));

                ImageView presentImageView = presentToggleButton.findViewById(R.id.imageview_toggle_button);
                ImageView reserveImageView = reserveToggleButton.findViewById(R.id.imageview_toggle_button);
                ImageView absentImageView = absentToggleButton.findViewById(R.id.imageview_toggle_button);

                FrameLayout presentImageViewFrame = presentToggleButton.findViewById(R.id.frame_toggle_container);
                FrameLayout reserveImageViewFrame = reserveToggleButton.findViewById(R.id.frame_toggle_container);
                FrameLayout absentImageViewFrame = absentToggleButton.findViewById(R.id.frame_toggle_container);

                List<MatchTeamTaskOverview.TeamPersonAttendee> attendeePersonList = teamTaskOverview.teamPersonAttendeeList;

                // Every row shows the same team-wide counts, because they are taken from the full
                // attendee list and not from the row's attendee.
                long presentCount = attendeePersonList.stream().filter(this::isPresent).count();
                long reservedCount = attendeePersonList.stream().filter(this::isReserve).count();
                long absentCount = attendeePersonList.stream().filter(this::isAbsent).count();

                presentToggleButton.setToggleButtonTextBadgeCount(String.valueOf(presentCount));
                reserveToggleButton.setToggleButtonTextBadgeCount(String.valueOf(reservedCount));
                absentToggleButton.setToggleButtonTextBadgeCount(String.valueOf(absentCount));

                // Unlike the single-person toggles, the small toggles get no text colour change
                // for the selected status; only the icon, tint and frame change.
                presentImageView.setImageResource(attendee.matchPresenceState.status == MatchPresenceStateEntity.Status.PRESENT ? R.drawable.presence_present_light : R.drawable.presence_present_positive_color);
                presentImageView.setImageTintList(AppCompatResources.getColorStateList(requireContext(), attendee.matchPresenceState.status == MatchPresenceStateEntity.Status.PRESENT ? R.color.white : R.color.valid));
                presentImageViewFrame.setBackgroundResource(attendee.matchPresenceState.status == MatchPresenceStateEntity.Status.PRESENT ? R.drawable.circle_valid : R.drawable.circle_valid_border);

                reserveImageView.setImageResource(attendee.matchPresenceState.status == MatchPresenceStateEntity.Status.RESERVE ? R.drawable.presence_reserve_light : R.drawable.ic_twist);
                reserveImageView.setImageTintList(AppCompatResources.getColorStateList(requireContext(), attendee.matchPresenceState.status == MatchPresenceStateEntity.Status.RESERVE ? R.color.white : R.color.alert));
                reserveImageViewFrame.setBackgroundResource(attendee.matchPresenceState.status == MatchPresenceStateEntity.Status.RESERVE ? R.drawable.circle_alert : R.drawable.circle_alert_border);

                absentImageView.setImageResource(attendee.matchPresenceState.status == MatchPresenceStateEntity.Status.ABSENT ? R.drawable.presence_absent_light : R.drawable.presence_absent_negative_color);
                absentImageView.setImageTintList(AppCompatResources.getColorStateList(requireContext(), attendee.matchPresenceState.status == MatchPresenceStateEntity.Status.ABSENT ? R.color.white : R.color.invalid));
                absentImageViewFrame.setBackgroundResource(attendee.matchPresenceState.status == MatchPresenceStateEntity.Status.ABSENT ? R.drawable.circle_invalid : R.drawable.circle_invalid_border);

                // Same lock rule as the single-person toggles, applied with the small toggle state
                // values.
                if (teamTaskOverview.isPresenceLocked) {
                    presentToggleButton.setToggleButtonState(attendee.matchPresenceState.status == MatchPresenceStateEntity.Status.PRESENT ? ToggleButtonStateSmall.SELECTED_DISABLED : ToggleButtonStateSmall.UNSELECTED_DISABLED);
                    reserveToggleButton.setToggleButtonState(attendee.matchPresenceState.status == MatchPresenceStateEntity.Status.RESERVE ? ToggleButtonStateSmall.SELECTED_DISABLED : ToggleButtonStateSmall.UNSELECTED_DISABLED);
                    absentToggleButton.setToggleButtonState(attendee.matchPresenceState.status == MatchPresenceStateEntity.Status.ABSENT ? ToggleButtonStateSmall.SELECTED_DISABLED : ToggleButtonStateSmall.UNSELECTED_DISABLED);
                }

                linearLayout.addView(linearLayoutMultipleWrapper);
                // The separator is inflated using the row for layout parameters but added to the
                // container, right after its row.
                linearLayout.addView(inflater.inflate(R.layout.separator, (ViewGroup) linearLayoutMultipleWrapper, false));
            }
        }

        public final void onPresentClick(MatchTeamTaskOverview.TeamPersonAttendee attendee, View view) {
            onPresenceToggle(attendee, view);
        }

        public final void onReserveClick(MatchTeamTaskOverview.TeamPersonAttendee attendee, View view) {
            onPresenceToggle(attendee, view);
        }

        public final void onAbsentClick(MatchTeamTaskOverview.TeamPersonAttendee attendee, View view) {
            onPresenceToggle(attendee, view);
        }

        /**
         * Runs while holding the overview's monitor, shared with header binding. The clicked
         * view's id picks the status. An id other than the three toggles leaves the status null,
         * and it is passed on as is. The presence flow then receives the ids, the overview, the
         * attendee and that status, and executes against this fragment.
         */
        public final void onPresenceToggle(MatchTeamTaskOverview.TeamPersonAttendee attendee, View view) {
            synchronized (teamTaskOverview) {
                if (teamTaskOverview == null) return;

                MatchPresenceStateEntity.Status presenceState = null;

                switch (view.getId()) {
                    case R.id.toggle_button_present:
                        presenceState = MatchPresenceStateEntity.Status.PRESENT;
                        break;
                    case R.id.toggle_button_reserve:
                        presenceState = MatchPresenceStateEntity.Status.RESERVE;
                        break;
                    case R.id.toggle_button_absent:
                        presenceState = MatchPresenceStateEntity.Status.ABSENT;
                        break;
                }

                MatchPresenceFlowMyTeam matchPresenceFlowMyTeam =
                        new MatchPresenceFlowMyTeam(publicMatchId, publicTeamId, teamTaskOverview, attendee, presenceState);

                matchPresenceFlowMyTeam.execute(MatchDetailsMyTeamFragment.this);
            }
        }
    }

    /**
     * Static accessors and setters that read or write this fragment's fields, or call its private
     * methods, for code that only holds a fragment reference.
     */
    public static AssemblyTimeSyncViewModel getAssemblyTimeSyncViewModel(MatchDetailsMyTeamFragment matchDetailsMyTeamFragment) {
        return matchDetailsMyTeamFragment.assemblyTimeSyncViewModel;
    }

    public static AssignTaskDialogFragment getAssignTaskDialog(MatchDetailsMyTeamFragment matchDetailsMyTeamFragment) {
        return matchDetailsMyTeamFragment.assignTaskDialog;
    }

    public static UserChildPerspective getUserChildPerspective(MatchDetailsMyTeamFragment matchDetailsMyTeamFragment) {
        return matchDetailsMyTeamFragment.userChildPerspective;
    }

    public static void setAssignTaskDialog(MatchDetailsMyTeamFragment matchDetailsMyTeamFragment, AssignTaskDialogFragment assignTaskDialogFragment) {
        matchDetailsMyTeamFragment.assignTaskDialog = assignTaskDialogFragment;
    }

    public static ProgramItemMatch getProgramItemMatch(MatchDetailsMyTeamFragment matchDetailsMyTeamFragment) {
        return matchDetailsMyTeamFragment.programItemMatch;
    }

    public static void setTeamTaskOverview(MatchDetailsMyTeamFragment matchDetailsMyTeamFragment, MatchTeamTaskOverview teamTaskOverview) {
        matchDetailsMyTeamFragment.teamTaskOverview = teamTaskOverview;
    }

    public static String getPublicTeamId(MatchDetailsMyTeamFragment matchDetailsMyTeamFragment) {
        return matchDetailsMyTeamFragment.publicTeamId;
    }

    /**
     * Calls updateUI, which rebuilds every section and scrolls to the top. teamTaskOverview must
     * already be set.
     */
    public static void refreshAdapter(MatchDetailsMyTeamFragment matchDetailsMyTeamFragment) {
        matchDetailsMyTeamFragment.updateUI();
    }

    public static String getPublicMatchId(MatchDetailsMyTeamFragment matchDetailsMyTeamFragment) {
        return matchDetailsMyTeamFragment.publicMatchId;
    }

    public static MatchTeamTaskOverview getTeamTaskOverview(MatchDetailsMyTeamFragment matchDetailsMyTeamFragment) {
        return matchDetailsMyTeamFragment.teamTaskOverview;
    }

    public static MatchTeamManagerInfo getTeamManagerInfo(MatchDetailsMyTeamFragment matchDetailsMyTeamFragment) {
        return matchDetailsMyTeamFragment.teamManagerInfo;
    }

    public static void setTeamManagerInfo(MatchDetailsMyTeamFragment matchDetailsMyTeamFragment, MatchTeamManagerInfo teamManagerInfo) {
        matchDetailsMyTeamFragment.teamManagerInfo = teamManagerInfo;
    }

    public static String getSelectedTeamTaskId(MatchDetailsMyTeamFragment matchDetailsMyTeamFragment) {
        return matchDetailsMyTeamFragment.teamTaskId;
    }

    /**
     * Calls save, which needs a non-null teamManagerInfo and shows a progress dialog until the
     * server responds.
     */
    public static void saveAssemblyTime(MatchDetailsMyTeamFragment matchDetailsMyTeamFragment, String assemblyTime) {
        matchDetailsMyTeamFragment.save(assemblyTime);
    }

    /**
     * Calls reloadData, which clears the cached program and overview responses and starts a
     * user-action refresh.
     */
    public static void reloadFromBroadcast(MatchDetailsMyTeamFragment matchDetailsMyTeamFragment, Context context) {
        matchDetailsMyTeamFragment.reloadData(context);
    }

    /**
     * Replaces the id of the task that the next flagged refresh will pass to the assign dialog.
     */
    public static void setTeamTaskId(MatchDetailsMyTeamFragment matchDetailsMyTeamFragment, String itemId) {
        matchDetailsMyTeamFragment.teamTaskId = itemId;
    }

}
