/*
 * Holds one person as Gson reads it from JSON, each field filled from the key named in its
 * SerializedName, and a missing key leaves the field null. For Java serialization to succeed, the
 * referenced Image must be serializable too whenever photo is set.
 */
package com.priverix.sportlinked.person.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.image.logic.Image;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A person as the backend sends it: id, name parts, gender, privacy level and relation to the user.
 */
public class PersonEntity implements Serializable {
    @NonNull
    @SerializedName("PersonId")
    public String personId;
    @Nullable
    @SerializedName("FirstName")
    public String firstName;
    @Nullable
    @SerializedName("Initials")
    public String initials;
    @Nullable
    @SerializedName("Infix")
    public String infix;
    @Nullable
    @SerializedName("LastName")
    public String lastName;
    @Nullable
    @SerializedName("Gender")
    public Gender gender;
    @Nullable
    @SerializedName("PrivacyLevel")
    public PrivacyLevel privacyLevel;
    @Nullable
    @SerializedName("RelationType")
    public RelationType relationType;
    @Nullable
    @SerializedName("AgeClassName")
    public String ageClassName;
    @Nullable
    @SerializedName("Photo")
    public Image photo;

    /**
     * Sets only the id, first name, gender, privacy level and relation type; initials, infix, last
     * name, age class and photo stay null until assigned.
     */
    public PersonEntity(@NonNull String personId, @NonNull String firstName, @NonNull Gender gender, @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType) {
        this.personId = personId;
        this.firstName = firstName;
        this.gender = gender;
        this.privacyLevel = privacyLevel;
        this.relationType = relationType;
    }

    /**
     * Gson matches enum constants by their exact names, so the JSON must send Male, Female or
     * Unknown as written here, and likewise for the other two enums.
     */
    public enum Gender {
        Male, Female, Unknown
    }

    public enum PrivacyLevel {
        PUBLIC, PRIVATE
    }

    public enum RelationType {
        KERNELMEMBER, CLUBMEMBER, CLUBRELATION, GUEST
    }
}
