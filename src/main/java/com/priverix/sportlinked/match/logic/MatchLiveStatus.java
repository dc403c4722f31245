package com.priverix.sportlinked.match.logic;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The live score of a match; no match while it is not played live.
 */
public class MatchLiveStatus implements Serializable {
    @SerializedName("Match") @Nullable public Match match;

    public static class Match implements Serializable {
        @SerializedName("HomeScore") public int homeScore;
        @SerializedName("AwayScore") public int awayScore;
    }
}
