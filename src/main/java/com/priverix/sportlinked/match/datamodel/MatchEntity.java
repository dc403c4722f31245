/*
 * Holds one match as parsed by Gson, with each field bound to its JSON key through
 * @SerializedName, and MatchResultEntity inherits all of it. The constructor fills seven fields;
 * externalMatchId, pool and disciplineStatus are left null by it and come from the JSON.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.team.logic.Team;

import java.io.Serializable;

/**
 * Gson target for a match: its teams, date and time, pool and status.
 */
public class MatchEntity implements Serializable {
    @SerializedName("PublicMatchId") @NonNull public String publicMatchId;
    @SerializedName("ExternalMatchId") @Nullable public String externalMatchId;
    /**
     * Boxed, so a match without a number stays null rather than 0.
     */
    @SerializedName("MatchNumber") @Nullable public Integer matchNumber;
    /** Server timestamp, e.g. "2026-12-12T14:30:00+0100". */
    @SerializedName("MatchDateTime") @NonNull public String matchDateTime;
    @SerializedName("Location") @Nullable public String location;
    @SerializedName("HomeTeam") @NonNull public Team homeTeam;
    @SerializedName("AwayTeam") @NonNull public Team awayTeam;
    @SerializedName("Pool") @Nullable public Pool pool;
    /**
     * A plain server string, not an enum, so any value the server sends is kept as it comes.
     */
    @SerializedName("Status") @Nullable public String status;
    @SerializedName("DisciplineStatus") @Nullable public String disciplineStatus;

    public MatchEntity(@NonNull String publicMatchId, @Nullable Integer matchNumber, @NonNull String matchDateTime, @Nullable String location, @NonNull Team homeTeam, @NonNull Team awayTeam, @Nullable String status) {
        this.publicMatchId = publicMatchId;
        this.matchNumber = matchNumber;
        this.matchDateTime = matchDateTime;
        this.location = location;
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.status = status;
    }
}
