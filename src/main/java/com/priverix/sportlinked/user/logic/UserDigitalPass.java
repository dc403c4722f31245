/*
 * Holds the date of birth, season text and label of a digital pass as Gson maps them, and any of
 * them may be null; TrainerLicense joins a license's description and level into one line.
 */
package com.priverix.sportlinked.user.logic;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The data on a person's digital pass.
 */
public class UserDigitalPass implements Serializable {

    @SerializedName("DateOfBirth")
    @Nullable
    public String dateOfBirth;

    @SerializedName("SeasonDescription")
    @Nullable
    public String seasonDescription;

    @SerializedName("DigitalPassLabel")
    @Nullable
    public String digitalPassLabel;

    /**
     * A trainer license shown on the pass instead of the plain label.
     */
    public static class TrainerLicense implements Serializable {

        @SerializedName("LicenseDescription")
        @Nullable
        public String licenseDescription;

        @SerializedName("LicenseLevel")
        @Nullable
        public String licenseLevel;

        /**
         * Returns the description alone when the level is null or empty, otherwise the
         * description, a space and the level: description "C" with level "2" gives "C 2".
         */
        public String getFullLicenseDescription() {
            if (licenseLevel == null || licenseLevel.isEmpty()) {
                return licenseDescription;
            }
            return licenseDescription + " " + licenseLevel;
        }
    }
}
