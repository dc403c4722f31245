/*
 * Loads one match's simple match form, shows it, and lets the user enter scores, set a discipline
 * status, manage officials and give final approval. refreshImpl fetches the form into the shared
 * `form` field, and updateUI draws team names, logos, highlights, penalty fields, the discipline
 * spinner and the officials list from it. The approve button leads through permission checks, an
 * optional zero-zero warning and a confirmation dialog to saveScoresAndFinalize. That method
 * copies the scores into form.inputForm and calls saveForm, which replaces `form` with the
 * server's copy and then clears caches and navigates. Clicking an official row leads to a search
 * screen or a replace/remove dialog, then removeOfficial. setArguments must run before
 * refreshImpl, and initUIAfterRefresh must install OfficialsAdapter before updateUI casts the
 * list's adapter to it.
 */
package com.priverix.sportlinked.matchform;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.service.ClubProgramService;
import com.priverix.sportlinked.club.service.ClubWinStatisticsPerSportService;
import com.priverix.sportlinked.club.tournament.ClubTournamentFragment;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentCompetitionDataService;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentProgramService;
import com.priverix.sportlinked.databinding.ItemPersonBinding;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.logic.MatchOfficials;
import com.priverix.sportlinked.match.service.MatchOfficialsService;
import com.priverix.sportlinked.matchform.datamodel.MatchFormOfficialEntity;
import com.priverix.sportlinked.matchform.datamodel.SimpleMatchFormEntity;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficial;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficialSlot;
import com.priverix.sportlinked.matchform.logic.SimpleMatchForm;
import com.priverix.sportlinked.matchform.service.MatchFormOfficialService;
import com.priverix.sportlinked.matchform.service.SimpleMatchFormService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.official.viewholder.OfficialItemViewHolder;
import com.priverix.sportlinked.official.viewmodel.OfficialItemViewModel;
import com.priverix.sportlinked.pool.service.PoolCompetitionDataService;
import com.priverix.sportlinked.team.service.TeamCompetitionDataService;
import com.priverix.sportlinked.team.service.TeamMatchEventStatisticsService;
import com.priverix.sportlinked.team.service.TeamProgramService;
import com.priverix.sportlinked.team.service.TeamWinStatisticsService;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BackPressBeforeCloseHandler;
import com.priverix.sportlinked.util.BaseTextWatcher;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.extensions.ViewExtensions;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleMatchFormFragment extends RefreshFragment implements MatchFormStyleFragment, BackPressBeforeCloseHandler {

    /**
     * Chooses the path after finalizing: when true, only the tournament caches are cleared and
     * navigation goes back to ClubTournamentFragment. It also makes official clicks without edit
     * permission return silently. It is read from the "IS_CLUBTOURNAMENT_MATCH" argument and
     * defaults to false.
     */
    public boolean clubTournamentMatch = false;
    /**
     * Read from the "publicMatchId" argument. It is used for loading the form, removing officials
     * and keying the MatchOfficialsService cache, while saving uses form.publicMatchId instead.
     */
    public String publicMatchId;
    /**
     * Null until the first load succeeds, and replaced by the server's copy after every successful
     * save. The spinner and score code change it in place before it is sent. updateUI draws
     * nothing while it is null.
     */
    public SimpleMatchForm form;
    /**
     * Rebuilt from the arguments in setArguments; its domain and person id go into every request
     * this fragment makes.
     */
    public UserChildPerspective perspective;
    /**
     * Assigned in initUIAfterRefresh after the text watchers are attached, so
     * updateFinalizeButtonState skips any text change that arrives before then.
     */
    public Button finalApproveButton;

    /**
     * Bound in initUIAfterRefresh; their trimmed text is both the score sent on save and the input
     * that enables the approve button.
     */
    public EditText homeScoreEdit;
    public EditText awayScoreEdit;

    @Override
    public int getRootLayout() {
        return R.layout.fragment_simple_match_form;
    }

    @Override
    public int getTitle() {
        return R.string.digital_match_form;
    }


    /**
     * Reached only from the zero-zero warning; the user still has to pass the normal finalize
     * confirmation before anything is saved.
     */
    private void onZeroZeroConfirmed(DialogInterface d, int i) {
        showFinalizeDialog();
    }

    /**
     * Entry point of the approve flow: hide the keyboard, check permission, read the scores, warn
     * about a 0-0 result if needed, then ask for the final confirmation.
     */
    private void onFinalApproveClicked(View v) {
        // Hiding the keyboard is cosmetic, so any failure here is swallowed and the click still
        // goes on.
        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getRoot().getWindowToken(), 0);
        } catch (Throwable t) {
        }

        // Checked before anything touches the form, so a refused click leaves inputForm unchanged.
        if (!form.permissions.finalizeAllowed) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.simplematchform_team_not_allowed_title)
                    .setMessage(R.string.simplematchform_team_not_allowed_message)
                    .setPositiveButton(R.string.ok, null)
                    .create()
                    .show();
            return;
        }
        // Both fields are non-empty here because updateFinalizeButtonState enables the button only
        // when isScoreInputValid accepts both trimmed values.
        int homeScore = Integer.parseInt(getHomeScoreEditTextValue());
        int awayScore = Integer.parseInt(getAwayScoreEditTextValue());
        // Set on the in-memory form before the dialogs; it reaches the server only when saveForm
        // sends the form.
        form.inputForm.finalApprove = true;
        // "FINAL" is the status the spinner sets when no discipline status is picked; any picked
        // status sets "SUSPENDED".
        boolean finalized = Objects.equals(form.inputForm.status, "FINAL");
        // Example: a 0-0 score with no discipline status shows the extra warning first. A 0-0
        // score on a suspended match goes straight to showFinalizeDialog, and so does a 2-1 score.
        if (homeScore == 0 && awayScore == 0 && finalized) {
        	// The warning text is two string resources joined, one for the score and one for the
        	// are-you-sure question.
        	String message = getString(R.string.zero_zero_score_message)
        			+ getString(R.string.continue_areyousure_message);
            new AlertDialog.Builder(this.getActivity())
                    .setTitle(R.string.zero_zero_areyousure_title)
                    .setMessage(message)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, (d, i) -> onZeroZeroConfirmed(d,i))
                    .create().show();
            return;
        }
        showFinalizeDialog();
    }

    /**
     * Trimmed so that a field holding only spaces counts as empty for validation and parsing.
     */
    private String getAwayScoreEditTextValue() {
        return awayScoreEdit.getText().toString().trim();
    }

    private String getHomeScoreEditTextValue() {
    	return homeScoreEdit.getText().toString().trim();
    }

    /**
     * Runs after the user confirms the finalize dialog. It writes the scores, and penalties when
     * the match has them, into form.inputForm, then saves the whole form.
     */
    private void saveScoresAndFinalize() {
        int homeScore = Integer.parseInt(getHomeScoreEditTextValue());
        int awayScore = Integer.parseInt(getAwayScoreEditTextValue());

        form.inputForm.homeScore = homeScore;
        form.inputForm.awayScore = awayScore;

        // Same flag that makes updateUI show the two penalty fields; when it is false the penalty
        // values on the form are left alone.
        if (form.details.allowsPenaltyTakers) {
        	Integer homePenalties = null;
        	Integer awayPenalties = null;
	        // A failed parse, such as an empty field, leaves that value null. Both must parse
	        // before either is written, so "4" and "" keeps the penalty values already on the
	        // form. The penalty text is not trimmed.
	        try {
	            homePenalties = Integer.parseInt(((EditText) findViewById(R.id.home_score_penalties_edit)).getText().toString());
	            awayPenalties = Integer.parseInt(((EditText) findViewById(R.id.away_score_penalties_edit)).getText().toString());
	        } catch (Exception e) {}

	        if (homePenalties != null && awayPenalties != null) {
	            form.inputForm.homePenaltyShots = homePenalties;
	            form.inputForm.awayPenaltyShots = awayPenalties;
	        }
        }

        // saveForm swaps in the server's form and updateUI runs first, then this observer's onDone
        // gets that same server copy.
        saveForm(new BaseObserver<SimpleMatchForm>() {

            @Override
            public Context getContextForObserver() {
                return SimpleMatchFormFragment.this.getContext();
            }

            // Clears cached responses that the new result makes stale, using the saved form's
            // team, club and pool ids, then leaves the form screen.
            public void onFinalized(SimpleMatchForm savedForm) {
                FragmentActivity activity = SimpleMatchFormFragment.this.getActivity();
                // Tournament matches clear only the two tournament services and return to the
                // tournament screen; none of the team or club caches below are touched.
                if (clubTournamentMatch) {
                	HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), ClubTournamentProgramService.class);
                	HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), ClubTournamentCompetitionDataService.class);
                	((NavigationActivity) requireActivity()).backTo(ClubTournamentFragment.class);
				} else {
					// Pool matches clear the competition data keyed by the pool id; other matches
					// clear it per team, once for home and once for away.
					if (savedForm.details.pool != null) {
						HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), PoolCompetitionDataService.class, savedForm.details.pool.poolId);
					} else {
						HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), TeamCompetitionDataService.class, savedForm.details.homeTeam.publicTeamId);
						HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), TeamCompetitionDataService.class, savedForm.details.awayTeam.publicTeamId);
					}

					// Cleared with no key argument, unlike the team- and club-keyed clears around
					// it.
					HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), UserCompetitionDataService.class);

					// Each remaining service is cleared twice, once with the home side's id and
					// once with the away side's. Team id and club id are used according to the
					// service.
					HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), TeamProgramService.class, savedForm.details.homeTeam.publicTeamId);
					HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), TeamProgramService.class, savedForm.details.awayTeam.publicTeamId);

					HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), ClubProgramService.class, savedForm.details.homeTeam.club.clubId);
					HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), ClubProgramService.class, savedForm.details.awayTeam.club.clubId);

					HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), TeamMatchEventStatisticsService.class, savedForm.details.homeTeam.publicTeamId);
					HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), TeamMatchEventStatisticsService.class, savedForm.details.awayTeam.publicTeamId);

					HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), TeamWinStatisticsService.class, savedForm.details.homeTeam.publicTeamId);
					HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), TeamWinStatisticsService.class, savedForm.details.awayTeam.publicTeamId);

					HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), ClubWinStatisticsPerSportService.class, savedForm.details.homeTeam.club.clubId);
					HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), ClubWinStatisticsPerSportService.class, savedForm.details.awayTeam.club.clubId);

					// Local broadcast with action "MATCH_FINALIZED", sent on the non-tournament
					// path before navigating to the top level.
					LocalBroadcastManager.getInstance(requireActivity())
							.sendBroadcast(new Intent("MATCH_FINALIZED"));

					((NavigationActivity) requireActivity()).toTopLevelWithIntent();
				}
            }

            @Override
            public void onDone(SimpleMatchForm simpleMatchForm) {
                onFinalized(simpleMatchForm);
            }
        });
    }

    /**
     * True only when both strings are non-empty; the content is not checked. Example: ("3", "")
     * gives false and ("3", "0") gives true.
     */
    public final boolean isScoreInputValid(String home, String away) {
        return !(home.isEmpty() || away.isEmpty());
    }

    /**
     * Last confirmation before saving. OK goes to onFinalizeConfirmed, and then
     * saveScoresAndFinalize. Cancel leaves the server untouched.
     */
    public final void showFinalizeDialog() {
        new AlertDialog.Builder(requireContext()).setMessage(R.string.finalize_warning_message)
                .setTitle(R.string.final_approve)
                .setPositiveButton(R.string.ok, (d, i) -> onFinalizeConfirmed(d,i))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * Rebuilt on every call from the current form. Position 0 is a null entry meaning no
     * discipline status, shown as "-". Example: two statuses on the form give three items, and
     * index 1 is the first status.
     */
    public final List getDisciplineStatusItems() {
        List disciplineStatusItems = new ArrayList();
        disciplineStatusItems.add(null);
        disciplineStatusItems.addAll(form.details.disciplineStatusList);
        return disciplineStatusItems;

    }

    /**
     * Called from every updateUI, so the spinner gets a new adapter and listener each time the
     * form is redrawn.
     */
    public final void setupDisciplineSpinner() {
        Spinner statusReason = (Spinner) findViewById(R.id.status_reason);

        // Every adapter method reads the list through getDisciplineStatusItems, so the spinner
        // always shows the details of the form currently stored in `form`.
        statusReason.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return getDisciplineStatusItems().size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getDropDownView(int i, View cv, ViewGroup parent) {
                if (cv == null) {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    cv = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                }
                // The null placeholder at position 0 is shown as "-"; any other entry shows its
                // description.
                if ((SimpleMatchForm.Details.DisciplineStatus) getDisciplineStatusItems().get(i) == null) {
                    ((TextView) cv.findViewById(android.R.id.text1)).setText("-");
                } else {
                    ((TextView) cv.findViewById(android.R.id.text1)).setText(((SimpleMatchForm.Details.DisciplineStatus) getDisciplineStatusItems().get(i)).description);
                }
                return cv;
            }

            @Override
            public View getView(int i, View cv, ViewGroup parent) {
                if (cv == null) {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    cv = inflater.inflate(R.layout.simple_spinner_item_normal, parent, false);
                }
                if ((SimpleMatchForm.Details.DisciplineStatus) getDisciplineStatusItems().get(i) == null) {
                    ((TextView) cv.findViewById(android.R.id.text1)).setText("-");
                } else {
                    ((TextView) cv.findViewById(android.R.id.text1)).setText(((SimpleMatchForm.Details.DisciplineStatus) getDisciplineStatusItems().get(i)).description);
                }
                return cv;
            }
        });

        // The initial selection comes from form.statusIndex(), used as an index into the list from
        // getDisciplineStatusItems.
        statusReason.setSelection(form.statusIndex());

        // The equality check below turns a selection matching the current code into a no-op. This
        // stops updateUI, which rebuilds the spinner, from calling itself again.
        statusReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> p, View cv, int i, long id) {
                // Index 0 yields null, so picking "-" clears the discipline status.
                SimpleMatchFormEntity.DetailsEntity.DisciplineStatusEntity selected = (SimpleMatchForm.Details.DisciplineStatus) getDisciplineStatusItems().get(i);
                if (!Objects.equals(form.inputForm.disciplineStatus, selected == null ? null : selected.code)) {
                    form.inputForm.disciplineStatus = selected == null ? null : selected.code;
                    // Clearing the status sets "FINAL" and picking one sets "SUSPENDED". The
                    // change stays local until the next saveForm.
                    form.inputForm.status = selected == null ? "FINAL" : "SUSPENDED";
                    updateUI();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> p) {
            }
        });
    }

    /**
     * Positive-button callback of showFinalizeDialog.
     */
    public final void onFinalizeConfirmed(DialogInterface d, int i) {
        saveScoresAndFinalize();
    }

    /**
     * Handles the replace choice. Officials for which isUnionOfficial is true first go through the
     * status dialog; other officials are removed at once with status DELETE. Passing refresh=true
     * opens the official search once the removal succeeds.
     */
    public final void onReplaceOfficialConfirmed(MatchFormOfficialSlot slot, DialogInterface dialog, int which) {
        if (slot.matchOfficial.isUnionOfficial()) {
            showOfficialStatusDialog(slot, true);
        } else {
            removeOfficial(slot, MatchFormOfficialEntity.Status.DELETE, true);
        }
    }

    /**
     * Same as replacing, but passes refresh=false, so the slot is only emptied and no search
     * follows.
     */
    public final void onCancelOfficialConfirmed(MatchFormOfficialSlot slot, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (slot.matchOfficial.isUnionOfficial()) {
            showOfficialStatusDialog(slot, false);
        } else {
            removeOfficial(slot, MatchFormOfficialEntity.Status.DELETE, false);
        }
    }


    /**
     * The option index is used directly as a Status ordinal, which matches because
     * showOfficialStatusDialog lists Status.values() in the same order.
     */
    public final void onStatusChosen(MatchFormOfficialSlot slot, boolean refresh, DialogInterface dialog, int option) {
        removeOfficial(slot, MatchFormOfficialEntity.Status.values()[option], refresh);
    }

    /**
     * Labels for the status dialog: DNSO and DROPOUT have their own strings, and every other
     * status shows the no_value string.
     */
    public final int getStatusStringRes(MatchFormOfficialEntity.Status status) {
        switch (status) {
            case DNSO:
                return R.string.official_dnso;
            case DROPOUT:
                return R.string.official_dropout;
            default:
                return R.string.no_value;
        }
    }

    /**
     * Sends the removal with the official's person id, the slot position and the status name, or
     * null when no status is given. The progress dialog is closed in onBeforeCallback. On success
     * the slot is emptied locally and the list redrawn, and refresh=true then opens the search for
     * that slot.
     */
    public final void removeOfficial(MatchFormOfficialSlot officialSlot, MatchFormOfficialEntity.Status status, boolean refresh) {
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.saving));
        progressDialog.setCancelable(true);
        progressDialog.show();

        // A slot that already has no official sends no request.
        if (officialSlot.matchOfficial != null) {
            HttpApiCallerFactory.entity(getContext(), true).create(MatchFormOfficialService.class)
                    .removeMatchFormOfficial(perspective.getDomain(), perspective.getPersonId(), publicMatchId, officialSlot.matchOfficial.personId, officialSlot.position, status == null ? null : status.name())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).as(autoDisposeConverter())
                    .subscribe(new BaseObserver<MatchFormOfficial>() {
                        @Override
                        public Context getContextForObserver() {
                            return SimpleMatchFormFragment.this.getContext();
                        }

                        @Override
                        public void onBeforeCallback() {
                            progressDialog.dismiss();
                        }

                        // Sets the slot object itself to empty, so a slot taken from
                        // form.matchFormOfficialSlotList shows as an empty "add" row after
                        // updateUI.
                        public void onRemoved(MatchFormOfficial o) {
                            officialSlot.matchOfficial = null;
                            SimpleMatchFormFragment.this.updateUI();
                            if (refresh) {
                               openOfficialSearchFor(officialSlot);
                            }
                        }

                        @Override
                        public void onDone(MatchFormOfficial matchFormOfficial) {
                            onRemoved(matchFormOfficial);
                        }
                    });
        }
    }

    /**
     * Wires the views once data has arrived and returns early when the fragment has no activity.
     * The OfficialsAdapter installed here is the one updateUI casts to.
     */
    @Override
    public void initUIAfterRefresh() {
        if (getActivity() == null)
            return;
        findViewById(R.id.officials).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(R.id.officials)).setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerView) findViewById(R.id.officials)).setAdapter(new OfficialsAdapter());

        ((RecyclerView) findViewById(R.id.officials)).addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        ((RecyclerView) findViewById(R.id.officials)).addItemDecoration(new StickyHeaderItemDecoration());

        // One listener is shared by both score fields.
        View.OnFocusChangeListener scoreFocusListener = (View view, boolean hasFocus) -> clearEmptyScoreOnFocusLost(view, hasFocus);
        homeScoreEdit = (EditText) findViewById(R.id.home_score_edit);
        homeScoreEdit.setOnFocusChangeListener(scoreFocusListener);
        // Each edit re-evaluates whether the approve button may be enabled.
        homeScoreEdit.addTextChangedListener(new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                updateFinalizeButtonState();
            }
        });
        awayScoreEdit = (EditText) findViewById(R.id.away_score_edit);
        awayScoreEdit.setOnFocusChangeListener(scoreFocusListener);
        awayScoreEdit.addTextChangedListener(new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                updateFinalizeButtonState();
            }
        });

        finalApproveButton = (Button) findViewById(R.id.final_approve);
        finalApproveButton.setOnClickListener(v -> onFinalApproveClicked(v));

        // Sets the button state to match whatever text the fields hold at this point.
        updateFinalizeButtonState();

    }

    /**
     * Acts only when a field loses focus. An empty field is set to empty text again, and setText
     * runs the text watchers, so the button state is checked once more.
     */
    public static void clearEmptyScoreOnFocusLost(View view, boolean hasFocus) {
        if (!hasFocus) {
            EditText editText = (EditText) view;
            if (editText.getText().length() == 0) {
                editText.setText("");
            }
        }
    }

    /**
     * Builds a three-way dialog: positive removes and then searches for a replacement, neutral
     * only removes, negative cancels. The labels and message depend on whether the official is a
     * union official, and the message shows the lowercased function description and the full name.
     */
    public final void showReplaceOfficialDialog(MatchFormOfficialSlot officialSlot) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.change_official);
        int positiveLabelRes = officialSlot.matchOfficial != null && officialSlot.matchOfficial.isUnionOfficial() ? R.string.cancel_and_replace_official : R.string.delete_and_replace_official;
        builder.setPositiveButton(positiveLabelRes, (d, i) -> onReplaceOfficialConfirmed(officialSlot, d, i))
                .setNegativeButton(R.string.cancel, null);
        String type = officialSlot.matchOfficial.functionDescription.toLowerCase();
        int replaceMessageRes = officialSlot.matchOfficial.isUnionOfficial() ? R.string.replace_and_cancel_official_message : R.string.replace_and_delete_official_message;
        builder.setMessage(getString(replaceMessageRes, type, officialSlot.matchOfficial.getFullName(false)))
                .setNeutralButton(officialSlot.matchOfficial.isUnionOfficial() ? R.string.cancel_official : R.string.delete_official, (d, i) -> onCancelOfficialConfirmed(officialSlot, d, i))
                .create()
                .show();
    }

    /**
     * Lists every Status value as a single-choice row labelled by getStatusStringRes. Tapping a
     * row calls onStatusChosen with that row's index and the given refresh flag. It returns
     * without a dialog if the fragment has no activity.
     */
    public final void showOfficialStatusDialog(MatchFormOfficialSlot officialSlot, boolean refresh) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.cancel_status)
                .setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return MatchFormOfficialEntity.Status.values().length;
                    }

                    @Override
                    public Object getItem(int position) {
                        return MatchFormOfficialEntity.Status.values()[position];
                    }

                    @Override
                    public long getItemId(int position) {
                        return 0;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            convertView = LayoutInflater.from(activity).inflate(R.layout.simple_list_item_single_choice, parent, false);
                        }
                        ((TextView) convertView.findViewById(android.R.id.text1))
                                .setText(getStatusStringRes(MatchFormOfficialEntity.Status.values()[position]));
                        return convertView;
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            convertView = LayoutInflater.from(activity).inflate(R.layout.simple_list_item_single_choice, parent, false);
                        }
                        ((TextView) convertView.findViewById(android.R.id.text1))
                                .setText(getStatusStringRes(MatchFormOfficialEntity.Status.values()[position]));
                        return convertView;
                    }
                }, (d, i) -> onStatusChosen(officialSlot, refresh, d, i))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * Opens OfficialSetupSearchResultsFragment with a copy of this fragment's arguments, so the
     * match id, perspective and tournament flag carry over. The copy also gets the
     * "simplematchform" flag and the serialized slot to fill.
     */
    public final void openOfficialSearchFor(MatchFormOfficialSlot officialSlot) {
        if (getActivity() == null) {
            return;
        }

        OfficialSetupSearchResultsFragment nextFragment = new OfficialSetupSearchResultsFragment();

        Bundle arguments = new Bundle(getArguments());
        arguments.putBoolean("simplematchform", true);
        arguments.putAll(ArgsUtil.asBundle(officialSlot, MatchFormOfficialSlot.class));
        nextFragment.setArguments(arguments);

        openFragment(nextFragment);
    }

    /**
     * Enables the approve button only while both trimmed score fields are non-empty; it does
     * nothing before initUIAfterRefresh has assigned the button.
     */
    public final void updateFinalizeButtonState() {
        if (finalApproveButton != null) {
        	boolean enabled = isScoreInputValid(getHomeScoreEditTextValue(), getAwayScoreEditTextValue());
            ViewExtensions.setEnabledWithAlpha(finalApproveButton, enabled);
        }
    }

    /**
     * Sends the whole current form to the server and shows a cancellable progress dialog, which
     * onBeforeCallback closes. On success it stores the returned form, redraws, and passes the
     * result to the given observer. Condition errors go to that observer when one is given.
     */
    public final void saveForm(BaseObserver<SimpleMatchForm> observer) {
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.saving));
        progressDialog.setCancelable(true);
        progressDialog.show();

        HttpApiCallerFactory.entity(getContext(), true).create(SimpleMatchFormService.class)
                .updateSimpleMatchForm(perspective.getDomain(), perspective.getPersonId(), form.publicMatchId, form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(autoDisposeConverter())
                .subscribe(new BaseObserver<SimpleMatchForm>() {
                    @Override
                    public Context getContextForObserver() {
                        return SimpleMatchFormFragment.this.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    public void onSaved(SimpleMatchForm o) {
                        SimpleMatchFormFragment.this.form = o;
                        updateUI();
                        if (observer != null) {
                            observer.onDone(o);
                        }
                    }

                    @Override
                    public boolean onConditionErrors(JSONObject errors) throws JSONException {
                        if (observer != null) {
                            return observer.onConditionErrors(errors);
                        }
                        return super.onConditionErrors(errors);
                    }

                    @Override
                    public void onDone(SimpleMatchForm simpleMatchForm) {
                        onSaved(simpleMatchForm);
                    }
                });
    }

    /**
     * Pops the back stack down to and including the entry named after MatchFormFragment. Failures
     * are logged, and false is returned in every case.
     */
    @Override
    public boolean onBackPressed(Activity context) {
        try {
            requireActivity().getSupportFragmentManager().popBackStackImmediate(MatchFormFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "", e);
        }
        return false;
    }

    /**
     * Gives RefreshFragment the MatchOfficials class name as the only refresh key for this
     * fragment.
     */
    @Override
    public String[] refreshFor() {
        return new String[]{MatchOfficials.class.getName()};
    }

    /**
     * Fetches the form, passing the refresh flag on to HttpApiCallerFactory.entity. On success it
     * stores the form, makes the container visible and redraws; doneRefreshing runs in
     * onBeforeCallback.
     */
    @Override
    public void refreshImpl(boolean refresh, Activity context) {
        HttpApiCallerFactory.entity(context, refresh).create(SimpleMatchFormService.class)
                .getSimpleMatchForm(perspective.getDomain(), perspective.getPersonId(), publicMatchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(autoDisposeConverter())
                .subscribe(new BaseObserver<SimpleMatchForm>() {
                    public void onLoaded(SimpleMatchForm o) {
                        SimpleMatchFormFragment.this.form = o;
                        findViewById(R.id.container).setVisibility(View.VISIBLE);
                        updateUI();
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return context;
                    }

                    @Override
                    public void onDone(SimpleMatchForm simpleMatchForm) {
                        onLoaded(simpleMatchForm);
                    }
                });
    }

    /**
     * Reads the match id, the perspective and the tournament flag from the arguments; refreshImpl
     * and the save calls depend on these.
     */
    @Override
    public void setArguments(Bundle arguments, boolean fromSetArguments) {
        super.setArguments(arguments, fromSetArguments);
        publicMatchId = arguments.getString("publicMatchId");
        perspective = ArgsUtil.fromArgs(arguments, UserChildPerspective.class);
        clubTournamentMatch = arguments.getBoolean("IS_CLUBTOURNAMENT_MATCH", false);
    }

    /**
     * Redraws everything from `form` and does nothing while it is null. It also rebuilds the
     * discipline spinner and the officials section each time.
     */
    public void updateUI() {
        if (form != null) {
            Util.highlight(form.permissions.homeTeamHighlight, (TextView) findViewById(R.id.home));
            Util.highlight(form.permissions.awayTeamHighlight, (TextView) findViewById(R.id.away));
            // The discipline section is hidden when the form offers no discipline statuses.
            findViewById(R.id.discipline_status_container)
                    .setVisibility(form.details.disciplineStatusList.isEmpty() ? View.GONE : View.VISIBLE);
            new ImageViewHolder(findViewById(R.id.select_players_home).findViewById(R.id.home_logo)).fillWith(new ClubLogoViewModel(form.details.homeTeam.club, false));
            new ImageViewHolder(findViewById(R.id.select_players_away).findViewById(R.id.away_logo)).fillWith(new ClubLogoViewModel(form.details.awayTeam.club, false));
            ((TextView) findViewById(R.id.home)).setText(form.details.homeTeam.teamName);
            ((TextView) findViewById(R.id.away)).setText(form.details.awayTeam.teamName);
            // The penalty fields follow allowsPenaltyTakers, the same flag saveScoresAndFinalize
            // checks before reading them.
            findViewById(R.id.home_score_penalties_edit).setVisibility(form.details.allowsPenaltyTakers ? View.VISIBLE : View.GONE);
            findViewById(R.id.away_score_penalties_edit).setVisibility(form.details.allowsPenaltyTakers ? View.VISIBLE : View.GONE);
            setupDisciplineSpinner();
            ((OfficialsAdapter) ((RecyclerView) findViewById(R.id.officials)).getAdapter()).notifySectionsChanged();
        }
    }

    /**
     * Shows the form's official slots as one section; each row is either an official or an empty
     * slot to fill.
     */
    public class OfficialsAdapter extends AdvancedRecyclerViewAdapter {

        public OfficialsAdapter() {
            super(false);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
            bindOfficialItem((OfficialItemViewHolder) viewHolder, (MatchFormOfficialSlot) object);
        }

        /**
         * Empty slots get the add-circle background and a placeholder official from
         * getEmptyOfficial; filled slots show the assigned official. The click listener is set
         * again on every bind.
         */
        public void bindOfficialItem(OfficialItemViewHolder holder, MatchFormOfficialSlot official) {
            if (official.matchOfficial == null) {
                holder.itemView.findViewById(R.id.include_person_photo).setBackgroundResource(R.drawable.circle_primary_add);
                holder.fillWith(new OfficialItemViewModel(official.getEmptyOfficial(requireActivity()), false, false));
            } else {
                holder.itemView.findViewById(R.id.include_person_photo).setBackgroundResource(R.drawable.empty);
                holder.fillWith(new OfficialItemViewModel(official.matchOfficial, false, false));
            }
            holder.itemView.setOnClickListener((view) -> onOfficialClicked(official, holder, view));

        }

        /**
         * Gives the form back-stack priority, then checks the edit rules, then either searches for
         * an official or opens the replace dialog.
         */
        private void onOfficialClicked(MatchFormOfficialSlot officialSlot, OfficialItemViewHolder viewHolder, View view) {
            int n = requireActivity().getSupportFragmentManager().getBackStackEntryCount();
            // Pop everything stacked above this form first; only handle the click when the form is on top
            for (int i = 0; i < n; i++) {
                if (SimpleMatchFormFragment.class.getSimpleName().equals(
                        requireActivity().getSupportFragmentManager().getBackStackEntryAt(i).getName())) {
                    // Pops every entry above the form's entry. Example: four entries with the form
                    // at index 1 pop twice and the click is dropped; with the form at index 3
                    // nothing is popped and the loop breaks so the click is handled. When no entry
                    // has the form's name, the click is also handled.
                    for (int x = i; x < n - 1; x++) {
                        try {
                            getActivity().getSupportFragmentManager().popBackStackImmediate();
                        } catch (IllegalStateException e) {
                        }
                    }
                    if (i == n - 1) {
                        break;
                    }
                    return;
                }
            }

            // Slots marked non-editable only show an info message.
            if (!officialSlot.editable) {
                AlertUtil.showText(getActivity(), R.string.official_change_only_allowed_for_union, Style.INFO);
                return;
            }

            // Without edit permission, tournament matches ignore the click silently and other
            // matches show an info message.
            if (!form.permissions.officialEditAllowed) {
				if (clubTournamentMatch) {
					return;
				} else {
					AlertUtil.showText(getActivity(), R.string.official_change_not_allowed, Style.INFO);
					return;
				}
            }
            // The slot is read from the current form by adapter position, not from the bound
            // object, so a form replaced by a save or refresh is used.
            MatchFormOfficialSlot currentSlot = form.matchFormOfficialSlotList.get(viewHolder.getAdapterPosition());
            // Clears the cached officials for this match before any change, so later official
            // lookups for it are not served from the cache.
            HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(getContext()), MatchOfficialsService.class, publicMatchId);

            if (currentSlot.matchOfficial == null) {
                openOfficialSearchFor(currentSlot);
            } else {
                showReplaceOfficialDialog(form.matchFormOfficialSlotList.get(viewHolder.getAdapterPosition()));
            }
        }

        /**
         * Each row uses an ItemPersonBinding wrapped in an OfficialItemViewHolder.
         */
        @Override
        public OfficialItemViewHolder onCreateContentViewHolder(ViewGroup parent) {
        	ItemPersonBinding binding = ItemPersonBinding.inflate(LayoutInflater.from(requireContext()), parent, false);
            return new OfficialItemViewHolder(binding, null);
        }

        /**
         * Rebuilds the single section from the current form's slot list; updateUI calls it after
         * every redraw.
         */
        public void notifySectionsChanged() {
            List<AdapterSection> sections = new ArrayList<>();
            sections.add(new AdapterSection(form.matchFormOfficialSlotList));
            setSections(sections);
        }
    }

}
