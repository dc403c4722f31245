package com.priverix.sportlinked.official.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One weekday of an official's availability. Times are "HH:mm:ss" strings.
 */
public class OfficialAvailabilityItemEntity implements Serializable {

    /** Day of the week, 1 (Monday) to 7 (Sunday) */
    @SerializedName("Weekday")
    @NonNull
    public Integer weekday;

    @SerializedName("Available")
    @NonNull
    public Boolean available;

    @SerializedName("From")
    @Nullable
    public String from;

    @SerializedName("To")
    @Nullable
    public String to;

    public OfficialAvailabilityItemEntity(@NonNull Integer weekday, @NonNull Boolean available) {
        this.weekday = weekday;
        this.available = available;
    }
}
