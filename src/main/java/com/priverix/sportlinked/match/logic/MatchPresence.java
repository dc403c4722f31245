/*
 * Carries one person's presence state for one match and team, with the four fields named for JSON
 * by Gson and all marked non-null.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;

import java.io.Serializable;

/**
 * One person's presence for a match, as sent to the server.
 */
public class MatchPresence implements Serializable {
    @SerializedName("PublicMatchId") @NonNull public String publicMatchId;
    @SerializedName("PublicTeamId") @NonNull public String publicTeamId;
    @SerializedName("PersonId") @NonNull public String personId;
    @SerializedName("MatchPresenceState") @NonNull public MatchPresenceStateEntity matchPresenceState;

    /**
     * Keeps the given state object itself rather than a copy, so later changes to it show through
     * this presence.
     */
    public MatchPresence(@NonNull String publicMatchId, @NonNull String publicTeamId, @NonNull String personId, @NonNull MatchPresenceStateEntity matchPresenceState) {
        this.publicMatchId = publicMatchId;
        this.publicTeamId = publicTeamId;
        this.personId = personId;
        this.matchPresenceState = matchPresenceState;
    }
}
