package com.priverix.sportlinked.match.logic;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a team manager sets for a match, such as the assembly time ("HH:mm").
 */
public class MatchTeamManagerInfo implements Serializable {
    @SerializedName("PublicMatchId") @Nullable public String publicMatchId;
    @SerializedName("PublicTeamId") @Nullable public String publicTeamId;
    @SerializedName("AssemblyTime") @Nullable public String assemblyTime;
}
