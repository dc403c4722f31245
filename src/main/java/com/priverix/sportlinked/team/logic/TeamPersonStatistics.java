/*
 * Describes one person's figures within a team: it extends Person, adds an optional team function,
 * and adds a list of named numeric values, one per statistics column. Statistic pairs a column
 * name with its value.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.person.logic.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * One person's statistics in a team, a value per column (goals, cards, presence...).
 */
public class TeamPersonStatistics extends Person {
    @SerializedName("TeamPersonFunction") @Nullable public TeamPersonFunction teamPersonFunction;
    /**
     * Starts empty, so a newly constructed instance has no columns instead of a null list.
     */
    @SerializedName("Statistic") @NonNull public List<Statistic> statisticList = new ArrayList<>();

    /**
     * Leaves teamPersonFunction null and the list empty.
     */
    public TeamPersonStatistics(@NonNull String personId, @NonNull String firstName, @NonNull Gender gender, @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType) {
        super(personId, firstName, gender, privacyLevel, relationType);
    }

    public static class Statistic implements java.io.Serializable {
        @SerializedName("Name") @Nullable public String name;
        /**
         * A double, so fractional figures fit; as a primitive it stays 0 when not set.
         */
        @SerializedName("Value") public double value;
    }
}
