/*
 * Adds to a facility what is arranged there for one match, such as times and dressing rooms. Every
 * added field is an optional string that Gson fills from its JSON key, and nothing here parses or
 * checks them.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.facility.logic.Facility;

import java.io.Serializable;

/**
 * The facility of a match with what is arranged there for it.
 */
public class MatchFacility extends Facility implements Serializable {
    /**
     * Times stay unparsed strings, so any reading of them as clock times happens elsewhere.
     */
    @SerializedName("AssemblyTime") @Nullable public String assemblyTime;
    @SerializedName("DepartureTime") @Nullable public String departureTime;
    @SerializedName("HomeDressingRoom") @Nullable public String homeDressingRoom;
    @SerializedName("AwayDressingRoom") @Nullable public String awayDressingRoom;
    @SerializedName("OfficialDressingRoom") @Nullable public String officialDressingRoom;
    @SerializedName("ClubInformationUrl") @Nullable public String clubInformationUrl;
    @SerializedName("SubFacilityName") @Nullable public String subFacilityName;
    @SerializedName("FieldType") @Nullable public String fieldType;

    /**
     * Only the facility id and name are required; every match-specific field starts null until set
     * or deserialized.
     */
    public MatchFacility(@NonNull String facilityId, @NonNull String facilityName) {
        super(facilityId, facilityName);
    }
}
