/*
 * Extends TeamManagerTeamPerson with what a line-up on a match form adds: captain, played,
 * identification and presence state, plus the HasPlayersPass value. Gson fills these from the keys
 * in their @SerializedName.
 */
package com.priverix.sportlinked.matchform.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeamPerson;

/**
 * A person on a team's line-up of a match form.
 */
public class MatchFormTeamPerson extends TeamManagerTeamPerson {
    @SerializedName("Captain")
    public boolean captain;
    @SerializedName("HasPlayed")
    public boolean hasPlayed;
    /**
     * An int, not a boolean, unlike the other Has fields.
     */
    @SerializedName("HasPlayersPass")
    public int hasPlayersPass;
    @SerializedName("HasIdentification")
    public boolean hasIdentification;
    /**
     * May be null, for example when the JSON has no MatchPresenceState key.
     */
    @Nullable
    @SerializedName("MatchPresenceState")
    public MatchPresenceStateEntity matchPresenceState;

    /**
     * Passes every argument to TeamManagerTeamPerson; the fields declared here keep false, 0 or
     * null until set.
     */
    public MatchFormTeamPerson(@NonNull String personId, @NonNull String personName, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction, @NonNull Boolean basePlayer, @NonNull Boolean player, @NonNull String dateOfBirth, @NonNull Boolean onMatchForm) {
        super(personId, personName, gender, privacyLevel, relationType, teamPersonFunction, basePlayer, player, dateOfBirth, onMatchForm);
    }
}
