/*
 * Holds the officials form returned for a match: its id, the list of official slots and the
 * permission flags. Gson reads each field from the key in its @SerializedName; the slot list comes
 * from the MatchFormOfficialSlot key.
 */
package com.priverix.sportlinked.matchform.logic;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The officials' slots of a match form and what the user may do with them.
 */
public class MatchFormOfficialsForm implements Serializable {
    @SerializedName("PublicMatchId")
    public String publicMatchId;
    @SerializedName("MatchFormOfficialSlot")
    public List<MatchFormOfficialSlot> matchFormOfficialSlotList;
    @SerializedName("Permissions")
    public Permissions permissions;

    /**
     * Primitive booleans, so any flag missing from the JSON reads as false.
     */
    public static class Permissions implements Serializable {
        @SerializedName("CancelAllowed")
        public boolean cancelAllowed;
        @SerializedName("DownloadPWF")
        public boolean downloadPWF;
        @SerializedName("MatchEventEditAllowed")
        public boolean matchEventEditAllowed;
        @SerializedName("OfficialEditAwayAllowed")
        public boolean officialEditAwayAllowed;
        @SerializedName("OfficialEditHomeAllowed")
        public boolean officialEditHomeAllowed;
        @SerializedName("OfficialEditDateAllowed")
        public boolean officialEditDateAllowed;
        @SerializedName("Fairplay")
        public boolean fairplay;
    }
}
