/*
 * Extends a match with the home and away scores and with text descriptions of its status, as
 * parsed by Gson.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.match.logic.MatchResultScore;
import com.priverix.sportlinked.team.logic.Team;

/**
 * Gson target for a match with its result per team.
 */
public class MatchResultEntity extends MatchEntity {
    @SerializedName("HomeResult") @NonNull public MatchResultScore homeResult;
    @SerializedName("AwayResult") @NonNull public MatchResultScore awayResult;
    @SerializedName("StatusDescription") @Nullable public String statusDescription;
    @SerializedName("DisciplineStatusDescription") @Nullable public String disciplineStatusDescription;
    /**
     * statusDescription, disciplineStatusDescription and autoResult are not constructor parameters
     * and stay null unless the JSON has them.
     */
    @SerializedName("AutoResult") @Nullable public String autoResult;

    public MatchResultEntity(@NonNull String matchId, @NonNull Integer matchNumber, @NonNull String matchDateTime, @NonNull String matchLocation, @NonNull Team homeTeam, @NonNull Team awayTeam, @NonNull String status, @NonNull MatchResultScore homeTeamResult, @NonNull MatchResultScore awayTeamResult) {
        // The seven match fields go to MatchEntity; matchLocation is required here, although
        // MatchEntity's location is nullable.
        super(matchId, matchNumber, matchDateTime, matchLocation, homeTeam, awayTeam, status);
        this.homeResult = homeTeamResult;
        this.awayResult = awayTeamResult;
    }
}
