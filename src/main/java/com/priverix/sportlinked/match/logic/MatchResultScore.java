package com.priverix.sportlinked.match.logic;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One team's score in a match: regular, after extension and in the penalty shoot-out. Null means none.
 */
public class MatchResultScore implements Serializable {
    @SerializedName("Score") @Nullable public Integer score;
    @SerializedName("ExtensionScore") @Nullable public Integer extensionScore;
    @SerializedName("PenaltyScore") @Nullable public Integer penaltyScore;

    public MatchResultScore(@Nullable Integer score, @Nullable Integer extensionScore, @Nullable Integer penaltyScore) {
        this.score = score;
        this.extensionScore = extensionScore;
        this.penaltyScore = penaltyScore;
    }
}
