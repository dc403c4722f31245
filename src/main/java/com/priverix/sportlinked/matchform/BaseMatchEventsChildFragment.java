package com.priverix.sportlinked.matchform;

import android.os.Bundle;

import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;

/**
 * A tab of the match events screen. It reads the match form and both line-ups from its arguments
 * and gets the events form from the parent screen.
 */
public abstract class BaseMatchEventsChildFragment extends BaseTitleFragment {
    public MatchFormInfo matchFormInfo;
    public MatchFormMatchEventsForm matchFormMatchEventsForm;
    public MatchFormTeamPersonsForm homeTeamPersonsForm;
    public MatchFormTeamPersonsForm awayTeamPersonsForm;

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        matchFormInfo = ArgsUtil.fromArgs(args, MatchFormInfo.class);
        homeTeamPersonsForm = ArgsUtil.fromArgs(args, MatchFormTeamPersonsForm.class, "home");
        awayTeamPersonsForm = ArgsUtil.fromArgs(args, MatchFormTeamPersonsForm.class, "away");
    }

    public void updateMatchEvents(MatchFormMatchEventsForm matchEventsForm) {
        matchFormMatchEventsForm = matchEventsForm;
    }

    public abstract void updateUI();
}
