package com.priverix.sportlinked.match.manofthematch;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A vote for the man of the match of a team in a match.
 */
public class ManOfTheMatchVote implements Serializable {
    @SerializedName("PublicMatchId") @NonNull public String publicMatchId;
    @SerializedName("PublicTeamId") @NonNull public String publicTeamId;
    @SerializedName("PersonId") @NonNull public String personId;

    public ManOfTheMatchVote(@NonNull String publicMatchId, @NonNull String publicTeamId, @NonNull String personId) {
        this.publicMatchId = publicMatchId;
        this.publicTeamId = publicTeamId;
        this.personId = personId;
    }
}
