/*
 * Describes one period of a match as read from JSON; the constructor requires only periodId.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One period of a match (halves, extra time, penalty shoot-out).
 */
public class MatchPeriodEntity implements Serializable {
    @SerializedName("PeriodId") @NonNull public Integer periodId;
    @SerializedName("Description") @Nullable public String description;
    /**
     * The flags and playTime are primitives, so a missing key reads as false or 0, never null.
     */
    @SerializedName("IsPlayPeriod") public boolean isPlayPeriod;
    @SerializedName("IsExtraTime") public boolean isExtraTime;
    @SerializedName("IsPenaltyTime") public boolean isPenaltyTime;
    @SerializedName("Hide") public boolean hide;
    /** Minutes of play in this period. */
    @SerializedName("PlayTime") public int playTime;

    public MatchPeriodEntity(@NonNull Integer periodId) {
        this.periodId = periodId;
    }
}
