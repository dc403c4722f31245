/*
 * Lets the user type a match's final score by hand for the home and away teams, with separate
 * fields for regular time, extra time and penalty shots. initUI fills in the team names and logos.
 * It disables the regular and extra-time fields when goal takers are mandatory, and gives each
 * score field its own text watcher. Each watcher parses its field into the shared inputForm, marks
 * the parent MatchEventsFragment as changed, asks it to refresh, and sends a local "LIVE_UPDATE"
 * broadcast. updateUI works the other way, copying stored scores back into the fields and showing
 * the extra-time and penalty fields only when the match allows them. The parent's match status
 * button is enabled only while both regular-time scores are filled in.
 */
package com.priverix.sportlinked.matchform;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.matchform.datamodel.MatchFormMatchEventsFormEntity;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.util.BaseTextWatcher;
import com.priverix.sportlinked.util.extensions.ViewExtensions;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;

import java.util.Objects;
import java.util.logging.Logger;

public class MatchEventsScoreManualFragment extends BaseMatchEventsChildFragment {

    /**
     * Records a severe message when the live-update broadcast cannot be sent.
     */
    private static final Logger logger = Logger.getLogger(MatchEventsScoreManualFragment.class.getName());
    /**
     * The two regular-time score fields are assigned in initUI, so the getters and
     * updateMatchStatusButtonEnabled must not run before it.
     */
    private EditText homeScoreEditText;
    private EditText awayScoreEditText;
    /**
     * Taken from the parent MatchEventsFragment. It stays null when the parent is another fragment
     * type, and updateMatchStatusButtonEnabled then does nothing.
     */
    private Button matchStatusButton;

    /**
     * Must run before updateUI or either getter, because it assigns the score fields and registers
     * the watchers that keep inputForm in step with the typed text.
     */
    @Override
    public void initUI() {
        ((TextView) findViewById(R.id.home)).setText(matchFormInfo.details.homeTeam.teamName);
        ((TextView) findViewById(R.id.away)).setText(matchFormInfo.details.awayTeam.teamName);

        new ImageViewHolder(findViewById(R.id.home_logo)).fillWith(new ClubLogoViewModel(matchFormInfo.details.homeTeam.club, false));
        new ImageViewHolder(findViewById(R.id.away_logo)).fillWith(new ClubLogoViewModel(matchFormInfo.details.awayTeam.club, false));

        // With mandatory goal takers, the four regular and extra-time fields are disabled. The two
        // penalty fields are not touched here and stay editable.
        final boolean enableScoreFields = !matchFormInfo.details.classAttributes.mandatoryGoalTakers;

        homeScoreEditText = (EditText) findViewById(R.id.home_score_edit);
        homeScoreEditText.setEnabled(enableScoreFields);
        findViewById(R.id.home_score_extra_time_edit).setEnabled(enableScoreFields);
        awayScoreEditText = (EditText) findViewById(R.id.away_score_edit);
        awayScoreEditText.setEnabled(enableScoreFields);
        findViewById(R.id.away_score_extra_time_edit).setEnabled(enableScoreFields);

        // requireParentFragment throws if there is no parent. Every watcher below captures this
        // reference to mark the parent as changed and refresh it.
        Fragment fragment = requireParentFragment();
        if (fragment instanceof MatchEventsFragment) {
            matchStatusButton = ((MatchEventsFragment) fragment).getButtonViewToMatchStatus();
            // Sets the first button state from whatever text the fields hold before any typing.
            updateMatchStatusButtonEnabled();
        }
        
        ((EditText) findViewById(R.id.home_score_edit)).addTextChangedListener(new BaseTextWatcher() {
            // Runs after each edit of the home regular-time field so the status button keeps up
            // with it. Only the two regular-time fields have this hook.
            @Override
            public void afterTextChanged(Editable s) {
                updateMatchStatusButtonEnabled();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, non-numeric text and numbers too large for an int, such as
                // "99999999999", make parseInt throw. The value -1 then marks "no score", which is
                // stored as null.
                int newScore;
                try {
                    newScore = Integer.parseInt(s.toString());
                } catch (Exception ignored) {
                    newScore = -1;
                }
                
                // Watchers can fire before the form is loaded. With no form or inputForm, the text
                // change is not recorded.
                if (matchFormMatchEventsForm != null && matchFormMatchEventsForm.inputForm != null) {
                    // Writing only when the value differs breaks a loop. When updateUI sets this
                    // field to "3" while 3 is stored, this watcher fires again, finds the values
                    // equal and does nothing.
                    if (!Objects.equals(matchFormMatchEventsForm.inputForm.homeScore, newScore == -1 ? null : newScore)) {
                        // The caret end is captured before the parent refresh and applied again
                        // afterwards. It is clamped with Math.min so setSelection never gets an
                        // index past the end of the current text: a caret at 2 with the text now
                        // "5" becomes 1.
                        int selectionEndCurrentPlace = homeScoreEditText.getSelectionEnd();
                        matchFormMatchEventsForm.inputForm.homeScore = newScore == -1 ? null : newScore;
                        // The parent is flagged and refreshed only when it is a
                        // MatchEventsFragment. Otherwise only the form field changes.
                        if (fragment instanceof MatchEventsFragment) {
                            ((MatchEventsFragment)fragment).hasChanged = true;
                            ((MatchEventsFragment)fragment).updateUI();
                        }
                        ((EditText) findViewById(R.id.home_score_edit)).setSelection(Math.min(((EditText) findViewById(R.id.home_score_edit)).getText().length(), selectionEndCurrentPlace));
                        // requireContext throws when the fragment is detached. That failure is
                        // only logged, so the score already written to the form is kept.
                        try {
                            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("LIVE_UPDATE"));
                        } catch (Exception e) {
                            logger.severe(e.getMessage());
                        }
                    }
                }
            }
        });

