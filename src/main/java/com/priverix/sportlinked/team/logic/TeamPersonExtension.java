package com.priverix.sportlinked.team.logic;

import android.text.TextUtils;

import com.priverix.sportlinked.team.datamodel.TeamPersonEntity;

/**
 * Texts about team members.
 */
public final class TeamPersonExtension {
    private TeamPersonExtension() {
    }

    /** The text under a team member's name: the function, else the role. */
    public static String getFunctionText(TeamPersonEntity teamPerson) {
        String function = teamPerson.teamPersonFunction.functionDescription;
        return TextUtils.isEmpty(function) ? teamPerson.teamPersonFunction.roleDescription : function;
    }
}
