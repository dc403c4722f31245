/*
 * Lets a formation view read the line-up from the screen that owns it and report back: the
 * formation list and current id, which setFormationId changes, the positions and players to draw,
 * the pitch drawable and the view-only flag, and didClick for a tap on a player. FormationFragment
 * calls only some of these methods.
 */
package com.priverix.sportlinked.match;

import android.graphics.drawable.Drawable;

import com.priverix.sportlinked.match.logic.MatchFormation;
import com.priverix.sportlinked.match.logic.MatchTeamPerson;
import com.priverix.sportlinked.match.viewmodel.MatchTeamPersonFormationViewModel;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

import java.util.List;

/**
 * What a formation view (FormationFragment) needs of the screen that holds the line-up.
 */
public interface FormationInterface {
    int currentIndex();

    TeamPersonFunction getTeamPersonFunction(String functionId);

    MatchTeamPersonFormationViewModel getViewModel(MatchTeamPerson teamPerson, boolean isEmpty);

    List<TeamPersonFunction> getAllFunctions();

    boolean allowsBasePlayers();

    List<MatchFormation.FormationPosition> getFormationPositionList();

    List<? extends MatchTeamPerson> getPlayersWithFormationPosition();

    String getFormationId();

    void setFormationId(String formationId);

    List<MatchFormation> getFormationList();

    /**
     * When true, FormationFragment attaches no listener to the formation name, so tapping it does
     * not switch formations.
     */
    boolean isViewOnly();

    Drawable getField();

    boolean isFieldIndoor();

    void didClick(MatchTeamPerson teamPerson);

    List<? extends MatchTeamPerson> getSubstitutes();
}
