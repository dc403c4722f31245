/*
 * Holds one team's attendee list for one match plus its lock info, with fields bound to JSON keys
 * by Gson. The nested TeamPersonAttendeeEntity adds a presence state and a transport state to a
 * team person. When built in code, both states start with a null status and a null updateBy,
 * meaning nothing has been given yet.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.match.logic.MatchPresenceList;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for a team's presence and transport list for one match.
 */
public class MatchPresenceListEntity implements Serializable {
    @SerializedName("PublicMatchId") @NonNull public String publicMatchId;
    @SerializedName("PublicTeamId") @NonNull public String publicTeamId;
    @SerializedName("Info") @NonNull public MatchPresenceList.Info info;
    /**
     * The JSON key is the singular TeamPersonAttendee, although it holds the whole list.
     */
    @SerializedName("TeamPersonAttendee") @NonNull public List<MatchPresenceList.TeamPersonAttendee> teamPersonAttendeeList;

    public MatchPresenceListEntity(@NonNull String publicMatchId, @NonNull String publicTeamId, @NonNull MatchPresenceList.Info info, @NonNull List<MatchPresenceList.TeamPersonAttendee> teamPersonAttendeeList) {
        this.publicMatchId = publicMatchId;
        this.publicTeamId = publicTeamId;
        this.info = info;
        this.teamPersonAttendeeList = teamPersonAttendeeList;
    }

    public static class InfoEntity implements Serializable {
        /**
         * A primitive, so a missing key reads as unlocked (false).
         */
        @SerializedName("IsPresenceLocked") public boolean isPresenceLocked;
    }

    public static class TeamPersonAttendeeEntity extends TeamPerson {
        @SerializedName("MatchPresenceState") @NonNull public MatchPresenceStateEntity matchPresenceState;
        @SerializedName("MatchTransportState") @NonNull public MatchTransportStateEntity matchTransportState;

        public TeamPersonAttendeeEntity(@NonNull String publicPersonId, @NonNull String publicTeamId, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction) {
            super(publicPersonId, publicTeamId, gender, privacyLevel, relationType, teamPersonFunction);
            // Empty states rather than null, so callers can read and set a status without first
            // checking the state object for null.
            matchPresenceState = new MatchPresenceStateEntity(null, null);
            matchTransportState = new MatchTransportStateEntity(null, null);
        }
    }
}
