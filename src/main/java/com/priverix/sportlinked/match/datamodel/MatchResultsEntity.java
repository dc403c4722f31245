/*
 * Wraps a list of match results read from JSON.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.match.logic.MatchResult;

import java.io.Serializable;
import java.util.List;

public class MatchResultsEntity implements Serializable {
    /**
     * The singular key MatchResult holds the whole array, decoded into MatchResult objects.
     */
    @SerializedName("MatchResult") @NonNull public List<MatchResult> matchResultList;

    public MatchResultsEntity(@NonNull List<MatchResult> matchResultList) {
        this.matchResultList = matchResultList;
    }
}
