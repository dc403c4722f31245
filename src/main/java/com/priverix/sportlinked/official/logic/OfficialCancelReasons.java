package com.priverix.sportlinked.official.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The reasons an official can give for cancelling an appointment to a match.
 */
public class OfficialCancelReasons implements Serializable {

    @SerializedName("CancelReason")
    @NonNull
    public List<CancelReason> cancelReasonList;

    public static class CancelReason implements Serializable {

        @SerializedName("Code")
        @NonNull
        public String code;

        @SerializedName("Description")
        @Nullable
        public String description;
    }
}
