package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

/**
 * Gson target for a person as a member of a team: the function in the team and the shirt number.
 */
public class TeamPersonEntity extends Person {
    @SerializedName("TeamPersonFunction") @NonNull public TeamPersonFunction teamPersonFunction;
    @SerializedName("ShirtNumber") @Nullable public Integer shirtNumber;

    public TeamPersonEntity(@NonNull String publicPersonId, @NonNull String firstName, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction) {
        super(publicPersonId, firstName, gender, privacyLevel, relationType);
        this.teamPersonFunction = teamPersonFunction;
    }
}
