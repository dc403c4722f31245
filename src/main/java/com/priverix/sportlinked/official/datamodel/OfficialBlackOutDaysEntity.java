/*
 * Wraps the JSON list of blackout entries and an optional warning. Each entry class extends the
 * logic type OfficialBlackOutDay, so list items carry its date fields and its formatting and
 * date-editing methods as well as the edit and delete flags declared here.
 */
package com.priverix.sportlinked.official.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.official.logic.OfficialBlackOutDay;
import com.priverix.sportlinked.official.logic.OfficialBlackOutDays;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OfficialBlackOutDaysEntity implements Serializable {

    @SerializedName("BlackOutDays")
    @NonNull
    public List<OfficialBlackOutDays.BlackOutDays> blackOutDaysList;

    @SerializedName("WarningMessage")
    @Nullable
    public String warningMessage;

    public OfficialBlackOutDaysEntity(@NonNull List<OfficialBlackOutDays.BlackOutDays> blackOutDaysList) {
        this.blackOutDaysList = blackOutDaysList;
    }

    public static class BlackOutDaysEntity extends OfficialBlackOutDay implements Serializable {

        /**
         * Boxed and nullable, so a missing key leaves null rather than false, and unboxing it
         * directly throws.
         */
        @SerializedName("EditAllowed")
        @Nullable
        public Boolean editAllowed;

        @SerializedName("DeleteAllowed")
        @Nullable
        public Boolean deleteAllowed;

        @SerializedName("TypeDescription")
        @Nullable
        public String typeDescription;

        public BlackOutDaysEntity(@NonNull String startDateTime, @NonNull String endDateTime) {
            super(startDateTime, endDateTime);
        }
    }
}
