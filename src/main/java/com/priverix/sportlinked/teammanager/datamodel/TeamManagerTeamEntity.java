/*
 * Gson maps the server's JSON for a team-manager team onto these fields through their
 * SerializedName keys, and the class is Serializable. It carries the members with their functions
 * and shirt numbers, and the functions to choose from.
 */
package com.priverix.sportlinked.teammanager.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeamPerson;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for the team as its team manager sets it up: the members with their functions and
 * shirt numbers, and the functions to choose from.
 */
public class TeamManagerTeamEntity implements Serializable {
    @SerializedName("PublicTeamId") @NonNull public String publicTeamId;
    /**
     * Marked Nullable although the constructor takes a non-null Boolean, since a parsed object may
     * lack the key.
     */
    @SerializedName("Active") @Nullable public Boolean active;
    /**
     * A plain boolean, so a missing key leaves it false. The constructor never sets it.
     */
    @SerializedName("PlayAuthorizationEnabled") public boolean playAuthorizationEnabled;
    @SerializedName("TeamManagerTeamPerson") @NonNull public List<TeamManagerTeamPerson> teamManagerTeamPersonList;
    @SerializedName("TeamPersonFunction") @NonNull public List<TeamPersonFunction> teamPersonFunctionList;

    /**
     * The teamId parameter fills publicTeamId.
     */
    public TeamManagerTeamEntity(@NonNull String teamId, @NonNull Boolean active, @NonNull List<TeamManagerTeamPerson> teamManagerTeamPersonList, @NonNull List<TeamPersonFunction> teamPersonFunctionList) {
        this.publicTeamId = teamId;
        this.active = active;
        this.teamManagerTeamPersonList = teamManagerTeamPersonList;
        this.teamPersonFunctionList = teamPersonFunctionList;
    }
}
