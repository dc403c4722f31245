/*
 * Holds a team's season totals of match outcomes and goals, read from JSON.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A team's won, drawn and lost matches of the season.
 */
public class TeamWinStatistics implements Serializable {
    @SerializedName("PublicTeamId") @Nullable public String publicTeamId;
    /**
     * These are primitive ints, and the class has an implicit no-arg constructor, so a key missing
     * from the JSON leaves its count at 0.
     */
    @SerializedName("Won") public int won;
    @SerializedName("Draw") public int draw;
    @SerializedName("Lost") public int lost;
    @SerializedName("GoalsFor") public int goalsFor;
    @SerializedName("GoalsAgainst") public int goalsAgainst;
}
