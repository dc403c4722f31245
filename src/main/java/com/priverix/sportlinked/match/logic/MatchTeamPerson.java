/*
 * Adds the match line-up fields to a team member: whether the person starts, whether they play,
 * and a formation position, each mapped to its JSON name for Gson.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

/**
 * A team member as lined up for a match: base player or substitute, and the position in the formation.
 */
public class MatchTeamPerson extends TeamPerson {
    /**
     * The constructor always sets this field, but the wrapper type lets JSON leave it null, and
     * isBasePlayer then treats null as false.
     */
    @SerializedName("BasePlayer") @Nullable public Boolean basePlayer;
    @SerializedName("Player") @Nullable public Boolean player;
    @SerializedName("FormationPosition") @Nullable public String formationPosition;

    public MatchTeamPerson(@NonNull String personId, @NonNull String personName, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction, @NonNull Boolean basePlayer, @NonNull Boolean player) {
        super(personId, personName, gender, privacyLevel, relationType, teamPersonFunction);
        this.basePlayer = basePlayer;
        this.player = player;
    }

    /**
     * Overrides the parent's check so that only an explicit TRUE counts; both null and false give
     * false.
     */
    @Override
    public boolean isBasePlayer() {
        return Boolean.TRUE.equals(basePlayer);
    }
}
