package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.datamodel.MatchEntity;
import com.priverix.sportlinked.team.logic.Team;

public class Match extends MatchEntity {

    public Match(@NonNull String publicMatchId, @Nullable Integer matchNumber, @NonNull String matchDateTime, @Nullable String location, @NonNull Team homeTeam, @NonNull Team awayTeam, @Nullable String status) {
        super(publicMatchId, matchNumber, matchDateTime, location, homeTeam, awayTeam, status);
    }

    /**
     * A regular match is one of the competition; a match entered on the device has an id with the
     * "LOCAL" prefix, like local teams.
     */
    public static boolean isRegularMatch(@Nullable String publicMatchId) {
        return publicMatchId != null && !publicMatchId.isEmpty() && !publicMatchId.startsWith("LOCAL");
    }
}
