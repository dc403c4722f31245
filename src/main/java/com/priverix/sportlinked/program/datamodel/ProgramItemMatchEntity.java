/*
 * Program item that carries one match, which Gson fills from the JSON key "Match"; the timestamp
 * and details key go to ProgramItem. Being Serializable, it can be put whole into a Bundle.
 */
package com.priverix.sportlinked.program.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.match.logic.Match;
import com.priverix.sportlinked.program.logic.ProgramItem;

import java.io.Serializable;

/**
 * Program item of a match.
 */
public class ProgramItemMatchEntity extends ProgramItem implements Serializable {
    @NonNull
    @SerializedName("Match")
    public Match match;

    public ProgramItemMatchEntity(@NonNull String timestamp, @NonNull String detailsKey, @NonNull Match match) {
        super(timestamp, detailsKey);
        this.match = match;
    }
}
