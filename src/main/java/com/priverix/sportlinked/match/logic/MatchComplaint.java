/*
 * Holds a complaint about one match: the match's public id and its text, mapped to JSON keys by
 * Gson and Java-serializable.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A complaint filed about a match.
 */
public class MatchComplaint implements Serializable {
    @SerializedName("PublicMatchId") @NonNull public String publicMatchId;
    @SerializedName("Complaint") @NonNull public String complaint;

    /**
     * Stores both arguments as given, without checks.
     */
    public MatchComplaint(@NonNull String publicMatchId, @NonNull String complaint) {
        this.publicMatchId = publicMatchId;
        this.complaint = complaint;
    }
}
