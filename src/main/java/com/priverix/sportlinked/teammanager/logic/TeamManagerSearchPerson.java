package com.priverix.sportlinked.teammanager.logic;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The club members a team manager can add to his team, found by name.
 */
public class TeamManagerSearchPerson implements Serializable {
    @SerializedName("TeamManagerTeamPerson") @NonNull public List<TeamManagerTeamPerson> teamManagerTeamPersonList = new ArrayList<>();
}
