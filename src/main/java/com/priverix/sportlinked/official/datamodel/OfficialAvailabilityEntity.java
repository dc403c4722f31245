/*
 * Holds an official's availability as Gson maps it from JSON: a list of per-function entries. Each
 * entry has edit and warning details and one availability item per weekday, Monday to Sunday. The
 * outer constructor and FunctionAvailabilityEntity's constructor let code build these objects
 * directly, and the SerializedName keys set the JSON field names for both reading and writing.
 */
package com.priverix.sportlinked.official.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.official.logic.OfficialAvailability;
import com.priverix.sportlinked.official.logic.OfficialAvailabilityItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The weekly availability of an official, one week per function the official holds.
 */
public class OfficialAvailabilityEntity implements Serializable {

    @SerializedName("FunctionAvailability")
    @NonNull
    public List<OfficialAvailability.FunctionAvailability> functionAvailabilityList;

    public OfficialAvailabilityEntity(@NonNull List<OfficialAvailability.FunctionAvailability> functionAvailabilityList) {
        this.functionAvailabilityList = functionAvailabilityList;
    }

    /**
     * One function the official holds, with each of the seven weekday fields mapped to
     * OfficialAvailabilityItem.
     */
    public static class FunctionAvailabilityEntity implements Serializable {

        @SerializedName("OfficialId")
        @NonNull
        public Integer officialId;

        @SerializedName("FunctionDescription")
        @Nullable
        public String functionDescription;

        @SerializedName("FunctionDescriptionDetails")
        @Nullable
        public String functionDescriptionDetails;

        @SerializedName("EditAllowed")
        @NonNull
        public Boolean editAllowed;

        @SerializedName("WarningMessage")
        @Nullable
        public String warningMessage;

        @SerializedName("Monday")
        @NonNull
        public OfficialAvailabilityItem monday;

        @SerializedName("Tuesday")
        @NonNull
        public OfficialAvailabilityItem tuesday;

        @SerializedName("Wednesday")
        @NonNull
        public OfficialAvailabilityItem wednesday;

        @SerializedName("Thursday")
        @NonNull
        public OfficialAvailabilityItem thursday;

        @SerializedName("Friday")
        @NonNull
        public OfficialAvailabilityItem friday;

        @SerializedName("Saturday")
        @NonNull
        public OfficialAvailabilityItem saturday;

        @SerializedName("Sunday")
        @NonNull
        public OfficialAvailabilityItem sunday;

        /**
         * Sets only the id and the edit flag; the descriptions, warning and weekday fields are
         * left for Gson or the caller to fill.
         */
        public FunctionAvailabilityEntity(@NonNull Integer officialId, @NonNull Boolean editAllowed) {
            this.officialId = officialId;
            this.editAllowed = editAllowed;
        }
    }
}
