/*
 * Holds the simple match form as JSON: the match id, the official slots, what the user may do, the
 * values entered and the match details. Every permission and the final-approval flag are primitive
 * booleans that read as false when missing. The scores and penalty shots are nullable Integers, so
 * a blank field stays null. DetailsEntity nests its own list of discipline statuses, each with a
 * code and a description.
 */
package com.priverix.sportlinked.matchform.datamodel;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficialSlot;
import com.priverix.sportlinked.matchform.logic.SimpleMatchForm;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.team.logic.Team;

import java.io.Serializable;
import java.util.List;

/**
 * The simple match form: score, officials and final approval only.
 */
public class SimpleMatchFormEntity implements Serializable {
    @SerializedName("PublicMatchId")
    public String publicMatchId;
    @SerializedName("MatchFormOfficialSlot")
    public List<MatchFormOfficialSlot> matchFormOfficialSlotList;
    @SerializedName("Permissions")
    public PermissionsEntity permissions;
    @SerializedName("InputForm")
    public InputFormEntity inputForm;
    @SerializedName("Details")
    public SimpleMatchForm.Details details;

    /**
     * finalizeAllowed and officialEditAllowed gate actions. The two highlight flags mark home or
     * away, and all four default to false.
     */
    public static class PermissionsEntity implements Serializable {
        @SerializedName("FinalizeAllowed")
        public boolean finalizeAllowed;
        @SerializedName("HomeTeamHighlight")
        public boolean homeTeamHighlight;
        @SerializedName("AwayTeamHighlight")
        public boolean awayTeamHighlight;
        @SerializedName("OfficialEditAllowed")
        public boolean officialEditAllowed;
    }

    public static class InputFormEntity implements Serializable {
        @SerializedName("FinalApprove")
        public boolean finalApprove;
        /**
         * Status and discipline status are free strings. Nothing here checks them against the
         * details' discipline status codes.
         */
        @Nullable
        @SerializedName("Status")
        public String status;
        @Nullable
        @SerializedName("DisciplineStatus")
        public String disciplineStatus;
        @Nullable
        @SerializedName("HomeScore")
        public Integer homeScore;
        @Nullable
        @SerializedName("AwayScore")
        public Integer awayScore;
        /**
         * Penalty shots are boxed like the scores, so "no shoot-out" stays null instead of reading
         * as 0.
         */
        @Nullable
        @SerializedName("HomePenaltyShots")
        public Integer homePenaltyShots;
        @Nullable
        @SerializedName("AwayPenaltyShots")
        public Integer awayPenaltyShots;
    }

    /**
     * Teams, pool and discipline statuses for the simple form. allowsPenaltyTakers is false when
     * the key is absent.
     */
    public static class DetailsEntity implements Serializable {
        @SerializedName("AllowsPenaltyTakers")
        public boolean allowsPenaltyTakers;
        @Nullable
        @SerializedName("Pool")
        public Pool pool;
        @SerializedName("HomeTeam")
        public Team homeTeam;
        @SerializedName("AwayTeam")
        public Team awayTeam;
        @SerializedName("DisciplineStatus")
        public List<SimpleMatchForm.Details.DisciplineStatus> disciplineStatusList;

        public static class DisciplineStatusEntity implements Serializable {
            @SerializedName("Code")
            public String code;
            @SerializedName("Description")
            public String description;
        }
    }
}
