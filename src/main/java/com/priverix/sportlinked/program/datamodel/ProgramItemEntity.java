/*
 * Base data for every program item: a start timestamp, an optional end timestamp and a details
 * key, each mapped by Gson to a JSON key; the constructor leaves endTimestamp null.
 */
package com.priverix.sportlinked.program.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProgramItemEntity implements Serializable {
    @NonNull
    @SerializedName("Timestamp")
    public String timestamp;
    @Nullable
    @SerializedName("EndTimestamp")
    public String endTimestamp;
    @NonNull
    @SerializedName("DetailsKey")
    public String detailsKey;

    public ProgramItemEntity(@NonNull String timestamp, @NonNull String detailsKey) {
        this.timestamp = timestamp;
        this.detailsKey = detailsKey;
    }
}
