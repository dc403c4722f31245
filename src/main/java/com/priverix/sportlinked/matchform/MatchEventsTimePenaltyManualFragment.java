/*
 * Lets the user enter the home and away total time penalties of a match by hand. It fills two
 * number fields from the shared events form, writes each edit back into that form's input form,
 * asks the parent events fragment to refresh, and sends a "LIVE_UPDATE" local broadcast. The
 * shared manual layout's penalty and extra-time fields are hidden, and the team names and club
 * logos are shown. A field left blank gets "0" when it loses focus. Nothing is set up unless the
 * events form is already present when initUI runs.
 */
package com.priverix.sportlinked.matchform;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.matchform.datamodel.MatchFormMatchEventsFormEntity;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.util.BaseTextWatcher;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;

import java.util.logging.Logger;

public class MatchEventsTimePenaltyManualFragment extends BaseMatchEventsChildFragment {

    public static final Logger logger = Logger.getLogger(MatchEventsTimePenaltyManualFragment.class.getName());

    public static Logger getLogger() {
        return logger;
    }

    /**
     * Acts only when focus leaves the view. It casts the view to EditText, so it must be attached
     * to EditTexts only. Writing "0" fires the field's text watcher, which then stores 0 in the
     * form.
     */
    private static void fillZeroIfEmpty(final View view, final boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        final EditText editText = (EditText) view;
        if (editText.getText().length() == 0)
            editText.setText(String.valueOf(0));
    }

    @Override
    public void initUI() {
        // Without the events form there is nowhere to store edits, so no values are filled in and
        // no listeners are attached.
        if (this.matchFormMatchEventsForm == null)
            return;
        // The layout also holds penalty and extra-time score fields, which this screen does not
        // use.
        final View endScorePenaltyArea = findViewById(R.id.away_score_penalties_edit);
        endScorePenaltyArea.setVisibility(View.GONE);
        findViewById(R.id.home_score_penalties_edit).setVisibility(View.GONE);
        findViewById(R.id.away_score_extra_time_edit).setVisibility(View.GONE);
        findViewById(R.id.home_score_extra_time_edit).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.home)).setText(matchFormInfo.details.homeTeam.teamName);
        ((TextView) findViewById(R.id.away)).setText(matchFormInfo.details.awayTeam.teamName);
        new ImageViewHolder(findViewById(R.id.home_logo)).fillWith(new ClubLogoViewModel(matchFormInfo.details.homeTeam.club, false));
        new ImageViewHolder(findViewById(R.id.away_logo)).fillWith(new ClubLogoViewModel(matchFormInfo.details.awayTeam.club, false));
        final EditText homeScoreEdit = (EditText) findViewById(R.id.home_score_edit);
        // Prefilled before the text watchers are added, so loading a stored value does not write
        // back into the form, refresh the parent or broadcast. A missing input form or value
        // leaves the field empty.
        homeScoreEdit.setText(this.matchFormMatchEventsForm.inputForm != null && this.matchFormMatchEventsForm.inputForm.homeTotalTimePenalty != null ? String.valueOf(this.matchFormMatchEventsForm.inputForm.homeTotalTimePenalty) : null);
        final EditText awayScoreEdit = (EditText) findViewById(R.id.away_score_edit);
        awayScoreEdit.setText(this.matchFormMatchEventsForm.inputForm != null && this.matchFormMatchEventsForm.inputForm.awayTotalTimePenalty != null ? String.valueOf(this.matchFormMatchEventsForm.inputForm.awayTotalTimePenalty) : null);
        // Captured once for both watchers; requireParentFragment throws if this fragment is not
        // nested in another fragment.
        final Fragment parentFragment = requireParentFragment();
        homeScoreEdit.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Any unparsable text counts as 0, e.g. "" while the field is cleared, or
                // "99999999999", which overflows int.
                int value;
                try {
                    value = Integer.parseInt(text.toString());
                } catch (final Exception e) {
                    value = 0;
                }
                // The input form is created on the first edit, so typing works even when none was
                // loaded.
                if (matchFormMatchEventsForm.inputForm == null)
                    matchFormMatchEventsForm.inputForm = new MatchFormMatchEventsForm.InputForm();
                matchFormMatchEventsForm.inputForm.homeTotalTimePenalty = value;
                // Only a MatchEventsFragment parent is refreshed; any other parent is left alone.
                if (parentFragment instanceof MatchEventsFragment) {
                    ((MatchEventsFragment) parentFragment).updateUI();
                }
                // requireContext throws once the fragment is detached; the exception is logged,
                // and the value stored above is kept.
                try {
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("LIVE_UPDATE"));
                } catch (final Exception exception) {
                    getLogger().severe(exception.getMessage());
                }
            }
        });
        // One listener serves both fields, because fillZeroIfEmpty takes the field from its view
        // argument.
        final View.OnFocusChangeListener focusChangeListener = (view, hasFocus) -> fillZeroIfEmpty(view, hasFocus);
        homeScoreEdit.setOnFocusChangeListener(focusChangeListener);
        awayScoreEdit.setOnFocusChangeListener(focusChangeListener);
        // Same steps as the home watcher, but the value goes to awayTotalTimePenalty.
        awayScoreEdit.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                int value;
                try {
                    value = Integer.parseInt(text.toString());
                } catch (final Exception e) {
                    value = 0;
                }
                if (matchFormMatchEventsForm.inputForm == null)
                    matchFormMatchEventsForm.inputForm = new MatchFormMatchEventsForm.InputForm();
                matchFormMatchEventsForm.inputForm.awayTotalTimePenalty = value;
                if (parentFragment instanceof MatchEventsFragment) {
                    ((MatchEventsFragment) parentFragment).updateUI();
                }
                try {
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("LIVE_UPDATE"));
                } catch (final Exception exception) {
                    getLogger().severe(exception.getMessage());
                }
            }
        });
        // updateUI has an empty body in this class, so this call changes nothing here.
        updateUI();
    }

    @Override
    public void updateUI() {
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_events_manual;
    }

    @Override
    public int getTitle() {
        return R.string.timepenalty_allcaps;
    }
}
