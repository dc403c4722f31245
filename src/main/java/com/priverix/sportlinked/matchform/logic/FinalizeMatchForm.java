/*
 * Carries what is posted to finalise a match: the match id, the caller's domain and person id, and
 * a nested InputForm with status, discipline status, start, end and duration, cancellation and
 * remark texts, and flags. Gson reads and writes each field under the key named in its
 * @SerializedName. The finalise service sends this object as the request body and parses the
 * answer into the same type.
 */
package com.priverix.sportlinked.matchform.logic;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What is sent to finalise (or cancel) a match: status, times, remarks and discipline.
 */
public class FinalizeMatchForm implements Serializable {
    @SerializedName("PublicMatchId")
    public String publicMatchId;
    @SerializedName("Domain")
    public String domain;
    @SerializedName("PersonId")
    public String personId;
    @SerializedName("InputForm")
    public InputForm inputForm;

    /**
     * Sets only the match id and the input form; domain and personId stay null unless assigned
     * afterwards.
     */
    public FinalizeMatchForm(String publicMatchId, InputForm inputForm) {
        this.publicMatchId = publicMatchId;
        this.inputForm = inputForm;
    }

    public static class InputForm implements Serializable {
        @SerializedName("Status")
        public String status;
        @SerializedName("DisciplineStatus")
        public String disciplineStatus;
        @SerializedName("ActualStartTime")
        public String actualStartTime;
        @SerializedName("ActualEndTime")
        public String actualEndTime;
        @SerializedName("ActualDuration")
        public String actualDuration;
        @SerializedName("TempCancelled")
        public Boolean tempCancelled;
        @SerializedName("TempCancelledRemarks")
        public String tempCancelledRemarks;
        @SerializedName("Remarks")
        public String remarks;
        @SerializedName("DelayRemarks")
        public String delayRemarks;
        @SerializedName("OfficialTreatment")
        public Boolean officialTreatment;
        @SerializedName("TeamProtest")
        public Boolean teamProtest;
        @SerializedName("EndMatchAfter")
        public Integer endMatchAfter;
        @SerializedName("DisciplinePeriod")
        public Integer disciplinePeriod;
        @SerializedName("DisciplineOffsetTime")
        public Integer disciplineOffsetTime;

        /**
         * Only status and the temporary-cancel flag are set here; every other field stays null
         * until assigned.
         */
        public InputForm(String status, Boolean tempCancelled) {
            this.status = status;
            this.tempCancelled = tempCancelled;
        }
    }
}
