/*
 * Holds a pool as Gson reads it, or as the constructor builds it from kind, name, sort order,
 * description and id. Class name and match dates are filled only by deserialization or later
 * assignment.
 */
package com.priverix.sportlinked.pool.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A pool (a competition's group of teams) as the backend sends it.
 */
public class PoolEntity implements Serializable {
    @NonNull
    @SerializedName("CompetitionKind")
    public CompetitionKind competitionKind;
    @SerializedName("PoolName")
    public String poolName;
    /**
     * An Integer rather than an int, so an absent SortOrder stays null instead of 0.
     */
    @Nullable
    @SerializedName("SortOrder")
    public Integer sortOrder;
    @SerializedName("Description")
    public String description;
    /**
     * The services take the pool id as an Integer; the constructor accepts a Long.
     */
    @NonNull
    @SerializedName("PoolId")
    public Integer poolId;
    @Nullable
    @SerializedName("ClassName")
    public String className;
    @Nullable
    @SerializedName("NextMatchDate")
    public String nextMatchDate;
    @Nullable
    @SerializedName("PreviousMatchDate")
    public String previousMatchDate;

    /**
     * intValue keeps only the low 32 bits of the id, so 4294967301 becomes 5.
     */
    public PoolEntity(@NonNull CompetitionKind competitionKind, String poolName, Integer sortOrder, String description, @NonNull Long poolId) {
        this.competitionKind = competitionKind;
        this.poolName = poolName;
        this.sortOrder = sortOrder;
        this.description = description;
        this.poolId = poolId.intValue();
    }

    /**
     * Gson matches these by exact constant name.
     */
    public enum CompetitionKind {
        TROPHY_COMPETITION, FRIENDLY_COMPETITION, POST_COMPETITION, DEFAULT_COMPETITION, YOUTH_COMPETITION,
        EUROPEAN_COMPETITION, FOREIGN_COMPETITION, TOURNAMENT_COMPETITION
    }
}
