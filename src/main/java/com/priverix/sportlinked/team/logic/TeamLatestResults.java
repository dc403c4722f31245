/*
 * Adds to the latest-results entity a mapping from each result's matchResult code to a circle
 * drawable.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.datamodel.TeamLatestResultsEntity;

import java.util.List;

public class TeamLatestResults extends TeamLatestResultsEntity{
    public TeamLatestResults(@NonNull String publicTeamId, @NonNull List<LatestResults> latestResultsList) {
        super(publicTeamId, latestResultsList);
    }

    public int getCircleDrawableId(LatestResults latestResults) {
        // A result without a code gets 0, meaning no drawable. Any code other than "G", "V" or
        // "W", including a different letter case, throws IllegalStateException, so an unknown code
        // fails when it is looked up.
        if (latestResults.matchResult == null) return 0;

        switch (latestResults.matchResult) {
            case "G":
                return R.drawable.circle_shade4;
            case "V":
                return R.drawable.circle_invalid;
            case "W":
                return R.drawable.circle_valid;
            default:
                throw new IllegalStateException("Unexpected value: " + latestResults.matchResult);
        }
    }
    //region LatestResults
    public static class LatestResults extends LatestResultsEntity {
        public LatestResults(@NonNull String publicMatchId, @NonNull String matchDateTime) {
            super(publicMatchId, matchDateTime);
        }
    }
    //endregion
}
