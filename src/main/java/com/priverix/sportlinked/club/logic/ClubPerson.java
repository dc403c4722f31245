package com.priverix.sportlinked.club.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.person.logic.Person;
import com.google.gson.annotations.SerializedName;

/**
 * A person known to a club (a member of the club's own administration), with the club's internal
 * number for the person.
 */
public class ClubPerson extends Person {
    @SerializedName("PersonInternalId")
    public int personInternalId;
    @NonNull
    @SerializedName("ClubId")
    public String clubId;

    public ClubPerson(@NonNull String personId, @NonNull String firstName, @NonNull Gender gender, @NonNull PrivacyLevel privacyLevel,
                      @NonNull RelationType relationType, int personInternalId, @NonNull String clubId) {
        super(personId, firstName, gender, privacyLevel, relationType);
        this.personInternalId = personInternalId;
        this.clubId = clubId;
    }
}
