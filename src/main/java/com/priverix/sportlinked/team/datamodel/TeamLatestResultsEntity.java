/*
 * Holds a team's latest match results as read from JSON. Gson maps each key named in
 * @SerializedName onto a field, and the list is typed with the TeamLatestResults.LatestResults
 * subclass, so deserialized items are built as that class.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.team.logic.TeamLatestResults;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeamLatestResultsEntity implements Serializable {
    @SerializedName("LatestResults") @NonNull public List<TeamLatestResults.LatestResults> latestResultsList;
    @SerializedName("PublicTeamId") @NonNull public String publicTeamId;

    public TeamLatestResultsEntity(@NonNull String publicTeamId, @NonNull List<TeamLatestResults.LatestResults> latestResultsList) {
        this.publicTeamId = publicTeamId;
        this.latestResultsList = latestResultsList;
    }

    public static class LatestResultsEntity implements Serializable {
        @SerializedName("IsLatestMatch") @Nullable public Boolean isLatestMatch;
        /**
         * Read by TeamLatestResults.getCircleDrawableId, which handles only null, "G", "V" or "W".
         */
        @SerializedName("MatchResult") @Nullable public String matchResult;
        @SerializedName("MatchResultDisplay") @Nullable public String matchResultDisplay;
        @SerializedName("PublicMatchId") @NonNull public String publicMatchId;
        @SerializedName("MatchDateTime") @NonNull public String matchDateTime;

        public LatestResultsEntity(@NonNull String publicMatchId, @NonNull String matchDateTime) {
            this.publicMatchId = publicMatchId;
            this.matchDateTime = matchDateTime;
        }
    }
}
