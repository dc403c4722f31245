/*
 * Drives live match entry: taps on the console and the two team panes build MatchEvent records in
 * eventsForm, and each tap fills in the event type, the person or the time of the selected events
 * until they are complete. After every change updateFragments re-sorts the events, refreshes the
 * three panes, debounces a live update to the server and queues a local file backup on a
 * background thread. Scoreboard and connection broadcasts supply the clock values that
 * applyClockToEvent stamps onto new events. At startup a LoadChoiceThread chooses between local
 * save files and the server data before any backup is written. Leaving goes through a save dialog,
 * or through saveAndFinalize to the finalize screen.
 */
package com.priverix.sportlinked.matchform.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.logic.MatchEvents;
import com.priverix.sportlinked.match.logic.MatchPeriod;
import com.priverix.sportlinked.match.service.MatchLiveStatusService;
import com.priverix.sportlinked.matchform.FinalizeMatchFragment;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormLiveUpdate;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersons;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.priverix.sportlinked.matchform.service.MatchFormLiveUpdateService;
import com.priverix.sportlinked.matchform.service.MatchFormMatchEventsFormService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCaller;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.team.datamodel.TeamPersonEntity;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BackPressBeforeCloseHandler;
import com.priverix.sportlinked.util.ui.BaseViewPager2Adapter;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.uber.autodispose.SingleSubscribeProxy;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the hooks of BaseLiveFragment and BackPressBeforeCloseHandler; its fields are public
 * so LoadChoiceThread and LocalLoadThread can read and set them.
 */
public class LiveInputFragment extends BaseLiveFragment implements BackPressBeforeCloseHandler {

    /**
     * Debounce window in milliseconds: updateFragments reschedules the push on every call, so a
     * burst of edits sends one live update five seconds after the last edit.
     */
    public static final long LIVE_UPDATE_DELAY = 5_000L;
    /**
     * Events that the next type, person or time tap applies to; they are the same objects held in
     * the events form list, so edits land there directly.
     */
    public final List<MatchEvent> selectedEvents = new ArrayList<>();
    public final ArrayList<Fragment> pagerFragments = new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the fragment and used only for the delayed
     * live-update push.
     */
    public final Handler refreshHandler = new Handler();
    public MatchFormTeamPersonsForm homeForm;
    public MatchFormTeamPersonsForm awayForm;
    public MatchFormMatchEventsForm eventsForm;
    /**
     * When false and events are selected, the set* methods write into every selected event; when
     * true they may start a new event instead, see setMatchEvent.
     */
    public boolean automaticSelection = false;
    public MatchFormInfo matchInfo;
    /**
     * Scoreboard link state taken from the connection broadcast; applyClockToEvent stamps clock
     * values only while this is true.
     */
    public boolean connected = false;
    /**
     * Read from the "demo" argument; it suppresses every live update and makes back leave without
     * the save dialog.
     */
    public boolean demo = false;
    /**
     * Last scoreboard bundle that passed isValidState; null until the first valid one arrives.
     */
    public Bundle scoreboardState = null;
    public LiveTeamFragment homeTeamFragment;
    public LiveTeamFragment awayTeamFragment;
    public LiveInputConsoleFragment consoleFragment;
    /**
     * Runs on the localBackup HandlerThread started in onCreate, which keeps file writes off the
     * UI thread; its looper is quit in onDestroy.
     */
    public Handler backupHandler;
    /**
     * Created lazily and shared by loadFromFiles and saveToFiles; whichever runs first decides
     * whether it is the plain instance or the lenient one.
     */
    public Gson gson;

