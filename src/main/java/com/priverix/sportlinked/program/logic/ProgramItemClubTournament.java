/*
 * Program item that carries one club tournament, which Gson reads from the JSON key
 * "ClubTournament"; the timestamp and details key are passed on to ProgramItem.
 */
package com.priverix.sportlinked.program.logic;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;

import java.io.Serializable;

/**
 * Program item of a club tournament.
 */
public class ProgramItemClubTournament extends ProgramItem implements Serializable {
    @NonNull
    @SerializedName("ClubTournament")
    public ClubTournament clubTournament;

    public ProgramItemClubTournament(@NonNull String timestamp, @NonNull String detailsKey, @NonNull ClubTournament clubTournament) {
        super(timestamp, detailsKey);
        this.clubTournament = clubTournament;
    }
}
