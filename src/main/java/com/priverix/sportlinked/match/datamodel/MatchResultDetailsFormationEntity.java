/*
 * Holds one team's formation data for a match as parsed by Gson: the selected formation id, the
 * formations on offer, and the players with their functions.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.match.logic.MatchFormation;
import com.priverix.sportlinked.match.logic.MatchTeamPerson;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson target for one team's formation in a match: the chosen formation, the formations to
 * choose from and the players with their positions.
 */
public class MatchResultDetailsFormationEntity implements Serializable {
    @SerializedName("PublicMatchId") @NonNull public String publicMatchId;
    @SerializedName("FormationId") @Nullable public String formationId;
    @SerializedName("Player") @NonNull public List<MatchTeamPerson> playerList;
    /**
     * Not a constructor parameter; an object built in code starts with an empty list of formations
     * to choose from.
     */
    @SerializedName("MatchFormation") @NonNull public List<MatchFormation> matchFormationList = new ArrayList<>();
    @SerializedName("TeamPersonFunction") @NonNull public List<TeamPersonFunction> teamPersonFunctionList;

    public MatchResultDetailsFormationEntity(@NonNull String matchId, @NonNull String basisFormationId, @NonNull List<MatchTeamPerson> playerList, @NonNull List<TeamPersonFunction> teamPersonFunctionList) {
        this.publicMatchId = matchId;
        this.formationId = basisFormationId;
        this.playerList = playerList;
        this.teamPersonFunctionList = teamPersonFunctionList;
    }
}