        ((EditText) findViewById(R.id.home_score_extra_time_edit)).addTextChangedListener(new BaseTextWatcher() {
            // Same flow as the home regular-time watcher, but it writes homeScoreExtraTime. It has
            // no button update because the status button depends only on the regular-time fields.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int newScore;
                try {
                    newScore = Integer.parseInt(s.toString());
                } catch (Exception ignored) {
                    newScore = -1;
                }
                
                if (matchFormMatchEventsForm != null && matchFormMatchEventsForm.inputForm != null) {
                    if (!Objects.equals(matchFormMatchEventsForm.inputForm.homeScoreExtraTime, newScore == -1 ? null : newScore)) {
                        int selectionEndCurrentPlace = ((EditText) findViewById(R.id.home_score_extra_time_edit)).getSelectionEnd();
                        matchFormMatchEventsForm.inputForm.homeScoreExtraTime = newScore == -1 ? null : newScore;
                        if (fragment instanceof MatchEventsFragment) {
                            ((MatchEventsFragment)fragment).hasChanged = true;
                            ((MatchEventsFragment)fragment).updateUI();
                        }
                        ((EditText) findViewById(R.id.home_score_extra_time_edit)).setSelection(Math.min(((EditText) findViewById(R.id.home_score_extra_time_edit)).getText().length(), selectionEndCurrentPlace));
                        try {
                            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("LIVE_UPDATE"));
                        } catch (Exception e) {
                            logger.severe(e.getMessage());
                        }
                    }
                }
            }
        });

        ((EditText) findViewById(R.id.home_score_penalties_edit)).addTextChangedListener(new BaseTextWatcher() {
            // Same flow again, writing homePenaltyShots.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int newScore;
                try {
                    newScore = Integer.parseInt(s.toString());
                } catch (Exception ignored) {
                    newScore = -1;
                }
                if (matchFormMatchEventsForm != null && matchFormMatchEventsForm.inputForm != null) {
                    if (!Objects.equals(matchFormMatchEventsForm.inputForm.homePenaltyShots, newScore == -1 ? null : newScore)) {
                        int selectionEndCurrentPlace = ((EditText) findViewById(R.id.home_score_penalties_edit)).getSelectionEnd();
                        matchFormMatchEventsForm.inputForm.homePenaltyShots = newScore == -1 ? null : newScore;
                        if (fragment instanceof MatchEventsFragment) {
                            ((MatchEventsFragment)fragment).hasChanged = true;
                            ((MatchEventsFragment)fragment).updateUI();
                        }
                        ((EditText) findViewById(R.id.home_score_penalties_edit)).setSelection(Math.min(((EditText) findViewById(R.id.home_score_penalties_edit)).getText().length(), selectionEndCurrentPlace));
                        try {
                            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("LIVE_UPDATE"));
                        } catch (Exception e) {
                            logger.severe(e.getMessage());
                        }
                    }
                }
            }
        });

        // When an empty score field loses focus, setting its text to "" fires that field's text
        // watchers once more with empty text, which parses to a null score.
        View.OnFocusChangeListener clearEmptyScoreOnFocusLost = (v, hasFocus) -> {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                if (editText.getText().length() == 0) {
                    editText.setText("");
                }
            }
        };

        // Only the regular-time fields get this focus handling. The extra-time and penalty fields
        // have none.
        homeScoreEditText.setOnFocusChangeListener(clearEmptyScoreOnFocusLost);
        awayScoreEditText.setOnFocusChangeListener(clearEmptyScoreOnFocusLost);


        ((EditText) findViewById(R.id.away_score_edit)).addTextChangedListener(new BaseTextWatcher() {
            // Mirrors the home regular-time watcher for awayScore, including the status button
            // update after each edit.
            @Override
            public void afterTextChanged(Editable s) {
                updateMatchStatusButtonEnabled();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int newScore;
                try {
                    newScore = Integer.parseInt(s.toString());
                } catch (Exception ignored) {
                    newScore = -1;
                }
                if (matchFormMatchEventsForm != null && matchFormMatchEventsForm.inputForm != null) {
                    if (!Objects.equals(matchFormMatchEventsForm.inputForm.awayScore, newScore == -1 ? null : newScore)) {
                        int selectionEndCurrentPlace = awayScoreEditText.getSelectionEnd();
                        matchFormMatchEventsForm.inputForm.awayScore = newScore == -1 ? null : newScore;
                        if (fragment instanceof MatchEventsFragment) {
                            ((MatchEventsFragment)fragment).hasChanged = true;
                            ((MatchEventsFragment)fragment).updateUI();
                        }
                        ((EditText) findViewById(R.id.away_score_edit)).setSelection(Math.min(((EditText) findViewById(R.id.away_score_edit)).getText().length(), selectionEndCurrentPlace));
                        try {
                            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("LIVE_UPDATE"));
                        } catch (Exception e) {
                            logger.severe(e.getMessage());
                        }
                    }
                }
            }
        });

        ((EditText) findViewById(R.id.away_score_extra_time_edit)).addTextChangedListener(new BaseTextWatcher() {
            // Same flow, writing awayScoreExtraTime.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int newScore;
                try {
                    newScore = Integer.parseInt(s.toString());
                } catch (Exception ignored) {
                    newScore = -1;
                }
                if (matchFormMatchEventsForm != null && matchFormMatchEventsForm.inputForm != null) {
                    if (!Objects.equals(matchFormMatchEventsForm.inputForm.awayScoreExtraTime, newScore == -1 ? null : newScore)) {
                        int selectionEndCurrentPlace = ((EditText) findViewById(R.id.away_score_extra_time_edit)).getSelectionEnd();
                        matchFormMatchEventsForm.inputForm.awayScoreExtraTime = newScore == -1 ? null : newScore;
                        if (fragment instanceof MatchEventsFragment) {
                            ((MatchEventsFragment)fragment).hasChanged = true;
                            ((MatchEventsFragment)fragment).updateUI();
                        }
                        ((EditText) findViewById(R.id.away_score_extra_time_edit)).setSelection(Math.min(((EditText) findViewById(R.id.away_score_extra_time_edit)).getText().length(), selectionEndCurrentPlace));
                        try {
                            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("LIVE_UPDATE"));
                        } catch (Exception e) {
                            logger.severe(e.getMessage());
                        }
                    }
                }
            }
        });

        ((EditText) findViewById(R.id.away_score_penalties_edit)).addTextChangedListener(new BaseTextWatcher() {
            // Same flow, writing awayPenaltyShots.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int newScore;
                try {
                    newScore = Integer.parseInt(s.toString());
                } catch (Exception ignored) {
                    newScore = -1;
                }
                if (matchFormMatchEventsForm != null && matchFormMatchEventsForm.inputForm != null) {
                    if (!Objects.equals(matchFormMatchEventsForm.inputForm.awayPenaltyShots, newScore == -1 ? null : newScore)) {
                        int selectionEndCurrentPlace = ((EditText) findViewById(R.id.away_score_penalties_edit)).getSelectionEnd();
                        matchFormMatchEventsForm.inputForm.awayPenaltyShots = newScore == -1 ? null : newScore;
                        if (fragment instanceof MatchEventsFragment) {
                            ((MatchEventsFragment)fragment).hasChanged = true;
                            ((MatchEventsFragment)fragment).updateUI();
                        }
                        ((EditText) findViewById(R.id.away_score_penalties_edit)).setSelection(Math.min(((EditText) findViewById(R.id.away_score_penalties_edit)).getText().length(), selectionEndCurrentPlace));
                        try {
                            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("LIVE_UPDATE"));
                        } catch (Exception e) {
                            logger.severe(e.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads the trimmed field text rather than inputForm, so a field holding only spaces counts as
     * empty. With home "2" and away " ", setEnabledWithAlpha receives false.
     */
    private void updateMatchStatusButtonEnabled() {
        if (matchStatusButton != null) {
            var states = bothScoresPresent(getHomeScoreEditTextValue(), getAwayScoreEditTextValue());
            ViewExtensions.setEnabledWithAlpha(matchStatusButton, states);
        }
    }

    /**
     * True only when both strings are non-empty. The contents themselves are not examined.
     */
    private boolean bothScoresPresent(String homeScore, String awayScore) {
        return !homeScore.isEmpty() && !awayScore.isEmpty();
    }

    /**
     * Needs matchFormMatchEventsForm to be non-null, since unlike the watchers it does not test
     * it. Penalty fields follow allowsPenaltyTakers and extra-time fields follow hasExtraTime.
     */
    @Override
    public void updateUI() {
        findViewById(R.id.away_score_penalties_edit).setVisibility(matchFormInfo.details.classAttributes.allowsPenaltyTakers ? View.VISIBLE : View.GONE);
        findViewById(R.id.home_score_penalties_edit).setVisibility(matchFormInfo.details.classAttributes.allowsPenaltyTakers ? View.VISIBLE : View.GONE);
        findViewById(R.id.away_score_extra_time_edit).setVisibility(matchFormInfo.hasExtraTime() ? View.VISIBLE : View.GONE);
        findViewById(R.id.home_score_extra_time_edit).setVisibility(matchFormInfo.hasExtraTime() ? View.VISIBLE : View.GONE);
        ((EditText) findViewById(R.id.away_score_penalties_edit)).setHint(R.string.penalty_hint);
        ((EditText) findViewById(R.id.home_score_penalties_edit)).setHint(R.string.penalty_hint);
        // Only non-null stored scores are written, so a null leaves whatever the field already
        // shows. Each setText fires that field's watcher, which sees an equal value and stops.
        if (matchFormMatchEventsForm.inputForm != null) {
            if (matchFormMatchEventsForm.inputForm.homeScore != null) {
                ((EditText) findViewById(R.id.home_score_edit)).setText(String.valueOf(matchFormMatchEventsForm.inputForm.homeScore));
            }
            if (matchFormMatchEventsForm.inputForm.awayScore != null) {
                ((EditText) findViewById(R.id.away_score_edit)).setText(String.valueOf(matchFormMatchEventsForm.inputForm.awayScore));
            }
            if (matchFormMatchEventsForm.inputForm.homeScoreExtraTime != null) {
                ((EditText) findViewById(R.id.home_score_extra_time_edit)).setText(String.valueOf(matchFormMatchEventsForm.inputForm.homeScoreExtraTime));
            }
            if (matchFormMatchEventsForm.inputForm.awayScoreExtraTime != null) {
                ((EditText) findViewById(R.id.away_score_extra_time_edit)).setText(String.valueOf(matchFormMatchEventsForm.inputForm.awayScoreExtraTime));
            }
            if (matchFormMatchEventsForm.inputForm.homePenaltyShots != null) {
                ((EditText) findViewById(R.id.home_score_penalties_edit)).setText(String.valueOf(matchFormMatchEventsForm.inputForm.homePenaltyShots));
            }
            if (matchFormMatchEventsForm.inputForm.awayPenaltyShots != null) {
                ((EditText) findViewById(R.id.away_score_penalties_edit)).setText(String.valueOf(matchFormMatchEventsForm.inputForm.awayPenaltyShots));
            }
        }
    }

    @Override
    public int getTitle() {
        return R.string.endscore_allcaps;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_events_manual;
    }

    /**
     * Trimmed so that surrounding spaces do not count as a score. Like the away getter below, it
     * fails if called before initUI has assigned the field.
     */
    public String getHomeScoreEditTextValue() {
        return homeScoreEditText.getText().toString().trim();
    }

    public String getAwayScoreEditTextValue() {
        return awayScoreEditText.getText().toString().trim();
    }
}
