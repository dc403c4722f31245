/*
 * Base for the pages of the create-event wizard: each page reads the match form, the events form
 * and both teams' person forms from its arguments. It reads and edits the event through its parent
 * MatchEventCreateFragment, which also moves the wizard on. Subclasses build their views and
 * refresh them in updateUI.
 */
package com.priverix.sportlinked.matchform;

import android.os.Bundle;

import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;

/**
 * A page of the create-event wizard. All pages edit the wizard's one event.
 */
public abstract class BaseMatchEventCreateFragment extends BaseTitleFragment {
    public MatchFormInfo matchFormInfo;
    public MatchFormMatchEventsForm matchFormMatchEventsForm;
    public MatchFormTeamPersonsForm homeTeamPersonsForm;
    public MatchFormTeamPersonsForm awayTeamPersonsForm;

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        matchFormInfo = ArgsUtil.fromArgs(args, MatchFormInfo.class);
        matchFormMatchEventsForm = ArgsUtil.fromArgs(args, MatchFormMatchEventsForm.class);
        // Both person forms share one class, so the keys home and away tell them apart.
        homeTeamPersonsForm = ArgsUtil.fromArgs(args, MatchFormTeamPersonsForm.class, "home");
        awayTeamPersonsForm = ArgsUtil.fromArgs(args, MatchFormTeamPersonsForm.class, "away");
    }

    public MatchEvent getMatchEvent() {
        // The page must be a child of a MatchEventCreateFragment; otherwise requireParentFragment
        // or the cast throws.
        return ((MatchEventCreateFragment) requireParentFragment()).getMatchEvent();
    }

    public void next() {
        ((MatchEventCreateFragment) requireParentFragment()).next();
    }

    public abstract void updateUI();
}
