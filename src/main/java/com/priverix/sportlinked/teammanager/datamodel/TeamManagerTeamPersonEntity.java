/*
 * Holds one team member as read from JSON through Gson names, adding a birth date, injury,
 * match-form and disabled classification, and VSK error, warning and message fields to what
 * MatchTeamPerson holds. The constructor sets only the birth date and match-form flag beyond the
 * base fields, so every nullable field starts null until deserialization or later assignment fills
 * it.
 */
package com.priverix.sportlinked.teammanager.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchTeamPerson;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeamManagerTeamPersonEntity extends MatchTeamPerson implements Serializable {
    @SerializedName("DateOfBirth")
    @NonNull
    public String dateOfBirth;
    /**
     * Nullable, so callers must not unbox it directly; TeamManagerTeam counts a person as having
     * an error only when this is Boolean.TRUE, so null means no error.
     */
    @SerializedName("HasVSKError")
    @Nullable
    public Boolean hasVSKError;
    @SerializedName("HasVSKWarning")
    @Nullable
    public Boolean hasVSKWarning;
    /**
     * Null is read as not injured by every check in TeamManagerTeam, which tests for non-null and
     * true before treating a person as injured.
     */
    @SerializedName("Injured")
    @Nullable
    public Boolean injured;
    @SerializedName("VSKMessage")
    @Nullable
    public String vSKMessage;
    @SerializedName("OnMatchForm")
    @NonNull
    public Boolean onMatchForm;

    @SerializedName("DisabledClassification")
    @Nullable
    public String disabledClassification;


    public TeamManagerTeamPersonEntity(@NonNull String personId,
                                       @NonNull String personName,
                                       @NonNull PersonEntity.Gender gender,
                                       @NonNull PersonEntity.PrivacyLevel privacyLevel,
                                       @NonNull PersonEntity.RelationType relationType,
                                       @NonNull TeamPersonFunction teamPersonFunction,
                                       @NonNull Boolean basePlayer,
                                       @NonNull Boolean player,
                                       @NonNull String dateOfBirth,
                                       @NonNull Boolean onMatchForm) {
        // Identity, privacy, relation, function and player flags go to the superclass; only the
        // two non-null fields declared here are assigned locally.
        super(personId, personName, gender, privacyLevel, relationType, teamPersonFunction, basePlayer, player);
        this.dateOfBirth = dateOfBirth;
        this.onMatchForm = onMatchForm;
    }
}
