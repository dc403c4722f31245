/*
 * Holds one team's row of a pool standing as Gson fills it from the backend JSON: the inherited
 * team identity plus position, match, point and goal totals under the serialized names. The
 * constructor only forwards the team fields, so every standing number keeps its int default of
 * zero until deserialization or a caller sets it.
 */
package com.priverix.sportlinked.pool.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.team.logic.Team;
import com.google.gson.annotations.SerializedName;

/**
 * A team's row in a pool standing.
 */
public class PoolStandingTeam extends Team {
    @SerializedName("Position")
    public int position;
    @SerializedName("TotalMatches")
    public int totalMatches;
    @SerializedName("TotalPoints")
    public int totalPoints;
    @SerializedName("PenaltyPoints")
    public int penaltyPoints;
    @SerializedName("GoalsDifference")
    public int goalsDifference;
    @SerializedName("Won")
    public int won;
    @SerializedName("Lost")
    public int lost;
    @SerializedName("Draw")
    public int draw;
    @SerializedName("GoalsFor")
    public int goalsFor;
    @SerializedName("GoalsAgainst")
    public int goalsAgainst;

    /**
     * All eight team fields are required non-null and passed unchanged to Team; no standing number
     * is a parameter here.
     */
    public PoolStandingTeam(@NonNull String publicTeamId, @NonNull String name, @NonNull String id, @NonNull String description, @NonNull String shortName,
                            @NonNull Boolean isActive, @NonNull Gender gender, @NonNull Club club) {
        super(publicTeamId, name, id, description, shortName, isActive, gender, club);
    }
}
