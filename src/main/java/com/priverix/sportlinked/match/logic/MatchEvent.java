package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.constants.MatchEventType;

import java.io.Serializable;

/**
 * One event of a match: a goal, card, substitution... by a person of a team, at an offset time
 * ("12" minutes or "12:30" minutes and seconds) in a period.
 */
public class MatchEvent implements Serializable {
    @SerializedName("EventId") @Nullable public Integer eventId;
    @SerializedName("PublicMatchId") @NonNull public String publicMatchId;
    @SerializedName("PublicTeamId") @Nullable public String publicTeamId;
    @SerializedName("MatchEventType") @Nullable private MatchEventType matchEventType;
    @SerializedName("ChargeCodeId") @Nullable public String chargeCodeId;
    @SerializedName("PersonId") @Nullable public String personId;
    @SerializedName("RoleId") @Nullable public String roleId;
    /** For a substitution: the player coming in. */
    @SerializedName("OtherPersonId") @Nullable public String otherPersonId;
    @SerializedName("OtherRoleId") @Nullable public String otherRoleId;
    @SerializedName("PeriodId") @Nullable public Integer periodId;
    @SerializedName("OffsetTime") @Nullable public String offsetTime;
    @SerializedName("EventTime") @Nullable public Integer eventTime;
    @SerializedName("EventOrder") @Nullable public Integer eventOrder;
    @SerializedName("PlayOrder") @Nullable public Integer playOrder;
    @SerializedName("EventDescription") @Nullable public String eventDescription;

    public MatchEvent(@NonNull String publicMatchId) {
        this.publicMatchId = publicMatchId;
    }

    @Nullable
    public MatchEventType getMatchEventType() {
        return matchEventType;
    }

    public void setMatchEventType(@Nullable MatchEventType matchEventType) {
        this.matchEventType = matchEventType;
    }

    public boolean isGoal() {
        return matchEventType == MatchEventType.GOAL || matchEventType == MatchEventType.OWN_GOAL;
    }

    /** An event without type, person or time can't be sent yet. */
    public boolean isIncomplete() {
        return matchEventType == null || personId == null || offsetTime == null;
    }

    /** The minutes of the offset time; 0 when there is none or it can't be read. */
    public int offsetTimeAsInt() {
        if (offsetTime == null) return 0;
        try {
            return Integer.parseInt(offsetTime.split(":")[0].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The offset time in seconds ("12:30" gives 750, "12" gives 720). */
    public int timeInSeconds() {
        if (offsetTime == null) return 0;
        String[] parts = offsetTime.split(":");
        try {
            int seconds = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
            return Integer.parseInt(parts[0].trim()) * 60 + seconds;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
