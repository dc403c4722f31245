/*
 * Holds one match's events form in JSON form: the match id, its recorded events, two edit
 * permissions and the values typed in by hand. The permissions use primitive booleans that default
 * to false. The input values are all boxed, so a blank entry stays distinct from a zero.
 */
package com.priverix.sportlinked.matchform.datamodel;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.match.logic.MatchEvents;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;

import java.io.Serializable;

/**
 * The events of a match form (goals, cards, substitutions) with the scores entered by hand.
 */
public class MatchFormMatchEventsFormEntity implements Serializable {
    @SerializedName("PublicMatchId")
    public String publicMatchId;
    @SerializedName("MatchFormMatchEvents")
    public MatchEvents matchFormMatchEvents;
    @SerializedName("Permissions")
    public PermissionsEntity permissions;
    /**
     * Null when the JSON carries no InputForm block, for example when nothing has been entered
     * yet.
     */
    @Nullable
    @SerializedName("InputForm")
    public MatchFormMatchEventsForm.InputForm inputForm;

    /**
     * A missing key reads as false, so an edit is allowed only when the JSON grants it explicitly.
     */
    public static class PermissionsEntity implements Serializable {
        @SerializedName("MatchEventEditOfficialAllowed")
        public boolean matchEventEditOfficialAllowed;
        @SerializedName("MatchEventEditHomeTeamAllowed")
        public boolean matchEventEditHomeTeamAllowed;
    }

    /**
     * Every value is boxed so that "not entered" stays null instead of becoming 0. The extra-time
     * and penalty pairs stay null when those phases were not recorded.
     */
    public static class InputFormEntity implements Serializable {
        @Nullable
        @SerializedName("HomeScore")
        public Integer homeScore;
        @Nullable
        @SerializedName("AwayScore")
        public Integer awayScore;
        @Nullable
        @SerializedName("HomeScoreExtraTime")
        public Integer homeScoreExtraTime;
        @Nullable
        @SerializedName("AwayScoreExtraTime")
        public Integer awayScoreExtraTime;
        @Nullable
        @SerializedName("HomePenaltyShots")
        public Integer homePenaltyShots;
        @Nullable
        @SerializedName("AwayPenaltyShots")
        public Integer awayPenaltyShots;
        @Nullable
        @SerializedName("HomeTotalTimePenalty")
        public Integer homeTotalTimePenalty;
        @Nullable
        @SerializedName("AwayTotalTimePenalty")
        public Integer awayTotalTimePenalty;
        /**
         * Three states: null when absent, otherwise true or false as sent.
         */
        @Nullable
        @SerializedName("Unlock")
        public Boolean unlock;
    }
}
