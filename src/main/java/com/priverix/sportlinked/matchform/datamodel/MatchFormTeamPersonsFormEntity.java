/*
 * Holds one team's line-up form as JSON: the match id, whether it is the home side and viewed as
 * secretary, the team's persons, what the user may do, and the choices sent back. Permissions and
 * input flags are primitive booleans that read as false when absent. The optional absent-cleanup
 * permission and the formation id are nullable.
 */
package com.priverix.sportlinked.matchform.datamodel;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersons;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;

import java.io.Serializable;

/**
 * The line-up form of one team: its persons, what the user may do with it, and what the user
 * sends back (approval, lock, formation).
 */
public class MatchFormTeamPersonsFormEntity implements Serializable {
    @SerializedName("PublicMatchId")
    public String publicMatchId;
    @SerializedName("AsSecretary")
    public boolean asSecretary;
    @SerializedName("IsHome")
    public boolean isHome;
    @SerializedName("MatchFormTeamPersons")
    public MatchFormTeamPersons matchFormTeamPersons;
    @SerializedName("Permissions")
    public PermissionsEntity permissions;
    @Nullable
    @SerializedName("InputForm")
    public MatchFormTeamPersonsForm.InputForm inputForm;

    /**
     * View, edit and approve are each denied unless the JSON sets them to true.
     */
    public static class PermissionsEntity implements Serializable {
        @SerializedName("TeamViewAllowed")
        public boolean teamViewAllowed;
        @SerializedName("TeamEditAllowed")
        public boolean teamEditAllowed;
        @SerializedName("TeamApproveAllowed")
        public boolean teamApproveAllowed;
        @SerializedName("TeamHighlight")
        public boolean teamHighlight;
        /**
         * Boxed, so a JSON without this key gives null rather than false.
         */
        @Nullable
        @SerializedName("AbsentCleanupAllowed")
        public Boolean absentCleanupAllowed;
    }

    /**
     * The user's answers: lock the team, captain approval, proceed past warnings, drop absent
     * persons, and an optional formation id.
     */
    public static class InputFormEntity implements Serializable {
        @SerializedName("TeamLocked")
        public boolean teamLocked;
        @SerializedName("CaptainApproved")
        public boolean captainApproved;
        @SerializedName("OverrideWarnings")
        public boolean overrideWarnings;
        @SerializedName("RemoveAbsentPersons")
        public boolean removeAbsentPersons;
        @Nullable
        @SerializedName("FormationId")
        public String formationId;
    }
}
