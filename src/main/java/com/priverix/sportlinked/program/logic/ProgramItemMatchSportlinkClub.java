package com.priverix.sportlinked.program.logic;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.match.logic.Match;

/**
 * A club match (organised by the club itself, not by the union).
 */
public class ProgramItemMatchSportlinkClub extends ProgramItemMatch {
    @NonNull
    @SerializedName("ClubId")
    public String clubId;

    public ProgramItemMatchSportlinkClub(@NonNull String timestamp, @NonNull String detailsKey, @NonNull Match match, @NonNull String clubId) {
        super(timestamp, detailsKey, match);
        this.clubId = clubId;
    }
}
