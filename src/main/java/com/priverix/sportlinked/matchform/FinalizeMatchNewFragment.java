/*
 * Shows the screen that finalizes a started match or cancels one that has not started, and posts
 * the result with FinalizeMatchFormService. setArguments must run first: it reads the match info,
 * officials, match events and user perspective from the bundle and builds a fresh
 * FinalizeMatchForm. initUIAfterToolbar and the UI listeners then write the user's choices into
 * that form's inputForm, and Config.isKNZB, isKNBSB, isNBB and isKNVB decide which fields are
 * visible. A discipline status comes back from its dialog through a fragment result listener, and
 * the time pickers report back through setTargetFragment and onActivityResult with request codes
 * 1337 (start) and 1234 (end). After a successful save the fragment clears cached service data,
 * broadcasts "MATCH_FINALIZED" and returns the host activity to its top level.
 */
package com.priverix.sportlinked.matchform;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.service.ClubProgramService;
import com.priverix.sportlinked.club.service.ClubWinStatisticsPerSportService;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.matchform.logic.FinalizeMatchForm;
import com.priverix.sportlinked.matchform.logic.MatchFormFairPlayQuestionnaire;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo.Details.DisciplineStatus;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficialsForm;
import com.priverix.sportlinked.matchform.model.MatchCancelItemModel;
import com.priverix.sportlinked.matchform.service.FinalizeMatchFormService;
import com.priverix.sportlinked.matchform.service.MatchFormFairPlayQuestionnaireService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.pool.service.PoolCompetitionDataService;
import com.priverix.sportlinked.questionnaire.QuestionnaireFragment;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.priverix.sportlinked.team.service.TeamCompetitionDataService;
import com.priverix.sportlinked.team.service.TeamMatchEventStatisticsService;
import com.priverix.sportlinked.team.service.TeamProgramService;
import com.priverix.sportlinked.team.service.TeamWinStatisticsService;
import com.priverix.sportlinked.team.viewholder.TeamViewHolder;
import com.priverix.sportlinked.team.viewmodel.TeamViewModel;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;
import com.priverix.sportlinked.user.service.UserProgramService;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BaseTextWatcher;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

/**
 * All public fields are filled by setArguments or by UI listeners, and later steps read them as
 * shared state, so setArguments must run before any UI callback.
 */
public class FinalizeMatchNewFragment extends BaseToolbarFragment {

    /**
     * Read from the "matchStarted" argument, defaulting to false. It decides whether the events
     * summary is embedded, the approve button's label, which discipline statuses are offered and
     * whether an empty status is allowed.
     */
    public boolean matchStarted;
    public MatchFormInfo matchFormInfo;
    /**
     * The payload sent by submitFinalizeMatchForm. It is rebuilt on every setArguments call, and
     * each listener below writes directly into its inputForm.
     */
    public FinalizeMatchForm finalizeMatchForm;
    public MatchFormOfficialsForm officialsForm;
    public MatchFormMatchEventsForm matchEventsForm;
    /**
     * Set at the end of initUIAfterToolbar. A second call then returns early instead of adding the
     * fairplay rows and wiring the listeners again.
     */
    public boolean uiInitialized = false;
    /**
     * Supplies the domain and person id twice: once copied into the form and once as path
     * arguments of the submit call.
     */
    public UserChildPerspective userPerspective;
    /**
     * Null means no status is chosen, which for a started match means a final result. It changes
     * only in onDisciplineStatusResult.
     */
    public DisciplineStatus selectedDisciplineStatus = null;

    @Override
    public @LayoutRes
    int getRootLayout() {
        return R.layout.fragment_match_events_status_new;
    }

    @Override
    public @StringRes
    int getTitle() {
        return R.string.cancel_match_title_allcaps;
    }

