package com.priverix.sportlinked.team;

import com.priverix.sportlinked.team.logic.TeamPerson;

import java.util.List;

/**
 * The screen that opens the players pass dialog: it hands over its team and is told of changes.
 */
public interface PlayerPassDialogParent {
    List<? extends TeamPerson> getTeamForPlayerPass();

    void removeTeamPerson(TeamPerson teamPerson);

    void updateUI();
}