    /**
     * Reads "isConnected", which is false when absent, and mirrors it into the console's automatic
     * mode and connection indicator; broadcasts are ignored once the fragment has no activity.
     */
    public final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            activity.runOnUiThread(() -> handleConnection(intent));
        }

        private void handleConnection(Intent intent) {
            if (intent != null && intent.getExtras() != null) {
                connected = intent.getExtras().getBoolean("isConnected", false);
                consoleFragment.setAutomatic(connected);
                consoleFragment.showConnectionState(connected);
            }
        }
    };

    /**
     * True when the layout has no pager view, meaning the three panes sit side by side; it also
     * decides whether the activity's side panes are hidden and later restored.
     */
    public boolean singlePaneLayout = false;

    /**
     * Accepts a scoreboard bundle only if isValidState passes, so a partial broadcast leaves the
     * previous state in place.
     */
    public final BroadcastReceiver scoreboardReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                // Tracing the last check: with "isDescending" absent the two reads give false and
                // true, so the result is false || false = false. Stored as true, it returns true
                // at once. Stored as false, it gives false || true = true. Only the key's presence
                // is tested, not the direction.
                boolean isValidState(Bundle state) {
                    if (state == null || state.isEmpty()) {
                        return false;
                    }
                    String[] needed = new String[]{"homeScore", "awayScore", "period", "clockHours", "clockMinutes", "clockSeconds"};

                    for (String s : needed) {
                        // A missing int key yields the -1 default, so a key that is absent or
                        // negative fails the check.
                        if (state.getInt(s, -1) < 0) {
                            return false;
                        }
                    }
                    // the clock direction has to be present as well
                    return state.getBoolean("isDescending", false) || !state.getBoolean("isDescending", true);
                }

                @Override
                public void run() {
                    // Stored only after validation, so applyClockToEvent sees the same state that
                    // was forwarded to the console.
                    Bundle state = intent.getExtras();
                    if (!isValidState(state)) {
                        return;
                    }
                    scoreboardState = state;
                    consoleFragment.updateScoreboard(state);
                }
            });
        }
    };

    /**
     * Stays false until the load choice is resolved, so flushSaveIfPending cannot overwrite local
     * save files before the user has chosen whether to load them.
     */
    public boolean savePending = false;

    /**
     * Negative button of the back dialog: leaves at once without sending a live update first.
     */
    private void leaveWithoutSaving(DialogInterface dialogInterface, int i) {
        forceBack();
    }

    /**
     * Positive button of the back dialog: pushes the current events as a live update behind a
     * progress dialog, which the forwarded onBeforeCallback dismisses; onDone does nothing
     * further.
     */
    private void saveAndLeave(DialogInterface dialogInterface, int i) {
        ProgressDialog progress = new ProgressDialog(getContext());
        progress.setMessage(getString(R.string.saving));
        progress.setCancelable(true);
        progress.show();
        sendLiveUpdate(new BaseObserver() {

            @Override
            public Context getContextForObserver() {
                return LiveInputFragment.this.getContext();
            }

            @Override
            public void onBeforeCallback() {
                progress.dismiss();
            }

            @Override
            public void onDone(Object result) {

            }
        });
    }

    /**
     * Restores the activity chrome hidden for live entry, then opens FinalizeMatchFragment with a
     * copy of this fragment's arguments plus matchStarted and the current events form.
     */
    private void showFinalizeMatch() {
        if(singlePaneLayout) {
            requireActivity().findViewById(R.id.content_container_2).setVisibility(View.VISIBLE);
            requireActivity().findViewById(R.id.fragment_seperator).setVisibility(View.VISIBLE);
            requireActivity().findViewById(R.id.fragment_seperator_menu).setVisibility(View.VISIBLE);
            requireActivity().findViewById(R.id.left_drawer).setVisibility(View.VISIBLE);
        }
        requireActivity().findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        Fragment fragment = new FinalizeMatchFragment();
        Bundle args = new Bundle(getArguments());
        args.putBoolean("matchStarted", true);
        args.putAll(ArgsUtil.asBundle(eventsForm, MatchFormMatchEventsForm.class));
        fragment.setArguments(args);
        openFragment(fragment);
    }

    /**
     * All three save files must exist. Each name is the form's publicMatchId followed by -home,
     * -away or -events and .save, in the app's private files directory. Called from
     * LoadChoiceThread off the UI thread.
     */
    public final boolean hasSavedFiles() {
        return new File(requireContext().getFilesDir(), homeForm.publicMatchId + "-home.save").exists()
                && new File(requireContext().getFilesDir(), awayForm.publicMatchId + "-away.save").exists()
                && new File(requireContext().getFilesDir(), eventsForm.publicMatchId + "-events.save").exists();
    }

    private void scrollToEnd() {
        consoleFragment.scrollToEnd();

    }

    /**
     * Starts the background check for local save files; the thread posts its outcome back to the
     * UI thread.
     */
    public final void startLoadCheck() {
        new LoadChoiceThread(this).start();
    }

    @Override
    public boolean allowsBasePlayers() {
        return matchInfo.details.classAttributes.allowsBasePlayers;
    }

    @Override
    public int getScore(boolean home) {
        // Uses the live scoring of the events form, while saveAndFinalize stores the results of
        // computeScore and computeScoreExtraTime.
        return eventsForm.matchFormMatchEvents.computeScoreLive(matchInfo, home);
    }

    @Override
    public Team getTeam(boolean home) {
        return home ? matchInfo.details.homeTeam : matchInfo.details.awayTeam;
    }

    @Override
    public String getFormattedTime(MatchEvent matchEvent) {
        // Events without a period show no time.
        if (matchEvent.periodId == null) {
            return "";
        }

        return getFormattedTime(matchEvent.offsetTimeAsInt(), getClock().getMaxTime());
    }

    /**
     * Treats offset as elapsed seconds and, on a descending clock, shows the time remaining.
     * Example: offset 90 with maxTime 480 shows 06:30 when counting down and 01:30 otherwise.
     */
    public String getFormattedTime(int offset, long maxTime) {
        long elapsed = offset;
        return DateUtils.formatElapsedTime(getClock().getCountDirection() ? maxTime - elapsed : elapsed);
    }

    /**
     * Orders by period first, using period indexes only when both events have a period. Within a
     * period, times holding ":" compare by seconds: KNZB puts the higher value first, NBB the
     * lower. Other times compare as whole minutes, and an offset of -1 sorts last.
     */
    private int compareEvents(MatchEvent event1, MatchEvent event2) {
        int periodIndex1 = 0;

        // If either event lacks a period, the periods count as equal and the time rules below
        // decide.
        if (event1.periodId != null && event2.periodId != null) {
            periodIndex1 = matchInfo.getPeriodIndex(event1.periodId) - matchInfo.getPeriodIndex(event2.periodId);
        }
        if (periodIndex1 != 0) {
            return periodIndex1;
        }
        // Example: 45 s against 30 s returns -1, so the event at 45 s sorts first.
        if (Config.isKNZB() && ((event1.offsetTime != null && event1.offsetTime.contains(":")) || (event2.offsetTime != null && event2.offsetTime.contains(":")))) {
            int secs1 = event1.timeInSeconds();
            int secs2 = event2.timeInSeconds();

            if (secs1 == secs2) {
                return 0;
            }

            if (secs1 < secs2) {
                return 1;
            } else {
                return -1;
            }
        }
        // Here 30 s against 45 s returns -1, so the lower value sorts first.
        if (Config.isNBB() && ((event1.offsetTime != null && event1.offsetTime.contains(":")) || (event2.offsetTime != null && event2.offsetTime.contains(":")))) {
            int secs1 = event1.timeInSeconds();
            int secs2 = event2.timeInSeconds();

            if (secs1 == secs2) {
                return 0;
            }

            if (secs1 > secs2) {
                return 1;
            } else {
                return -1;
            }
        }
        // Fallback on whole offsets: two events at -1 compare equal, and -1 against 12 returns 1,
        // so the untimed event moves after the timed one.
        int mins1 = event1.offsetTimeAsInt();
        int mins2 = event2.offsetTimeAsInt();
        if (mins1 == mins2) {
            return 0;
        } else if (mins1 == -1) {
            return 1;
        } else if (mins2 == -1) {
            return -1;
        } else if (mins1 < mins2) {
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * Central refresh after any change, called on the UI thread; every set*, add and delete path
     * ends here.
     */
    public void updateFragments() {
        // sort these again, because actions may have changed the event time information
        getMatchEvents().matchEventList.sort(this::compareEvents);

        // Panes are refreshed after sorting so their lists show the new order.
        consoleFragment.updateUI();
        homeTeamFragment.updateUI();
        awayTeamFragment.updateUI();

        // make sure all other calls are canceled, and cue up new push update message
        refreshHandler.removeCallbacksAndMessages(null);
        refreshHandler.postDelayed(this::pushUpdate, LIVE_UPDATE_DELAY);
        // Queues a backup on the localBackup thread; it writes only once savePending is true, and
        // each call queues one more write of the full forms.
        backupHandler.post(this::flushSaveIfPending);
    }

    /**
     * Debounced push with no callback, so nothing here reacts to its result.
     */
    private void pushUpdate() {
        sendLiveUpdate(null);
    }

    /**
     * Runs on the backup thread and reads savePending, which is set on the UI thread.
     */
    private void flushSaveIfPending() {
        if (savePending) {
            saveToFiles();
        }
    }

    /**
     * Final save: stores regular and extra-time scores for both sides in the input form, creating
     * one if none exists, sends a live update with the complete events, then stores the whole
     * events form. On success it opens the finalize screen.
     */
    public void saveAndFinalize() {
        MatchFormMatchEventsForm.InputForm inputForm = eventsForm.inputForm;
        if (inputForm == null) {
            inputForm = new MatchFormMatchEventsForm.InputForm();
        }
        inputForm.homeScore = eventsForm.matchFormMatchEvents.computeScore(matchInfo, true);
        inputForm.homeScoreExtraTime = eventsForm.matchFormMatchEvents.computeScoreExtraTime(matchInfo, true);
        inputForm.awayScore = eventsForm.matchFormMatchEvents.computeScore(matchInfo, false);
        inputForm.awayScoreExtraTime = eventsForm.matchFormMatchEvents.computeScoreExtraTime(matchInfo, false);
        eventsForm.inputForm = inputForm;

        ProgressDialog progress = new ProgressDialog(getContext());
        progress.setMessage(getString(R.string.saving));
        progress.setCancelable(true);
        progress.show();

        // Incomplete events are left out of the live update only; the events form sent afterwards
        // still holds every event.
        List<MatchEvent> completeEvents = new ArrayList<>();
        for (MatchEvent ev : eventsForm.matchFormMatchEvents.matchEventList) {
            if (!ev.isIncomplete()) {
                completeEvents.add(ev);
            }
        }

        MatchFormLiveUpdate update = new MatchFormLiveUpdate
                (matchInfo.publicMatchId,
                        homeForm.matchFormTeamPersons,
                        awayForm.matchFormTeamPersons,
                        new MatchFormLiveUpdate.MatchFormMatchEvents(completeEvents),
                        new MatchFormLiveUpdate.Details());

        // Both calls are built up front, but flatMap subscribes the form call only after the live
        // update succeeds, so a failed live update skips storing the form.
        Single liveUpdate = HttpApiCallerFactory.entity(getContext(), false).create(MatchFormLiveUpdateService.class)
                .updateMatchFormLiveUpdate(update.publicMatchId, update);
        Single formUpdate = HttpApiCallerFactory.entity(getContext(), false).create(MatchFormMatchEventsFormService.class)
                .updateMatchFormMatchEventsForm(null, null, matchInfo.publicMatchId, eventsForm);

        // first push the live update, then store the events form
        ((SingleSubscribeProxy) liveUpdate
                .flatMap((Function<MatchFormLiveUpdate, SingleSource>) result -> formUpdate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter()))
                .subscribe(new BaseObserver() {

                    // Drops the cached MatchLiveStatusService response for this match id, adopts
                    // the form returned by the server, then navigates.
                    public void handleSaved(MatchFormMatchEventsForm form) {
                        HttpApiCaller.Configuration configuration = ConfigurationFactory.entity(LiveInputFragment.this.getContext());
                        HttpApiCallerFactory.clearCache(configuration, MatchLiveStatusService.class, new Object[]{matchInfo.publicMatchId});
                        eventsForm = form;
                        showFinalizeMatch();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return LiveInputFragment.this.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        progress.dismiss();
                    }

                    @Override
                    public void onDone(Object result) {
                        handleSaved((MatchFormMatchEventsForm) result);
                    }
                });
    }

    /**
     * Pushes the complete events and both lineups. In demo mode or when detached it does nothing,
     * and the callback is never called. Otherwise the callback gets onBeforeCallback before this
     * observer's own handling, and onDone with the server's MatchFormLiveUpdate.
     */
    public void sendLiveUpdate(BaseObserver callback) {
        if (demo) {
            return;
        }

        List<MatchEvent> allEvents = new ArrayList<>();
        for (MatchEvent ev : eventsForm.matchFormMatchEvents.matchEventList) {
            if (!ev.isIncomplete()) {
                allEvents.add(ev);
            }
        }

        MatchFormLiveUpdate update = new MatchFormLiveUpdate
                (matchInfo.publicMatchId,
                        homeForm.matchFormTeamPersons,
                        awayForm.matchFormTeamPersons,
                        new MatchFormLiveUpdate.MatchFormMatchEvents(allEvents),
                        new MatchFormLiveUpdate.Details());

        if (getContext() != null) {
            MatchFormLiveUpdateService service = HttpApiCallerFactory.entity(getContext(), false).create(MatchFormLiveUpdateService.class);
            service
                    .updateMatchFormLiveUpdate(update.publicMatchId, update)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(autoDisposeConverter())
                    .subscribe(new BaseObserver() {

                        @Override
                        public Context getContextForObserver() {
                            return LiveInputFragment.this.getContext();
                        }

                        @Override
                        public void onBeforeCallback() {
                            if (callback != null) {
                                callback.onBeforeCallback();
                            }
                            super.onBeforeCallback();
                        }

                        public void handleUpdated(MatchFormLiveUpdate result) {
                            if (callback != null) {
                                callback.onDone(result);
                            }
                        }

                        @Override
                        public void onDone(Object result) {
                            handleUpdated((MatchFormLiveUpdate) result);
                        }
                    });
        }
    }

    /**
     * Called from LocalLoadThread off the UI thread. The three files are parsed into locals first
     * and the fields are set only after all of them succeed, so a missing or broken file leaves
     * the current forms unchanged; any exception is swallowed. File names here use matchInfo's id.
     */
    public final void loadFromFiles() {
        try {
            if (gson == null) {
                gson = new Gson();
            }
            MatchFormTeamPersonsForm home;
            MatchFormTeamPersonsForm away;
            MatchFormMatchEventsForm events;
            try (FileReader reader = new FileReader(new File(requireContext().getFilesDir(), matchInfo.publicMatchId + "-home.save"))) {
                home = gson.fromJson(reader, MatchFormTeamPersonsForm.class);
            }
            try (FileReader reader = new FileReader(new File(requireContext().getFilesDir(), matchInfo.publicMatchId + "-away.save"))) {
                away = gson.fromJson(reader, MatchFormTeamPersonsForm.class);
            }
            try (FileReader reader = new FileReader(new File(requireContext().getFilesDir(), matchInfo.publicMatchId + "-events.save"))) {
                events = gson.fromJson(reader, MatchFormMatchEventsForm.class);
            }
            homeForm = home;
            awayForm = away;
            eventsForm = events;

        } catch (Exception ignored) {
        }
    }

    /**
     * Runs on the backup thread. Each FileWriter truncates and rewrites its file in turn, and an
     * exception stops the remaining writes and is swallowed, so the three files can then reflect
     * different moments.
     */
    public final void saveToFiles() {
        try {
            if (gson == null) {
                gson = new GsonBuilder().setLenient().create();
            }
            try (FileWriter writer = new FileWriter(new File(requireContext().getFilesDir(), homeForm.publicMatchId + "-home.save"))) {
                gson.toJson(homeForm, writer);
                writer.flush();
            }
            try (FileWriter writer = new FileWriter(new File(requireContext().getFilesDir(), awayForm.publicMatchId + "-away.save"))) {
                gson.toJson(awayForm, writer);
                writer.flush();
            }
            try (FileWriter writer = new FileWriter(new File(requireContext().getFilesDir(), eventsForm.publicMatchId + "-events.save"))) {
                gson.toJson(eventsForm, writer);
                writer.flush();
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_live;
    }

    @Override
    public void initUI() {
        // The pager exists only in the narrow layout, so its absence means the wide three-pane
        // layout; the wide layout is held in landscape and the pager layout in portrait, and the
        // side panes are hidden one second later.
        singlePaneLayout = findViewById(R.id.pager) == null;
        requireActivity().setRequestedOrientation(
                singlePaneLayout ?
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        (new Handler()).postDelayed(LiveInputFragment.this::hideSecondaryPanes, 1000);
        // The check thread reaches the UI only through runOnUiThread, which cannot run before this
        // method returns, so the child fragments below are assigned by the time updateFragments is
        // called.
        startLoadCheck();
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        // Both team panes and the console start from the same arguments; the team panes also get
        // isHome.
        homeTeamFragment = new LiveTeamFragment();
        Bundle extraArgs = new Bundle(args);
        extraArgs.putBoolean("isHome", true);
        homeTeamFragment.setArguments(extraArgs);

        awayTeamFragment = new LiveTeamFragment();
        extraArgs = new Bundle(args);
        extraArgs.putBoolean("isHome", false);
        awayTeamFragment.setArguments(extraArgs);

        consoleFragment = new LiveInputConsoleFragment();
        consoleFragment.setArguments(args);

        // Wide layout: the panes go straight into their containers, and commitAllowingStateLoss
        // lets this run even after the state has been saved.
        if (singlePaneLayout) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction =
                    fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.away_fragment, awayTeamFragment);
            fragmentTransaction.replace(R.id.home_fragment, homeTeamFragment);
            fragmentTransaction.replace(R.id.console, consoleFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            // Pager order is home, console, away. Page 1 starts on the console, and an offscreen
            // limit equal to the page count keeps every page alive so updateFragments can refresh
            // all three.
            pagerFragments.clear();
            pagerFragments.add(homeTeamFragment);
            pagerFragments.add(consoleFragment);
            pagerFragments.add(awayTeamFragment);

            BaseViewPager2Adapter adapter = new BaseViewPager2Adapter(this, pagerFragments);
            ((ViewPager2) findViewById(R.id.pager)).setSaveEnabled(false);
            ((ViewPager2) findViewById(R.id.pager)).setAdapter(adapter);
            ((ViewPager2) findViewById(R.id.pager)).setOffscreenPageLimit(adapter.getItemCount());
            ((ViewPager2) findViewById(R.id.pager)).setCurrentItem(1);
        }


    }

    /**
     * Recomputes the layout flag and, in the wide layout, hides the activity's second container,
     * separators and drawer; it runs one second after initUI.
     */
    private void hideSecondaryPanes() {
        singlePaneLayout = findViewById(R.id.pager) == null;
        if(singlePaneLayout) {
            requireActivity().findViewById(R.id.content_container_2).setVisibility(View.GONE);
            requireActivity().findViewById(R.id.fragment_seperator).setVisibility(View.GONE);
            requireActivity().findViewById(R.id.fragment_seperator_menu).setVisibility(View.GONE);
            requireActivity().findViewById(R.id.left_drawer).setVisibility(View.GONE);
        }
    }

    /**
     * Same hiding as hideSecondaryPanes, run one second after each resume.
     */
    private void hideSecondaryPanesOnResume() {
        singlePaneLayout = findViewById(R.id.pager) == null;
        if(singlePaneLayout) {
            requireActivity().findViewById(R.id.content_container_2).setVisibility(View.GONE);
            requireActivity().findViewById(R.id.fragment_seperator).setVisibility(View.GONE);
            requireActivity().findViewById(R.id.fragment_seperator_menu).setVisibility(View.GONE);
            requireActivity().findViewById(R.id.left_drawer).setVisibility(View.GONE);
        }
    }

    @Override
    public MatchPeriod findPeriod(Integer periodId) {
        return matchInfo.findPeriod(periodId);
    }

    @Override
    public int getDurationRegularPeriod() {
        // Integer division: a duration of 32 over 4 parts gives 8, and 70 over 4 gives 17.
        return matchInfo.details.competitionDetails.duration / matchInfo.details.competitionDetails.matchParts;
    }

    @Override
    public int getExtraTimeHalf() {
        // Half the extra time, or 0 when none is set; 5 gives 2.
        return matchInfo.details.competitionDetails.extraTime == null ? 0 : matchInfo.details.competitionDetails.extraTime / 2;
    }

    @Override
    public MatchEvents getMatchEvents() {
        return eventsForm.matchFormMatchEvents;
    }

    /**
     * An open custom keyboard is closed first. In demo mode the chrome and free orientation are
     * restored and true is returned. Otherwise a dialog offers saveAndLeave or leaveWithoutSaving,
     * and false is returned.
     */
    @Override
    public boolean onBackPressed(Activity activity) {
        if (consoleFragment.getKeyboard().isCustomKeyboardVisible()) {
            consoleFragment.getKeyboard().hideCustomKeyboard();
        } else {
            if (demo) {
                if(singlePaneLayout) {
                    requireActivity().findViewById(R.id.content_container_2).setVisibility(View.VISIBLE);
                    requireActivity().findViewById(R.id.fragment_seperator).setVisibility(View.VISIBLE);
                    requireActivity().findViewById(R.id.fragment_seperator_menu).setVisibility(View.VISIBLE);
                    requireActivity().findViewById(R.id.left_drawer).setVisibility(View.VISIBLE);
                }
                requireActivity().findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                return true;
            } else {
                AlertDialog dialog =
                        new AlertDialog.Builder(requireContext())
                                .setTitle(R.string.save_changes_match_event_title)
                                .setMessage(R.string.save_changes_match_event_message)
                                .setPositiveButton(R.string.ok, this::saveAndLeave)
                                .setNegativeButton(R.string.cancel, this::leaveWithoutSaving)
                                .create();
                dialog.show();
            }
        }

        return false;
    }

    /**
     * Undoes what live entry changed in the activity, then triggers the activity's back handling;
     * the host must be a NavigationActivity or the cast fails.
     */
    public void forceBack() {
        if(singlePaneLayout) {
            requireActivity().findViewById(R.id.content_container_2).setVisibility(View.VISIBLE);
            requireActivity().findViewById(R.id.fragment_seperator).setVisibility(View.VISIBLE);
            requireActivity().findViewById(R.id.fragment_seperator_menu).setVisibility(View.VISIBLE);
            requireActivity().findViewById(R.id.left_drawer).setVisibility(View.VISIBLE);
        }
        requireActivity().findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        ((NavigationActivity) requireActivity()).forceOnBackPressed();
    }

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        matchInfo = ArgsUtil.fromArgs(args, MatchFormInfo.class);
        homeForm = ArgsUtil.fromArgs(args, MatchFormTeamPersonsForm.class, "home");
        awayForm = ArgsUtil.fromArgs(args, MatchFormTeamPersonsForm.class, "away");
        eventsForm = ArgsUtil.fromArgs(args, MatchFormMatchEventsForm.class);
        demo = args.getBoolean("demo", false);
    }

    @Override
    public MatchFormTeamPersons getTeamPersons(boolean home) {
        // Sorts the lineup in place on each call, by the persons' natural order, and returns that
        // same object.
        Collections.sort((home ? homeForm : awayForm).matchFormTeamPersons.matchFormTeamPersonList);
        return (home ? homeForm : awayForm).matchFormTeamPersons;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The backup thread starts here, before anything can call updateFragments, because
        // updateFragments posts to backupHandler.
        super.onCreate(bundle);
        HandlerThread backup = new HandlerThread("localBackup");
        backup.start();
        backupHandler = new Handler(backup.getLooper());
        // The scoreboard service is started only when some installed service answers the action.
        // From Android O the start goes through startForegroundService, which requires the service
        // to call startForeground soon after.
        Intent service = createExplicitFromImplicitIntent(requireContext(), new Intent("com.priverix.scoreboard.START_ACTION"));
        if(service != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    requireContext().startForegroundService(service);
                } else {
                    requireContext().startService(service);
                }
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "", e);
            }
        }
        // Keeps the screen on while live entry is shown; onPause clears the flag and onResume sets
        // it again.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registered here and unregistered in onDestroy, so broadcasts reach the fragment for its
        // whole lifetime, also while paused.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(scoreboardReceiver, new IntentFilter("com.priverix.sportlinked.scoreboard.UPDATE_SCOREBOARD"));
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(connectionReceiver, new IntentFilter("com.priverix.sportlinked.scoreboard.UPDATE_CONNECTION"));
    }

    @Override
    public void onDestroy() {
        // The stop is sent as another start command with the stop action, resolved the same way.
        Intent service = createExplicitFromImplicitIntent(requireContext(), new Intent("com.priverix.scoreboard.STOP_ACTION"));
        if(service != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    requireContext().startForegroundService(service);
                } else {
                    requireContext().startService(service);
                }
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "", e);
            }
        }
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(scoreboardReceiver);
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(connectionReceiver);
        // quitSafely still runs backups that are already queued before the thread ends.
        backupHandler.getLooper().quitSafely();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    @Override
    public void onResume() {
        new Handler().postDelayed(this::hideSecondaryPanesOnResume, 1000L);
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The toolbar is hidden on every resume; forceBack, showFinalizeMatch and demo back
        // restore it.
        requireActivity().findViewById(R.id.toolbar).setVisibility(View.GONE);
        super.onResume();
    }

    /**
     * Returns null when no service matches, so callers skip the start; otherwise see
     * resolveServiceIntent.
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        // Retrieve all services that can match the given intent
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);

        // Make sure at least one match was found
        if (resolveInfo.isEmpty()) {
            return null;
        }
        return resolveServiceIntent(implicitIntent, resolveInfo);

    }

    /**
     * Takes the first match only and copies the implicit intent, keeping its action and extras,
     * before pinning the component.
     */
    public static Intent resolveServiceIntent(Intent implicitIntent, List<ResolveInfo> resolveInfo) {
        // Get component info and create ComponentName
        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);

        // Create a new intent. Use the old one for extras and such reuse
        Intent explicitIntent = new Intent(implicitIntent);

        // Set the component to be explicit
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    /**
     * Undoes the shirt number changes of the selected cap number events, then removes all selected
     * events from the list and refreshes.
     */
    public void deleteUserSelectedEvents() {
        int ct = selectedEvents.size();
        // undo cap number changes in reverse order
        for (int i = 0; i < ct; i++) {
            // Walking back from the last selected event means that, for two changes of one person,
            // the earlier change is undone last and wins.
            MatchEvent evt = this.selectedEvents.get(ct - 1 - i);
            if (evt.getMatchEventType() == MatchEventType.CAP_NUMBER_CHANGE) {
                int previous = -1;
                try {
                    if (evt.eventDescription != null) {
                        // A description like "7→12" yields 7, the number before the arrow; a
                        // missing description or unparsable text leaves -1, which is then written
                        // as the shirt number.
                        previous = Integer.parseInt(evt.eventDescription.split("→")[0]);
                    }
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE, "", e);
                }
                if (evt.personId != null) {
                    TeamPersonEntity person = eventsForm.matchFormMatchEvents.findTeamPerson(evt,
                            homeForm.matchFormTeamPersons.matchFormTeamPersonList,
                            awayForm.matchFormTeamPersons.matchFormTeamPersonList);
                    if (person != null) {
                        person.shirtNumber = previous;
                        if (Config.isKNZB()) {
                            // Number 1 maps to the KEEPER function and any other number to PLAYER.
                            person.teamPersonFunction = matchInfo.getTeamPersonFunction(previous == 1 ? "KEEPER" : "PLAYER");
                        }
                    }
                }
            }
        }
        // After removal the selection is empty, so the next tap creates a new event whatever this
        // flag says.
        automaticSelection = false;
        eventsForm.matchFormMatchEvents.matchEventList.removeAll(this.selectedEvents);
        this.selectedEvents.clear();
        updateFragments();
    }

    /**
     * With a non-automatic selection, the type goes onto every selected event. Otherwise, no
     * selection creates a new event, a selection where some event already has a type starts a new
     * event, and else the type fills the selected events. A selection clears once every event also
     * has a team and a period. Example: a type tap with nothing selected creates event A stamped
     * by the clock; a person tap then fills A, and if the clock gave A a period, the selection
     * clears.
     */
    public void setMatchEvent(MatchEventType matchEventType, String chargeCodeId) {
        if (!automaticSelection && !selectedEvents.isEmpty()) {
            boolean completed = true;
            for (MatchEvent e : selectedEvents) {
                e.setMatchEventType(matchEventType);
                e.chargeCodeId = chargeCodeId;
                completed = completed && e.publicTeamId != null && e.periodId != null;
            }
            if (completed) {
                selectedEvents.clear();
            }
        } else {
            automaticSelection = true;
            if (!selectedEvents.isEmpty()) {
                boolean needNew = false;
                for (MatchEvent e : selectedEvents) {
                    if (e.getMatchEventType() != null) {
                        needNew = true;
                        break;
                    }
                }
                if (needNew) {
                    selectedEvents.clear();
                    MatchEvent newEvent = new MatchEvent(matchInfo.publicMatchId);
                    eventsForm.matchFormMatchEvents.matchEventList.add(newEvent);
                    selectedEvents.add(newEvent);
                    newEvent.setMatchEventType(matchEventType);
                    newEvent.chargeCodeId = chargeCodeId;
                    // Only new events take the scoreboard clock; existing selected events keep
                    // their time.
                    applyClockToEvent(newEvent);
                    checkPopup(newEvent);
                    scrollToEnd();
                } else {
                    boolean completed = true;
                    for (MatchEvent e : selectedEvents) {
                        e.setMatchEventType(matchEventType);
                        e.chargeCodeId = chargeCodeId;
                        checkPopup(e);
                        completed = completed && e.publicTeamId != null && e.periodId != null;
                    }
                    if (completed) {
                        selectedEvents.clear();
                    }
                }
            } else {
                MatchEvent newEvent = new MatchEvent(matchInfo.publicMatchId);
                newEvent.setMatchEventType(matchEventType);
                newEvent.chargeCodeId = chargeCodeId;
                applyClockToEvent(newEvent);
                eventsForm.matchFormMatchEvents.matchEventList.add(newEvent);
                selectedEvents.add(newEvent);
                checkPopup(newEvent);
                scrollToEnd();
            }
        }

        updateFragments();
    }

    /**
     * Warns when the event has a type, a person and a time, is one of the foul types listed, and
     * hasFaultScore reports the person as sent off for that role.
     */
    public void checkPopup(MatchEvent event) {
        if (event.getMatchEventType() != null && event.personId != null && event.offsetTime != null) {
            switch (event.getMatchEventType()) {
                case SUMV:
                case UMV:
                case UMV4:
                case U20S:
                case U20:
                case S:
                case PERSONAL_FOUL:
                case PERSONAL_FOUL_1:
                case PERSONAL_FOUL_2:
                case PERSONAL_FOUL_3:
                case TECHNICAL_FOUL:
                case UNSPORTSMAN_LIKE_CONDUCT:
                case TECHNICAL_FOUL_COACH:
                case TECHNICAL_FOUL_BENCH:
                case TECHNICAL_FOUL_BENCH_2:
                    if (eventsForm.matchFormMatchEvents.hasFaultScore(event.personId, event.roleId, -1)) {
                        AlertDialog dialog =
                                new AlertDialog.Builder(requireContext())
                                        .setMessage(getString(R.string.person_sent_off,
                                                eventsForm.matchFormMatchEvents.findTeamPerson(event,
                                                        homeForm.matchFormTeamPersons.matchFormTeamPersonList,
                                                        awayForm.matchFormTeamPersons.matchFormTeamPersonList).getFullName(false)))
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.ok, null)
                                        .create();
                        dialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null view is ignored; otherwise the soft keyboard is hidden for the view's window.
     */
    public void hideKeyboard(View view) {
        if (view == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Same selection pattern as setMatchEvent, for the team, person and role. The team id comes
     * from the match's home or away team, and a selection clears once every event also has a type
     * and a period.
     */
    public void setTeamPerson(boolean home, MatchFormTeamPerson person) {
        if (!automaticSelection && !selectedEvents.isEmpty()) {
            boolean completed = true;
            for (MatchEvent e : selectedEvents) {
                e.publicTeamId = (home ? matchInfo.details.homeTeam : matchInfo.details.awayTeam).publicTeamId;
                e.personId = person.personId;
                // The role is stored by its enum name, which checkPopup passes on to
                // hasFaultScore.
                e.roleId = person.teamPersonFunction.roleId.name();
                checkPopup(e);
                completed = completed && e.getMatchEventType() != null && e.periodId != null;
            }
            if (completed) {
                selectedEvents.clear();
            }
        } else {
            automaticSelection = true;
            if (!selectedEvents.isEmpty()) {
                boolean needNew = false;
                for (MatchEvent e : selectedEvents) {
                    if (e.publicTeamId != null) {
                        needNew = true;
                        break;
                    }
                }
                if (needNew) {
                    selectedEvents.clear();
                    MatchEvent newEvent = new MatchEvent(matchInfo.publicMatchId);
                    eventsForm.matchFormMatchEvents.matchEventList.add(newEvent);
                    selectedEvents.add(newEvent);
                    newEvent.publicTeamId = (home ? matchInfo.details.homeTeam : matchInfo.details.awayTeam).publicTeamId;
                    newEvent.personId = person.personId;
                    newEvent.roleId = person.teamPersonFunction.roleId.name();
                    applyClockToEvent(newEvent);
                    checkPopup(newEvent);
                    scrollToEnd();
                } else {
                    boolean completed = true;
                    for (MatchEvent e : selectedEvents) {
                        e.publicTeamId = (home ? matchInfo.details.homeTeam : matchInfo.details.awayTeam).publicTeamId;
                        e.personId = person.personId;
                        e.roleId = person.teamPersonFunction.roleId.name();
                        checkPopup(e);
                        completed = completed && e.getMatchEventType() != null && e.periodId != null;
                    }
                    if (completed) {
                        selectedEvents.clear();
                    }
                }
            } else {
                MatchEvent newEvent = new MatchEvent(matchInfo.publicMatchId);
                newEvent.publicTeamId = (home ? matchInfo.details.homeTeam : matchInfo.details.awayTeam).publicTeamId;
                newEvent.personId = person.personId;
                newEvent.roleId = person.teamPersonFunction.roleId.name();
                applyClockToEvent(newEvent);
                eventsForm.matchFormMatchEvents.matchEventList.add(newEvent);
                selectedEvents.add(newEvent);
                checkPopup(newEvent);
                scrollToEnd();
            }
        }
        updateFragments();
    }

    /**
     * Same selection pattern for time and period, but the time comes from the arguments rather
     * than the clock. Outside a play period the offset is stored as 0, so minutes 12 in a break
     * becomes "0". A selection clears once every event also has a type and a team.
     */
    public void setOffsetTime(int minutes, MatchPeriod period) {
        if (!automaticSelection && !selectedEvents.isEmpty()) {
            boolean completed = true;
            for (MatchEvent e : selectedEvents) {
                if (period.isPlayPeriod) {
                    e.offsetTime = String.valueOf(minutes);
                } else {
                    e.offsetTime = String.valueOf(0);
                }
                e.periodId = period.periodId;
                checkPopup(e);
                completed = completed && e.getMatchEventType() != null && e.publicTeamId != null;
            }
            if (completed) {
                selectedEvents.clear();
            }
        } else {
            automaticSelection = true;
            if (!selectedEvents.isEmpty()) {
                boolean needNew = false;
                for (MatchEvent e : selectedEvents) {
                    if (e.periodId != null) {
                        needNew = true;
                        break;
                    }
                }
                // Unlike the other setters, this one does not scroll to new events.
                if (needNew) {
                    selectedEvents.clear();
                    MatchEvent newEvent = new MatchEvent(matchInfo.publicMatchId);
                    eventsForm.matchFormMatchEvents.matchEventList.add(newEvent);
                    selectedEvents.add(newEvent);
                    if (period.isPlayPeriod) {
                        newEvent.offsetTime = String.valueOf(minutes);
                    } else {
                        newEvent.offsetTime = String.valueOf(0);
                    }
                    newEvent.periodId = period.periodId;
                    checkPopup(newEvent);
                } else {
                    boolean completed = true;
                    for (MatchEvent e : selectedEvents) {
                        if (period.isPlayPeriod) {
                            e.offsetTime = String.valueOf(minutes);
                        } else {
                            e.offsetTime = String.valueOf(0);
                        }
                        e.periodId = period.periodId;
                        checkPopup(e);
                        completed = completed && e.getMatchEventType() != null && e.publicTeamId != null;
                    }
                    if (completed) {
                        selectedEvents.clear();
                    }
                }
            } else {
                MatchEvent newEvent = new MatchEvent(matchInfo.publicMatchId);
                if (period.isPlayPeriod) {
                    newEvent.offsetTime = String.valueOf(minutes);
                } else {
                    newEvent.offsetTime = String.valueOf(0);
                }
                newEvent.periodId = period.periodId;
                eventsForm.matchFormMatchEvents.matchEventList.add(newEvent);
                selectedEvents.add(newEvent);
                checkPopup(newEvent);
            }
        }

        updateFragments();
    }

    public MatchPeriod getPeriod() {
        return consoleFragment.getPeriod();
    }

    public void addEvent(MatchEvent newEvent) {
        addEvent(newEvent, true);
    }

    /**
     * Adds a prebuilt event. With clearSelection set and automatic mode on, the old selection is
     * dropped first. The clock is applied after adding, so a connected scoreboard overrides any
     * period and time already on the event. Incomplete events join the selection so that later
     * taps complete them.
     */
    public void addEvent(MatchEvent newEvent, boolean clearSelection) {
        if(clearSelection && automaticSelection) {
            selectedEvents.clear();
        }
        eventsForm.matchFormMatchEvents.matchEventList.add(newEvent);
        applyClockToEvent(newEvent);
        checkPopup(newEvent);
        if (newEvent.getMatchEventType() == null || newEvent.publicTeamId == null || newEvent.periodId == null) {
            selectedEvents.add(newEvent);
        }
        automaticSelection = true;
        updateFragments();
        consoleFragment.scrollTo(newEvent);
    }

    /**
     * Acts only with a connected scoreboard, a received state and the console in automatic mode.
     * The 1-based scoreboard period picks from the match's period list, clamped to the last: with
     * 4 periods, period 2 gives index 1 and period 6 gives index 3. The clock is set to that
     * period's play time and the scoreboard minutes and seconds, and the event's offset is read
     * back from the clock.
     */
    public final void applyClockToEvent(MatchEvent newEvent) {
        if (connected && scoreboardState != null && consoleFragment.isAutomatic()) {
            List<MatchPeriod> list = matchInfo.matchPeriodList(true, true);
            int periodOrdinal = scoreboardState.getInt("period", 1);
            MatchPeriod period = list.get(Math.min(list.size() - 1, periodOrdinal - 1));
            getClock().setMaxTime(period.playTime);
            newEvent.periodId = period.periodId;
            getClock().setElapsedTime(String.valueOf(scoreboardState.getInt("clockMinutes", 1)), String.valueOf(scoreboardState.getInt("clockSeconds", 1)));
            newEvent.offsetTime = String.valueOf(getClock().getCurrentOffsetTime());
        }
    }

    /**
     * Returns the live list, so changes made through it change the selection directly.
     */
    public List<MatchEvent> getSelectedEvents() {
        return selectedEvents;
    }

    public boolean isAutomaticSelection() {
        return automaticSelection;
    }

    public void setAutomaticSelection(boolean automaticSelection) {
        this.automaticSelection = automaticSelection;
    }

    public boolean isDemo() {
        return demo;
    }

    /**
     * Looks the clock up in this fragment's view on each call, so the view must exist.
     */
    public final SLChronometer getClock() {
        return findViewById(R.id.clock);
    }

}