    /**
     * Builds the screen once per instance, in a fixed order. It embeds the events summary, adjusts
     * visibility for each federation, runs the setup helpers, wires the buttons and adds the
     * fairplay rows.
     */
    @Override
    public void initUIAfterToolbar() {
        Activity activity = getActivity();
        if (activity == null || uiInitialized) {
            return;
        }
        // A failure while embedding the summary is only logged, so the rest of the form is still
        // set up.
        try {
            if (matchStarted) {
                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                BaseFragment eventSummaryFragment = new MatchEventsSummaryFragment();
                // Puts the events form into this fragment's own argument bundle and passes that
                // same bundle on, so the summary fragment receives every argument this fragment
                // holds plus the events.
                getArguments().putAll(ArgsUtil.asBundle(matchEventsForm, MatchFormMatchEventsForm.class));
                eventSummaryFragment.setArguments(getArguments());
                fragmentTransaction.replace(R.id.summary_container, eventSummaryFragment);
                fragmentTransaction.disallowAddToBackStack();
                fragmentTransaction.commitAllowingStateLoss();
                // Runs the replace at once rather than later on the main thread, so the summary is
                // attached before the remaining setup continues.
                getParentFragmentManager().executePendingTransactions();
            }

        } catch (Throwable t) {
            LOGGER.log(Level.SEVERE, "", t);
        }

        // ------ custom KNZB/KNBSB/NBB adjustments ------
        if (Config.isKNZB()) {
            // For a started KNZB match the end time defaults to the current clock time, for
            // example toNavajoClockTime(21, 7) at 21:07. A missing actual start time falls back to
            // the planned start.
            if (matchStarted) {
                Calendar calendar = Calendar.getInstance();
                finalizeMatchForm.inputForm.actualEndTime = DateUtil.toNavajoClockTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                if (finalizeMatchForm.inputForm.actualStartTime == null) {
                    finalizeMatchForm.inputForm.actualStartTime = matchFormInfo.details.startTime;
                }
                // Called after both times are set so the start, end and planned time views show
                // them.
                updateUI();
                findViewById(R.id.protest).setVisibility(View.VISIBLE);
                findViewById(R.id.official_treatment).setVisibility(View.VISIBLE);
                findViewById(R.id.start_time_planned_container).setVisibility(View.VISIBLE);
                findViewById(R.id.start_time_container).setVisibility(View.VISIBLE);
                findViewById(R.id.end_time_container).setVisibility(View.VISIBLE);
                findViewById(R.id.time_header).setVisibility(View.VISIBLE);
                findViewById(R.id.details_header).setVisibility(View.VISIBLE);
            }
            // The seconds field and its separator show for KNZB even when the match has not
            // started, because setupDisciplineTimeFields splits the offset into minutes and
            // seconds only in that case.
            findViewById(R.id.discipline_time_seconds).setVisibility(View.VISIBLE);
            findViewById(R.id.discipline_separator).setVisibility(View.VISIBLE);
        } else if (Config.isKNBSB() && matchStarted) {
            findViewById(R.id.time_header).setVisibility(View.VISIBLE);
            findViewById(R.id.actual_duration_container).setVisibility(View.VISIBLE);
            findViewById(R.id.end_match_after_container).setVisibility(View.VISIBLE);
            updateUI();
        } else if (Config.isNBB() && matchStarted) {
            findViewById(R.id.details_header).setVisibility(View.VISIBLE);
            findViewById(R.id.protest).setVisibility(View.VISIBLE);
        }

        // ------ configure all UI elements ------
        setupProtestBox();
        setupOfficialTreatmentBox();
        setupRemarks();
        setupMatchStatusReason();
        setupDisciplinePeriodSpinner();
        setupDisciplineTimeFields();
        setupTemporarySuspended();
        setupEndMatchAfterSpinner();
        updateFinalizeButton();

        findViewById(R.id.edit_start_time).setOnClickListener(v -> onEditStartTimeClicked(v));
        findViewById(R.id.edit_end_time).setOnClickListener(v -> onEditEndTimeClicked(v));
        // The new label is also used by onFinalizeClicked as the title and positive button of its
        // confirmation dialog.
        if (!matchStarted) {
            ((ButtonComponent) findViewById(R.id.final_approve)).setButtonText(R.string.final_approve_not_started);
        }
        findViewById(R.id.final_approve).setOnClickListener(v -> onFinalizeClicked(activity, v));

        // ------ configure fairplay views ------
        if (officialsForm.permissions.fairplay) {
            findViewById(R.id.fairplay_card).setVisibility(View.VISIBLE);
            TeamViewHolder<TeamViewModel> homeViewHolder = new TeamViewHolder<TeamViewModel>((ViewGroup) findViewById(R.id.fairplay_home), R.layout.actions_fairplay);
            ((ViewGroup) findViewById(R.id.fairplay_home)).addView(homeViewHolder.itemView);
            TeamViewHolder<TeamViewModel> awayViewHolder = new TeamViewHolder<TeamViewModel>((ViewGroup) findViewById(R.id.fairplay_away), R.layout.actions_fairplay);
            ((ViewGroup) findViewById(R.id.fairplay_away)).addView(awayViewHolder.itemView);
            homeViewHolder.fillWith(new TeamViewModel(matchFormInfo.details.homeTeam, activity, false));
            awayViewHolder.fillWith(new TeamViewModel(matchFormInfo.details.awayTeam, activity, false));
        }

        uiInitialized = true;
    }

