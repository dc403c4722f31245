/*
 * Pairs a person with their presence, read from the JSON key "Presence". The field starts as a
 * PresenceEntity with null status, so for objects built by this constructor getPresence returns a
 * non-null entity and an unanswered presence reads as not given.
 */
package com.priverix.sportlinked.presence.helper;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.presence.datamodel.PresenceEntity;

/**
 * An attendee of a club event, training or volunteer task with the presence given.
 */
public class PresencePerson extends Person {
    @SerializedName("Presence") @NonNull public PresenceEntity presence = new PresenceEntity(null);

    public PresencePerson(@NonNull String personId, @NonNull String firstName, @NonNull Gender gender, @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType) {
        super(personId, firstName, gender, privacyLevel, relationType);
    }

    @NonNull
    public PresenceEntity getPresence() {
        return presence;
    }
}
