/*
 * Carries one blackout period read from JSON: required start and end strings, plus optional union
 * info, a details key, free text and a list of function details. The constructor sets only the
 * start and end; the rest stay null unless Gson fills them or they are assigned directly.
 */
package com.priverix.sportlinked.official.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.official.logic.OfficialBlackOutDay;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OfficialBlackOutDayEntity implements Serializable {

    @SerializedName("StartDateTime")
    @NonNull
    public String startDateTime;

    @SerializedName("EndDateTime")
    @NonNull
    public String endDateTime;

    @SerializedName("UnionInfo")
    @Nullable
    public String unionInfo;

    @SerializedName("DetailsKey")
    @Nullable
    public String detailsKey;

    /**
     * Typed with the logic subclass OfficialBlackOutDay.FunctionDetails, so Gson builds entries of
     * that subclass.
     */
    @SerializedName("FunctionDetails")
    @Nullable
    public List<OfficialBlackOutDay.FunctionDetails> functionDetailsList;

    @SerializedName("Info")
    @Nullable
    public String info;

    public OfficialBlackOutDayEntity(@NonNull String startDateTime, @NonNull String endDateTime) {
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
    }

    public static class FunctionDetailsEntity implements Serializable {

        @SerializedName("FunctionDescription")
        @Nullable
        public String functionDescription;

        @SerializedName("OfficialId")
        @NonNull
        public Integer officialId;

        @SerializedName("FunctionDescriptionDetails")
        @Nullable
        public String functionDescriptionDetails;

        /**
         * Only the official id is required; both descriptions may stay null.
         */
        public FunctionDetailsEntity(@NonNull Integer officialId) {
            this.officialId = officialId;
        }
    }
}