    /**
     * A started match can be finalized without a discipline status (a final result). Before the
     * match starts no empty choice is offered, so one must be picked.
     */
    public final void updateFinalizeButton() {
        final ButtonComponent buttonComponent = (ButtonComponent) findViewById(R.id.final_approve);
        final boolean canFinalize = matchStarted || selectedDisciplineStatus != null;
        // Enabled, clickable and style are switched together. For example, a match that has not
        // started and has no chosen status gets a grey, inert button, while a started match always
        // gets the primary style.
        buttonComponent.setEnabled(canFinalize);
        buttonComponent.setClickable(canFinalize);
        if (canFinalize) {
            buttonComponent.applyPrimaryStyle();
        } else {
            buttonComponent.applyGreyStyle();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listen to the result of the cancel reason dialog
        getParentFragmentManager().setFragmentResultListener("keyDisciplineStatusSelectedResult", this, (requestKey, result) -> {
            onDisciplineStatusResult(requestKey, result);
        });
    }

    /**
     * A missing model keeps the previous selection, while a model that wraps a null status (the
     * empty choice) clears it. The form then gets the status code, and its status becomes "FINAL"
     * when none is chosen or "SUSPENDED" otherwise, before the views are refreshed.
     */
    private void onDisciplineStatusResult(@NonNull String requestKey, @NonNull Bundle result) {
        MatchCancelItemModel disciplineStatusModel = (MatchCancelItemModel) result.getSerializable("keyDisciplineStatusSelectedValue");
        if (disciplineStatusModel != null) {
            selectedDisciplineStatus = disciplineStatusModel.getDisciplineStatus();
        }

        finalizeMatchForm.inputForm.disciplineStatus = selectedDisciplineStatus == null ? null : selectedDisciplineStatus.code;
        finalizeMatchForm.inputForm.status = selectedDisciplineStatus == null ? "FINAL" : "SUSPENDED";
        updateUI();
        // Rewrites the status subtitle; it also calls updateUI, which shows or hides the
        // discipline time fields for the new status.
        setupMatchStatusReason();
        updateFinalizeButton();
    }

    @Override
    public void onResume() {
        // Runs on every resume while fairplay is allowed, so the questionnaire state is fetched
        // again each time the screen returns to the foreground. Loading spinners stand in for the
        // indicators until the result arrives.
        super.onResume();
        if (officialsForm.permissions.fairplay) {
            findViewById(R.id.fairplay_home).findViewById(R.id.indicator).setVisibility(View.GONE);
            findViewById(R.id.fairplay_away).findViewById(R.id.indicator).setVisibility(View.GONE);
            findViewById(R.id.fairplay_home).findViewById(R.id.loading).setVisibility(View.VISIBLE);
            findViewById(R.id.fairplay_away).findViewById(R.id.loading).setVisibility(View.VISIBLE);
            HttpApiCallerFactory
                    .entity(getContext(), false)
                    .create(MatchFormFairPlayQuestionnaireService.class)
                    .getMatchFormFairPlayQuestionnaire(matchFormInfo.publicMatchId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(autoDisposeConverter())
                    .subscribe(new BaseObserver<MatchFormFairPlayQuestionnaire>(){
                        // The only success path: onDone forwards the loaded questionnaires here,
                        // and this method hands them to showFairPlayQuestionnaire on the main
                        // thread.
                        public void onQuestionnaireLoaded(final MatchFormFairPlayQuestionnaire entity) {
                            showFairPlayQuestionnaire(entity);
                        }
                        @Override public Context getContextForObserver() { return FinalizeMatchNewFragment.this.getContext(); }
                        @Override public void onDone(MatchFormFairPlayQuestionnaire entity) { onQuestionnaireLoaded(entity); }
                    });
        }
    }

    @Override
    public void setArguments(@Nullable Bundle bundle, boolean fromSetArguments) {
        super.setArguments(bundle, fromSetArguments);
        matchStarted = bundle.getBoolean("matchStarted", false);
        matchFormInfo = ArgsUtil.fromArgs(bundle, MatchFormInfo.class);
        officialsForm = ArgsUtil.fromArgs(bundle, MatchFormOfficialsForm.class);
        matchEventsForm = ArgsUtil.fromArgs(bundle, MatchFormMatchEventsForm.class);
        finalizeMatchForm = new FinalizeMatchForm(matchFormInfo.publicMatchId, new FinalizeMatchForm.InputForm("FINAL", false));
        userPerspective = ArgsUtil.fromArgs(bundle, UserChildPerspective.class);
        finalizeMatchForm.domain = userPerspective.getDomain();
        finalizeMatchForm.personId = userPerspective.getPersonId();
    }

    /**
     * Runs at setup and again after each dialog result, so the click listener is replaced each
     * time. The subtitle shows the selected_none text while no status is chosen, and the chosen
     * status's description otherwise.
     */
    private void setupMatchStatusReason() {
        updateUI();
        final View statusLayout = findViewById(R.id.include_status_reason);
        ((TextView)statusLayout.findViewById(R.id.text_title)).setText(getString(R.string.match_status_title));
        ((TextView)statusLayout.findViewById(R.id.text_sub_title)).setText(
                selectedDisciplineStatus == null ? getString(R.string.selected_none) : selectedDisciplineStatus.description
        );
        statusLayout.setOnClickListener(view -> openDisciplineStatusDialog(view));
    }

    /**
     * The checkbox is visible only for KNVB with a started match, and it can start checked only
     * then. The reason field follows the checkbox. Both listeners are added after the initial
     * state is set, so filling the views does not write back into the form.
     */
    private void setupTemporarySuspended() {
        final CheckBox tempSuspended = (CheckBox) findViewById(R.id.temporary_suspended);
        final EditText tempSuspendedReason = (EditText) findViewById(R.id.temporary_suspended_reason);
        tempSuspended.setChecked(matchStarted && finalizeMatchForm.inputForm.tempCancelled);
        tempSuspended.setVisibility((Config.isKNVB() && matchStarted) ? View.VISIBLE : View.GONE);
        tempSuspendedReason.setVisibility(tempSuspended.isChecked() ? View.VISIBLE : View.GONE);
        tempSuspendedReason.setText(finalizeMatchForm.inputForm.tempCancelledRemarks);
        tempSuspended.setOnCheckedChangeListener((v, c) -> onTemporarySuspendedChanged(tempSuspendedReason, v, c));
        tempSuspendedReason.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                finalizeMatchForm.inputForm.tempCancelledRemarks = s.toString();
            }
        });
    }

    /**
     * Unchecking also empties the form's reason, so a hidden reason is not submitted together with
     * an unchecked flag.
     */
    public final void onTemporarySuspendedChanged(EditText tempSuspendedReason, CompoundButton view, boolean checked) {
        finalizeMatchForm.inputForm.tempCancelled = checked;
        if (!checked) {
            finalizeMatchForm.inputForm.tempCancelledRemarks = "";
        }
        tempSuspendedReason.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    /**
     * Refreshes the views that mirror form values. For KNBSB an actualDuration of "02:30" shows as
     * "2" hours and "30" minutes, because only the second character of the hours part is taken.
     */
    public void updateUI() {
        if (Config.isKNZB()) {
            ((TextView) findViewById(R.id.start_time_planned)).setText(DateUtil.getFormattedTime(matchFormInfo.details.startTime));
            ((TextView) findViewById(R.id.start_time)).setText(DateUtil.getFormattedTime(finalizeMatchForm.inputForm.actualStartTime));
            ((TextView) findViewById(R.id.end_time)).setText(DateUtil.getFormattedTime(finalizeMatchForm.inputForm.actualEndTime));
        } else if (Config.isKNBSB()) {
            ((TextView) findViewById(R.id.actual_duration_hours)).setText(finalizeMatchForm.inputForm.actualDuration == null ? null : finalizeMatchForm.inputForm.actualDuration.split(":")[0].substring(1, 2));
            ((TextView) findViewById(R.id.actual_duration_minutes)).setText(finalizeMatchForm.inputForm.actualDuration == null ? null : finalizeMatchForm.inputForm.actualDuration.split(":")[1]);
        }
        // The discipline time fields are visible only when the match has started, the build is not
        // KNBSB and the status is not "FINAL", for example "SUSPENDED" after a status was picked.
        findViewById(R.id.discipline_time_container).setVisibility(Config.isKNBSB() || !matchStarted || finalizeMatchForm.inputForm.status.equals("FINAL") ? View.GONE : View.VISIBLE);
    }

    /**
     * Passes the current start time as "time" for the picker's initial value. Request code 1337
     * makes onActivityResult store the chosen time as the start time.
     */
    public final void onEditStartTimeClicked(final View v) {
        DialogFragment newFragment = new EditStartTimeDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("time", finalizeMatchForm.inputForm.actualStartTime);
        newFragment.setArguments(arguments);
        newFragment.setTargetFragment(this, 1337);
        newFragment.show(getParentFragmentManager(), "timePicker");
    }

    /**
     * Same as the start picker, but request code 1234 routes the chosen time to actualEndTime.
     */
    public final void onEditEndTimeClicked(final View v) {
        DialogFragment newFragment = new EditEndTimeDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("time", finalizeMatchForm.inputForm.actualEndTime);
        newFragment.setArguments(arguments);
        newFragment.setTargetFragment(this, 1234);
        newFragment.show(getParentFragmentManager(), "timePicker");
    }

    /**
     * Called directly by the picker dialogs' onTimeSet rather than by the framework, and
     * resultCode is not checked. Choosing 19:45 in the start picker stores toNavajoClockTime(19,
     * 45) and then asks for delay remarks. Any other code only refreshes the UI.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234) {
            finalizeMatchForm.inputForm.actualEndTime = DateUtil.toNavajoClockTime(data.getIntExtra("hour", 0), data.getIntExtra("minute", 0));
        } else if (requestCode == 1337) {
            finalizeMatchForm.inputForm.actualStartTime = DateUtil.toNavajoClockTime(data.getIntExtra("hour", 0), data.getIntExtra("minute", 0));
            // The remarks are stored only when OK is pressed; dismissing the dialog another way
            // leaves delayRemarks unchanged.
            View content = getLayoutInflater().inflate(R.layout.dialog_comments, null);
            new AlertDialog.Builder(getActivity())
                    .setView(content)
                    .setTitle(R.string.delay_remarks_title)
                    .setPositiveButton(R.string.ok, (dialog, which) -> onDelayRemarksConfirmed(content, dialog, which))
                    .create().show();
        }
        updateUI();
    }


    /**
     * Validates, then asks for confirmation before anything is sent. For a started KNBSB match the
     * duration must be non-zero with at most 59 minutes: "1" and "75" is rejected, as are both
     * fields empty, while "1" and "30" becomes toNavajoClockTime(1, 30).
     */
    public final void onFinalizeClicked(final Activity activity, final View v) {
        if (Config.isKNBSB() && matchStarted) {
            String minutesText = ((TextView) findViewById(R.id.actual_duration_minutes)).getText().toString();
            String hoursText = ((TextView) findViewById(R.id.actual_duration_hours)).getText().toString();
            int minutes = TextUtils.isEmpty(minutesText) ? 0 : Integer.parseInt(minutesText);
            int hours = TextUtils.isEmpty(hoursText) ? 0 : Integer.parseInt(hoursText);
            if ((minutes == 0 && hours == 0) || minutes > 59) {
                AlertUtil.showText(activity, R.string.actual_duration_required, Style.ALERT);
                return;
            }
            // The duration is written before the end-match-after check, so a rejected attempt
            // still keeps the typed duration in the form.
            finalizeMatchForm.inputForm.actualDuration = DateUtil.toNavajoClockTime(hours, minutes);
            if (finalizeMatchForm.inputForm.endMatchAfter == null) {
                AlertUtil.showText(activity, R.string.end_match_after_required, Style.ALERT);
                return;
            }
        }
        // KNZB confirms with the names of the first two official slots, so the slot list needs at
        // least two entries. An empty second slot switches to the one-official message text.
        if (Config.isKNZB()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            int message = R.string.finalize_warning_message;
            if (officialsForm.matchFormOfficialSlotList.get(1).matchOfficial == null) {
                message = R.string.finalize_warning_message_one;
            }
            builder.setMessage(getString(message, new Object[]{
                    officialsForm.matchFormOfficialSlotList.get(0).matchOfficial == null ? getString(R.string.empty_name) : officialsForm.matchFormOfficialSlotList.get(0).matchOfficial.getFullName(true),
                    officialsForm.matchFormOfficialSlotList.get(1).matchOfficial == null ? getString(R.string.empty_name) : officialsForm.matchFormOfficialSlotList.get(1).matchOfficial.getFullName(true)})
            )
                .setTitle(R.string.finalize_warning_title)
                .setPositiveButton(R.string.final_approve_allcaps, (dialog, which) -> onFinalizeApproved(activity, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .create().show();
        } else {
            // Other builds reuse the button's current text as the dialog title and positive
            // button, so a match that has not started shows the cancel wording and the cancel
            // warning message.
            final ButtonComponent finalizeButton = (ButtonComponent) findViewById(R.id.final_approve);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            int message = R.string.finalize_warning_message;
            if (!matchStarted) {
                message = R.string.finalize_warning_message_cancel;
            }
            builder.setMessage(message)
                    .setTitle(finalizeButton.getButtonText())
                    .setPositiveButton(finalizeButton.getButtonText(), (dialog, which) -> onCancelMatchConfirmed(activity, dialog, which))
                    .setNegativeButton(R.string.cancel, null)
                    .create().show();
        }
    }

    /**
     * Entry point for the non-KNZB dialog; the dialog and button index are ignored.
     */
    public final void onCancelMatchConfirmed(final Activity activity, final DialogInterface dialog, final int which) {
        submitFinalizeMatchForm(activity);
    }

    /**
     * Entry point for the KNZB dialog; like onCancelMatchConfirmed it only submits.
     */
    public final void onFinalizeApproved(final Activity activity, final DialogInterface dialog, int which) {
        submitFinalizeMatchForm(activity);
    }

    /**
     * Reads the text field of the inflated dialog_comments view that was passed in from
     * onActivityResult.
     */
    public final void onDelayRemarksConfirmed(final View v, final DialogInterface dialog, final int which) {
        finalizeMatchForm.inputForm.delayRemarks = ((EditText) v.findViewById(R.id.text)).getText().toString();
    }

    /**
     * Offers the match periods in list order and stores the chosen period's id as endMatchAfter. A
     * Spinner also reports its initial selection to the listener once laid out, so with a
     * non-empty list the preset index from periodIndex is written back as well.
     */
    private void setupEndMatchAfterSpinner() {
        Spinner endMatchAfterSpinner = (Spinner) findViewById(R.id.end_match_after);
        endMatchAfterSpinner.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return matchFormInfo.matchPeriodList.size();
            }

            @Override
            public Object getItem(int position) {
                return matchFormInfo.matchPeriodList.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Every item reports id 0; the selection listener reads by position, so the ids
                // are never used.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when one is given and inflates only when none is.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.simple_spinner_item_normal, parent, false);
                }
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(matchFormInfo.matchPeriodList.get(position).description);
                return convertView;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_list_item_1, parent, false);
                }
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(matchFormInfo.matchPeriodList.get(position).description);
                return convertView;
            }
        });
        endMatchAfterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                finalizeMatchForm.inputForm.endMatchAfter = matchFormInfo.matchPeriodList.get(position).periodId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        endMatchAfterSpinner.setSelection(matchFormInfo.periodIndex(finalizeMatchForm.inputForm.endMatchAfter));
    }

    /**
     * Binds the click handlers to the loaded questionnaires and swaps each spinner for an
     * indicator: a check when that side's questionnaire is submitted, an alert icon otherwise.
     */
    private void showFairPlayQuestionnaire(final MatchFormFairPlayQuestionnaire entity) {
        MatchFormFairPlayQuestionnaire.HomeQuestionnaire homeQuestionnaire = entity.homeQuestionnaire;
        MatchFormFairPlayQuestionnaire.AwayQuestionnaire awayQuestionnaire = entity.awayQuestionnaire;

        findViewById(R.id.fairplay_home).setOnClickListener(v -> onHomeQuestionnaireClicked(homeQuestionnaire, v));
        findViewById(R.id.fairplay_away).setOnClickListener(v -> onAwayQuestionnaireClicked(awayQuestionnaire, v));

        ((ImageView) findViewById(R.id.fairplay_home).findViewById(R.id.indicator)).setImageResource(homeQuestionnaire.submitted ? R.drawable.check_circle_large_positive_color : R.drawable.alert_circle_large_negative_color);
        ((ImageView) findViewById(R.id.fairplay_away).findViewById(R.id.indicator)).setImageResource(awayQuestionnaire.submitted ? R.drawable.check_circle_large_positive_color : R.drawable.alert_circle_large_negative_color);
        findViewById(R.id.fairplay_home).findViewById(R.id.indicator).setVisibility(View.VISIBLE);
        findViewById(R.id.fairplay_away).findViewById(R.id.indicator).setVisibility(View.VISIBLE);
        findViewById(R.id.fairplay_home).findViewById(R.id.loading).setVisibility(View.GONE);
        findViewById(R.id.fairplay_away).findViewById(R.id.loading).setVisibility(View.GONE);
    }

    /**
     * Only an unsubmitted questionnaire opens; clicking a submitted one does nothing. The
     * questionnaire is passed in the arguments under the Questionnaire class.
     */
    public final void onHomeQuestionnaireClicked(MatchFormFairPlayQuestionnaire.HomeQuestionnaire questionnaire, final View v) {
        if (!questionnaire.submitted) {
            BaseFragment questionnaireFragment = new QuestionnaireFragment();
            Bundle args = new Bundle();
            args.putAll(ArgsUtil.asBundle(questionnaire, Questionnaire.class));
            questionnaireFragment.setArguments(args);
            openFragment(questionnaireFragment);
        }
    }

    /**
     * Same as onHomeQuestionnaireClicked, but for the away team's questionnaire.
     */
    public final void onAwayQuestionnaireClicked(MatchFormFairPlayQuestionnaire.AwayQuestionnaire questionnaire, final View v) {
        if (!questionnaire.submitted) {
            BaseFragment questionnaireFragment = new QuestionnaireFragment();
            Bundle args = new Bundle();
            args.putAll(ArgsUtil.asBundle(questionnaire, Questionnaire.class));
            questionnaireFragment.setArguments(args);
            openFragment(questionnaireFragment);
        }
    }

    /**
     * Same adapter as the end-match-after spinner, but the selected period's id goes to
     * disciplinePeriod.
     */
    private void setupDisciplinePeriodSpinner() {
        Spinner disciplinePeriodSpinner = (Spinner) findViewById(R.id.discipline_period);
        disciplinePeriodSpinner.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return matchFormInfo.matchPeriodList.size();
            }

            @Override
            public Object getItem(int position) {
                return matchFormInfo.matchPeriodList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.simple_spinner_item_normal, parent, false);
                }
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(matchFormInfo.matchPeriodList.get(position).description);
                return convertView;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_list_item_1, parent, false);
                }
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(matchFormInfo.matchPeriodList.get(position).description);
                return convertView;
            }
        });
        disciplinePeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                finalizeMatchForm.inputForm.disciplinePeriod = matchFormInfo.matchPeriodList.get(position).periodId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        disciplinePeriodSpinner.setSelection(matchFormInfo.periodIndex(finalizeMatchForm.inputForm.disciplinePeriod));
    }

    /**
     * Pads a single digit when focus leaves, so "5" becomes "05", while empty and two-digit values
     * stay as they are. The new text fires the seconds watcher, which parses "05" to the same 5.
     */
    public static void padSecondsOnFocusLost(EditText disciplineTimeSeconds, View view, boolean hasFocus) {
        if (!hasFocus && disciplineTimeSeconds.getText().length() == 1) {
            disciplineTimeSeconds.setText("0" + disciplineTimeSeconds.getText());
        }
    }

    /**
     * For KNZB the offset is stored in seconds and shown as one minute digit plus two second
     * digits. For example, 125 becomes "2" and "05", and a null offset shows as "0" and "00".
     * Other builds show and store the offset as one whole number.
     */
    private void setupDisciplineTimeFields() {
        EditText disciplineTime = (EditText) findViewById(R.id.discipline_time);
        EditText disciplineTimeSeconds = (EditText) findViewById(R.id.discipline_time_seconds);
        findViewById(R.id.discipline_time_container);
        if (Config.isKNZB()) {
            // Allows one minute digit, so the KNZB offset entered here stays below 600 seconds
            // when the seconds are below 60.
            disciplineTime.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            if (finalizeMatchForm.inputForm.disciplineOffsetTime != null) {
                int disciplineTimeOffset = finalizeMatchForm.inputForm.disciplineOffsetTime.intValue();
                disciplineTime.setText(String.valueOf(disciplineTimeOffset / 60));
                int disciplineTimeOffsetSeconds = disciplineTimeOffset % 60;
                disciplineTimeSeconds.setText((disciplineTimeOffsetSeconds < 10 ? "0" : "") + disciplineTimeOffsetSeconds);
            } else {
                disciplineTime.setText("0");
                disciplineTimeSeconds.setText("00");
            }
        } else if (finalizeMatchForm.inputForm.disciplineOffsetTime != null) {
            disciplineTime.setText(String.valueOf(finalizeMatchForm.inputForm.disciplineOffsetTime));
        }
        // Added after the initial text is set, so filling the fields does not write to the form.
        disciplineTime.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (Config.isKNZB()) {
                        // Minutes and seconds combine into seconds: "3" with "20" gives 200. An
                        // empty field throws NumberFormatException, which is logged and leaves the
                        // stored offset unchanged.
                        finalizeMatchForm.inputForm.disciplineOffsetTime = Integer.parseInt(s.toString()) * 60 + Integer.parseInt(disciplineTimeSeconds.getText().toString());
                        // With the one-digit filter, any non-empty minute entry moves focus
                        // straight to the seconds field.
                        if (s.length() == 1) {
                            disciplineTimeSeconds.requestFocus();
                        }
                    } else {
                        finalizeMatchForm.inputForm.disciplineOffsetTime = Integer.parseInt(s.toString());
                    }
                } catch (NumberFormatException e) {
                    LOGGER.log(Level.SEVERE, "", e);
                }
            }
        });
        // Does nothing outside KNZB. Sixty seconds or more shows an alert and puts both fields
        // back to the last stored offset: with 200 stored, typing "75" restores "3" and "20", with
        // the seconds unpadded until focus leaves.
        disciplineTimeSeconds.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (Config.isKNZB()) {
                        int m = Integer.parseInt(disciplineTime.getText().toString());
                        int seconds = Integer.parseInt(s.toString());
                        if (seconds >= 60) {
                            AlertUtil.showText(getActivity(), R.string.invalid_seconds, Style.ALERT);
                            int offset = finalizeMatchForm.inputForm.disciplineOffsetTime;
                            disciplineTime.setText(String.valueOf(offset / 60));
                            disciplineTimeSeconds.setText(String.valueOf(offset % 60));
                        } else {
                            finalizeMatchForm.inputForm.disciplineOffsetTime = m * 60 + seconds;
                        }
                    }
                } catch (NumberFormatException e) {
                    // incomplete input is ignored
                }
            }
        });
        disciplineTimeSeconds.setOnFocusChangeListener(
                (View v, boolean hasFocus) -> {
                    padSecondsOnFocusLost(disciplineTimeSeconds, v, hasFocus);
                });
    }

    /**
     * Wires the shared label/value include as a multi-line remarks field. The text watcher is
     * added before any prefill, so restoring existing remarks writes the same value back to the
     * form.
     */
    private void setupRemarks() {
        View remarksContainer = findViewById(R.id.include_remarks_container);
        ((TextView) remarksContainer.findViewById(R.id.text_label)).setText(getString(R.string.remarks));
        EditText remarks = (EditText) remarksContainer.findViewById(R.id.edit_text_value);
        remarks.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // The IME flag and setSingleLine(false) let the keyboard's enter key add a line instead of
        // acting as an editor action.
        remarks.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        remarks.setSingleLine(false);
        remarks.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                finalizeMatchForm.inputForm.remarks = s.toString();
            }
        });
        if (!TextUtils.isEmpty(finalizeMatchForm.inputForm.remarks)) {
            remarks.setText(finalizeMatchForm.inputForm.remarks);
        }
    }

    /**
     * A null flag defaults to true, so a form the user never touches is submitted with official
     * treatment on.
     */
    private void setupOfficialTreatmentBox() {
        if (finalizeMatchForm.inputForm.officialTreatment == null) {
            finalizeMatchForm.inputForm.officialTreatment = true;
        }
        CheckBox officialTreatment = (CheckBox) findViewById(R.id.official_treatment);
        officialTreatment.setChecked(finalizeMatchForm.inputForm.officialTreatment);
        officialTreatment.setOnCheckedChangeListener((compoundButton, checked) -> onOfficialTreatmentChanged(compoundButton, checked));
    }

    /**
     * A null flag defaults to false, so the protest flag is always a concrete value before submit.
     */
    private void setupProtestBox() {
        if (finalizeMatchForm.inputForm.teamProtest == null) {
            finalizeMatchForm.inputForm.teamProtest = false;
        }
        CheckBox protest = (CheckBox) findViewById(R.id.protest);
        protest.setChecked(finalizeMatchForm.inputForm.teamProtest);
        protest.setOnCheckedChangeListener((compoundButton, checked) -> onProtestChanged(compoundButton, checked));
    }

    public final void onOfficialTreatmentChanged(CompoundButton compoundButton, boolean checked) {
        finalizeMatchForm.inputForm.officialTreatment = checked;
    }

    public final void onProtestChanged(CompoundButton compoundButton, boolean checked) {
        finalizeMatchForm.inputForm.teamProtest = checked;
    }

    /**
     * An entry is marked selected when its code matches the current selection's code, so equal
     * statuses from different instances still match. The null empty choice is never marked.
     */
    public final MatchCancelItemModel toCancelItemModel(DisciplineStatus disciplineStatus) {
        if (selectedDisciplineStatus != null && disciplineStatus != null) {
            return new MatchCancelItemModel(disciplineStatus, disciplineStatus.code.equals(selectedDisciplineStatus.code));
        }
        return new MatchCancelItemModel(disciplineStatus, false);
    }

    /**
     * Keeps only statuses whose matchStarted flag equals this screen's. For a started match with A
     * (started) and B (not started) the list is [null, A]; before the start it would be [B].
     */
    private List<DisciplineStatus> getSelectableDisciplineStatuses() {
        List<DisciplineStatus> selectableDisciplineStatuses = new ArrayList<>();
        if (matchStarted) {
            // empty choice first when the match has started
            selectableDisciplineStatuses.add(null);
        }
        for (DisciplineStatus disciplineStatus : matchFormInfo.details.disciplineStatusList) {
            if (disciplineStatus.matchStarted == matchStarted) {
                selectableDisciplineStatuses.add(disciplineStatus);
            }
        }
        return selectableDisciplineStatuses;
    }

    /**
     * Wraps each selectable status in a MatchCancelItemModel with its selected mark. The choice
     * comes back through the listener registered in onCreate.
     */
    public final void openDisciplineStatusDialog(View statusLayout) {
        final MatchCancelReasonDialogFragment disciplineStatusDialog = MatchCancelReasonDialogFragment.newInstance(getSelectableDisciplineStatuses().stream().map(s -> toCancelItemModel(s)).collect(Collectors.toList()));
        disciplineStatusDialog.show(getParentFragmentManager(), disciplineStatusDialog.getTag());
    }

    /**
     * Shows a cancelable progress dialog, which onBeforeCallback dismisses, and posts the form.
     * onDone then runs onFinalizeSaved, which requires the host activity to be a
     * NavigationActivity.
     */
    private void submitFinalizeMatchForm(final Activity activity) {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.saving));
        progressDialog.setCancelable(true);
        progressDialog.show();
        HttpApiCallerFactory
                .entity(getContext(), true)
                .create(FinalizeMatchFormService.class)
                .insertFinalizeMatchForm(userPerspective.getDomain(), userPerspective.getPersonId(), finalizeMatchForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<FinalizeMatchForm>(){
                    public void onFinalizeSaved(final FinalizeMatchForm entity) {
                        try {
                            // Any failure while hiding the keyboard is swallowed, so the caches
                            // are still cleared and navigation still happens.
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(FinalizeMatchNewFragment.this.getRoot().getWindowToken(), 0);
                        } catch (Throwable t) {
                            // hiding the keyboard is best effort
                        }
                        // Each clearCache call names a service class and, where given, a pool,
                        // team or club id taken from the match details. A pool match clears the
                        // pool's competition data instead of each team's.
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), UserProgramService.class);

                        if (matchFormInfo.details.pool != null) {
                            HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), PoolCompetitionDataService.class, matchFormInfo.details.pool.poolId);
                        } else {
                            HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), TeamCompetitionDataService.class, matchFormInfo.details.homeTeam.publicTeamId);
                            HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), TeamCompetitionDataService.class, matchFormInfo.details.awayTeam.publicTeamId);
                        }
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), UserCompetitionDataService.class);
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), TeamProgramService.class, matchFormInfo.details.homeTeam.publicTeamId);
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), TeamProgramService.class, matchFormInfo.details.awayTeam.publicTeamId);

                        // clear the club program caches
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), ClubProgramService.class, matchFormInfo.details.homeTeam.club.clubId);
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), ClubProgramService.class, matchFormInfo.details.awayTeam.club.clubId);

                        // clear the team match event statistics caches
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), TeamMatchEventStatisticsService.class, matchFormInfo.details.homeTeam.publicTeamId);
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), TeamMatchEventStatisticsService.class, matchFormInfo.details.awayTeam.publicTeamId);

                        // need to clear win percentages
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), TeamWinStatisticsService.class, matchFormInfo.details.homeTeam.publicTeamId);
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), TeamWinStatisticsService.class, matchFormInfo.details.awayTeam.publicTeamId);
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), ClubWinStatisticsPerSportService.class, matchFormInfo.details.homeTeam.club.clubId);
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), ClubWinStatisticsPerSportService.class, matchFormInfo.details.awayTeam.club.clubId);
                        // Sent through LocalBroadcastManager, so only receivers registered in this
                        // app process get it, before the activity is returned to its top level.
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("MATCH_FINALIZED"));
                        ((NavigationActivity) activity).toTopLevelWithIntent();
                    }
                    @Override public void onDone(FinalizeMatchForm entity) { onFinalizeSaved(entity); }
                    @Override public Context getContextForObserver() {return FinalizeMatchNewFragment.this.getContext();}
                    @Override public void onBeforeCallback() { progressDialog.dismiss(); }
                });
    }

    /**
     * A 24-hour time picker whose initial time comes from the "time" argument, parsed as hour and
     * minute split at ":". Without a time it opens at 0:00.
     */
    public static class EditStartTimeDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        public int hour;
        public int minute;

        @NotNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reads hour and minute here, so setArguments must have run before the dialog is
            // created.
            return new TimePickerDialog(getActivity(), R.style.AlertDialogCustom, this, hour, minute, true);
        }

        @Override
        public void setArguments(@Nullable Bundle args) {
            super.setArguments(args);
            final String time = args.getString("time", null);
            if (time != null) {
                hour = Integer.parseInt(time.split(":")[0]);
                minute = Integer.parseInt(time.split(":")[1]);
            }
        }

        /**
         * Throws and catches an exception only to read the current call stack. It returns true
         * when any frame's method name contains "onStop".
         */
        private boolean isCalledFromOnStop()
        {
            try { throw new Exception(); }
            catch (Exception e){
                for (StackTraceElement stackTraceElement : e.getStackTrace())
                    if (stackTraceElement.getMethodName().contains("onStop"))
                        return true;
                return false;
            }
        }

        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
            // A time set callback that arrives while onStop is on the stack, rather than from the
            // dialog's own button, is not forwarded as a chosen time.
            if (isCalledFromOnStop()) return;

            Intent intent = new Intent();
            intent.putExtra("hour", hourOfDay);
            intent.putExtra("minute", minute);
            // Calls the target's onActivityResult directly with the request code given in
            // setTargetFragment, so a target fragment must be set.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }

    /**
     * The end-time twin of EditStartTimeDialogFragment. It parses the "time" argument the same way
     * and reports back under its own request code.
     */
    public static class EditEndTimeDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        public int hour;
        public int minute;

        @NotNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new TimePickerDialog(getActivity(), R.style.AlertDialogCustom, this, hour, minute, true);
        }

        @Override
        public void setArguments(@Nullable Bundle args) {
            super.setArguments(args);
            final String time = args.getString("time", null);
            if (time != null) {
                hour = Integer.parseInt(time.split(":")[0]);
                minute = Integer.parseInt(time.split(":")[1]);
            }
        }

        /**
         * Unlike the start picker, this forwards every callback without the onStop check.
         */
        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
            Intent intent = new Intent();
            intent.putExtra("hour", hourOfDay);
            intent.putExtra("minute", minute);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }

}
