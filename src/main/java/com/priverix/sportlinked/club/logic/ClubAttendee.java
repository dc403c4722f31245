package com.priverix.sportlinked.club.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.presence.helper.PresencePerson;
import com.google.gson.annotations.SerializedName;

/**
 * A person invited to a club event, training or task, with the presence they gave and the ways to
 * reach them.
 */
public class ClubAttendee extends PresencePerson {
    @Nullable
    @SerializedName("Email")
    public String email;
    @Nullable
    @SerializedName("PhoneNumber")
    public String phoneNumber;

    public ClubAttendee(@NonNull String personId, @NonNull String firstName, @NonNull Gender gender, @NonNull PrivacyLevel privacyLevel,
                        @NonNull RelationType relationType) {
        super(personId, firstName, gender, privacyLevel, relationType);
    }
}
