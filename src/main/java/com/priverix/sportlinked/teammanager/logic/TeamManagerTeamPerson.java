/*
 * Adds a privacy check to the team person record and otherwise only forwards all ten constructor
 * arguments unchanged to TeamManagerTeamPersonEntity.
 */
package com.priverix.sportlinked.teammanager.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.priverix.sportlinked.teammanager.datamodel.TeamManagerTeamPersonEntity;

public class TeamManagerTeamPerson extends TeamManagerTeamPersonEntity {

    public TeamManagerTeamPerson(@NonNull String personId, @NonNull String personName, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction, @NonNull Boolean basePlayer, @NonNull Boolean player, @NonNull String dateOfBirth, @NonNull Boolean onMatchForm) {
        super(personId, personName, gender, privacyLevel, relationType, teamPersonFunction, basePlayer, player, dateOfBirth, onMatchForm);
    }

    /**
     * True only when privacyLevel is the PRIVATE constant; every other level, and null, gives
     * false.
     */
    @Override
    public boolean isPrivate() {
        return this.privacyLevel == PersonEntity.PrivacyLevel.PRIVATE;
    }
}
