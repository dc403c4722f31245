/*
 * Shared base for match screens that decides whether the DWF and evaluate-officials buttons may
 * show and wires their click handlers. checkForEvaluatingOfficial is the entry point. It runs
 * updateDwfButton, or clears the DWF flag when no match item is given. It then either calls
 * setupEvaluateOfficialsButton or clears that flag, and subclasses read the two protected flags
 * afterwards. A DWF click goes through openMatchOnUiThread to openMatch, which either starts an
 * external deep-link intent or pushes the MatchFormFragment built by createMatchFragment. An
 * evaluate-officials click posts a questionnaire request and hands the result to
 * UnionOfficialsQuestionnaireObserver, which dismisses the blocking progress dialog.
 */
package com.priverix.sportlinked.program;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentProgram;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.match.logic.MatchOfficials;
import com.priverix.sportlinked.matchform.MatchFormFragment;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.questionnaire.logic.UnionOfficialsQuestionnaireRequest;
import com.priverix.sportlinked.questionnaire.service.UnionOfficialsQuestionnaireRequestService;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.util.ShareUtil;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

public abstract class BaseMatchFragment extends RefreshFragment {

    /**
     * Written only by updateDwfButton and checkForEvaluatingOfficial, both synchronized;
     * subclasses read it to decide whether the DWF button is visible.
     */
    protected boolean canShowDwfButton;
    /**
     * Written by checkForEvaluatingOfficial and setupEvaluateOfficialsButton; true only after the
     * official checks in checkForEvaluatingOfficial pass.
     */
    protected boolean canShowEvaluateOfficialButton;

    @NonNull
    public final Fragment createMatchFragment(@NonNull ProgramItemMatch matchItem) {
        MatchFormFragment fragment = new MatchFormFragment();
        // Copies this fragment's own arguments so the match form inherits them, then overlays the
        // match-specific keys; only tournament match items get the IS_CLUBTOURNAMENT_MATCH flag
        // set here.
        Bundle args = new Bundle(getArguments());
        if (matchItem instanceof ClubTournamentProgram.ProgramItemTournamentMatch) {
            args.putBoolean("IS_CLUBTOURNAMENT_MATCH", true);
        }
        args.putString("publicMatchId", matchItem.match.publicMatchId);
        args.putBoolean("is_secretary", matchItem.isSecretary);
        fragment.setArguments(args);
        return fragment;
    }

    public final void openMatch(ProgramItemMatch matchItem) {
        // In this app variant the match form is not opened in-app: ShareUtil builds a deep-link
        // URI from the segments matchform and the public match id and launches it as an external
        // intent.
        if (Config.isVoetbalnlApp()) {
            String matchId = matchItem.match.publicMatchId;
            startActivity(ShareUtil.externalAppDeepLinkIntent(ShareUtil.deeplinkUri("knvb", Arrays.asList("matchform", matchId))));
        } else {
            openFragment(createMatchFragment(matchItem));
        }
    }

    public final void openMatchOnUiThread(ProgramItemMatch matchItem, View view) {
        // Runs openMatch on the activity's UI thread, because openMatch starts an activity or a
        // fragment transaction.
        requireActivity().runOnUiThread(() -> openMatch(matchItem));
    }

    public final void submitUnionOfficialsQuestionnaire(final String publicMatchId, View button) {
        // A progress dialog that cannot be cancelled blocks the screen while the request runs; the
        // observer receives the dialog so it can dismiss it when the call returns.
        final FragmentActivity activity = requireActivity();

        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        UnionOfficialsQuestionnaireRequestService unionOfficialsQuestionnaireRequestService =
                HttpApiCallerFactory.entity(getContext(), false).create(UnionOfficialsQuestionnaireRequestService.class);

        final UnionOfficialsQuestionnaireRequest unionOfficialsQuestionnaireRequest = new UnionOfficialsQuestionnaireRequest(publicMatchId, null);
        // The request runs on the io scheduler and its callbacks run on the main thread;
        // autoDisposeConverter ties the subscription to this fragment's lifecycle.
        unionOfficialsQuestionnaireRequestService.insertUnionOfficialsQuestionnaireRequest(publicMatchId, unionOfficialsQuestionnaireRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new UnionOfficialsQuestionnaireObserver(this, dialog, activity));
    }

    public synchronized void updateDwfButton(final ProgramItemMatch matchItem, final Boolean isDwfApplicable) {
        // Tournament match items never get the DWF button, whatever the toggle or applicability.
        if (matchItem instanceof ClubTournamentProgram.ProgramItemTournamentMatch) {
            canShowDwfButton = false;
            return;
        }
        if (Config.isVoetbalnlApp()) {
            // This variant shows the button only when the toggle is on and the match is
            // applicable. For example, with the toggle off the result is false. Because of &&
            // short-circuiting, isDwfApplicable is unboxed only when the toggle is on, so it must
            // not be null then.
            canShowDwfButton = FeatureToggle.ONLY_SHOW_DWF_WHEN_APPLICABLE.isEnabled() && isDwfApplicable;
            ((ButtonComponent) findViewById(R.id.dwf_button)).setImageEnd(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrowrightup));
        } else {
            // This variant shows the button unless the toggle is on and the match is not
            // applicable. For example, with the toggle off and isDwfApplicable false, the result
            // is true. isDwfApplicable is unboxed only when the toggle is on.
            canShowDwfButton = !FeatureToggle.ONLY_SHOW_DWF_WHEN_APPLICABLE.isEnabled() || isDwfApplicable;
            ((ButtonComponent) findViewById(R.id.dwf_button)).setImageEnd(BitmapFactory.decodeResource(getResources(), R.drawable.caret_light));
        }
        // Both variants route the click through openMatchOnUiThread; setOnClickListener replaces
        // any earlier handler, so repeated updates do not stack listeners.
        findViewById(R.id.dwf_button).setOnClickListener(v -> openMatchOnUiThread(matchItem, v));
    }

    /**
     * Updates the DWF button and enables the evaluate-officials button when the user is an official
     * who is not one of the officials linked to this match.
     */
    public synchronized void checkForEvaluatingOfficial(final String publicMatchId, final boolean isOfficial,
                                                        final ProgramItemMatch matchItem, final User user, final MatchOfficials matchOfficials,
                                                        final Boolean isDwfApplicable) {
        // A null match item has nothing to open, so the DWF flag is cleared instead of calling
        // updateDwfButton.
        if (matchItem != null) {
            updateDwfButton(matchItem, isDwfApplicable);
        } else {
            canShowDwfButton = false;
        }
        // The null-tolerant hasOfficialLinkedToTheMatch check runs first, so matchOfficialList is
        // read only after it passes. user must be non-null whenever isOfficial is true and
        // officials are linked.
        if (isOfficial && MatchOfficials.hasOfficialLinkedToTheMatch(matchOfficials) &&
                !MatchOfficials.isOfficialLinkedToTheMatch(matchOfficials.matchOfficialList, user.personId)) {
            setupEvaluateOfficialsButton(publicMatchId, user.personId);
        } else {
            canShowEvaluateOfficialButton = false;
        }
    }

    public synchronized void setupEvaluateOfficialsButton(final String publicMatchId, final String fromId) {
        // The flag is set before the listener is bound; a later call replaces the previous click
        // handler.
        canShowEvaluateOfficialButton = true;

        findViewById(R.id.evaluate_officials_button).setOnClickListener(v -> submitUnionOfficialsQuestionnaire(publicMatchId, v));
    }
}
