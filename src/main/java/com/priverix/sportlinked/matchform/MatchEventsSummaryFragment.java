/*
 * Shows the home and away team names and a one-line score built from the numbers entered on the
 * events form. setArguments must run before initUI, because initUI reads the team names from
 * matchFormInfo and passes the events form's input part to the static scoreText. A missing events
 * form is allowed, but matchFormInfo and its details are read without a null check.
 */
package com.priverix.sportlinked.matchform;

import android.os.Bundle;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;

/**
 * Both teams with the score as entered on the events form (extra time and penalties added when
 * they were played).
 */
public class MatchEventsSummaryFragment extends BaseFragment {
    public MatchFormInfo matchFormInfo;
    public MatchFormMatchEventsForm matchEventsForm;

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        matchFormInfo = ArgsUtil.fromArgs(args, MatchFormInfo.class);
        matchEventsForm = ArgsUtil.fromArgs(args, MatchFormMatchEventsForm.class);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_events_summary;
    }

    @Override
    public void initUI() {
        ((TextView) findViewById(R.id.summary_home)).setText(matchFormInfo.details.homeTeam.teamName);
        ((TextView) findViewById(R.id.summary_away)).setText(matchFormInfo.details.awayTeam.teamName);
        ((TextView) findViewById(R.id.summary_score)).setText(scoreText(matchEventsForm == null ? null : matchEventsForm.inputForm));
    }

    /**
     * Builds "home : away", then adds the extra-time pair in parentheses if either side has a
     * value and the penalty pair in square brackets if either side has a value. A missing side
     * shows as "-". For example, 2, 2, extra time 3 and 2, and penalties 4 and null give "2 : 2 (3
     * : 2) [4 : -]". A null form gives "- : -".
     */
    public static String scoreText(MatchFormMatchEventsForm.InputForm form) {
        if (form == null) {
            return "- : -";
        }
        StringBuilder text = new StringBuilder(score(form.homeScore) + " : " + score(form.awayScore));
        if (form.homeScoreExtraTime != null || form.awayScoreExtraTime != null) {
            text.append(" (").append(score(form.homeScoreExtraTime)).append(" : ").append(score(form.awayScoreExtraTime)).append(")");
        }
        if (form.homePenaltyShots != null || form.awayPenaltyShots != null) {
            text.append(" [").append(score(form.homePenaltyShots)).append(" : ").append(score(form.awayPenaltyShots)).append("]");
        }
        return text.toString();
    }

    private static String score(Integer value) {
        return value == null ? "-" : String.valueOf(value);
    }
}
