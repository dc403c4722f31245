/*
 * The request body for one person's transport state in a match, with a Gson name for each field.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.match.datamodel.MatchTransportStateEntity;

import java.io.Serializable;

/**
 * One person's transport for a match, as sent to the server.
 */
public class MatchTransport implements Serializable {
    /**
     * Identifies the person the transport belongs to; together with the match id and the team id,
     * it names the record.
     */
    @SerializedName("PersonId") @NonNull public String personId;
    @SerializedName("PublicMatchId") @NonNull public String publicMatchId;
    @SerializedName("PublicTeamId") @NonNull public String publicTeamId;
    @SerializedName("MatchTransportState") @NonNull public MatchTransportStateEntity matchTransportState;

    /**
     * The constructor fills all four fields, and each is declared non-null.
     */
    public MatchTransport(@NonNull String personId, @NonNull String publicMatchId, @NonNull String publicTeamId, @NonNull MatchTransportStateEntity matchTransportState) {
        this.personId = personId;
        this.publicMatchId = publicMatchId;
        this.publicTeamId = publicTeamId;
        this.matchTransportState = matchTransportState;
    }
}
