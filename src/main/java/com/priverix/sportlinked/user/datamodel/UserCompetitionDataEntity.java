/*
 * Gson fills these fields from the JSON keys named in @SerializedName, and the classes implement
 * Serializable. Boxed fields marked @NonNull can still be left null by Gson when a key is missing,
 * while the primitive flags fall back to false. The nested team classes extend Team and add the
 * person's role and ordering within the team.
 */
package com.priverix.sportlinked.user.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.match.logic.MatchResults;
import com.priverix.sportlinked.person.logic.PersonNationalTeamData;
import com.priverix.sportlinked.team.datamodel.TeamEntity;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The competition data of one person: own teams, guest teams and, for officials, the matches
 * they officiated. Mapped by Gson.
 */
public class UserCompetitionDataEntity implements Serializable {

    /**
     * This is a boxed Boolean, so callers unboxing it get a NullPointerException if the key was
     * absent.
     */
    @SerializedName("HasMemberships")
    @NonNull
    public Boolean hasMemberships;

    /**
     * Being primitive, this is false whenever the key is missing.
     */
    @SerializedName("IsUnionOfficial")
    public boolean isUnionOfficial;

    /**
     * The constructor does not set this, so directly built instances have false.
     */
    @SerializedName("IsEvaluationAllowed")
    public boolean isEvaluationAllowed;

    @SerializedName("UserTeam")
    @NonNull
    public List<UserCompetitionData.UserTeam> userTeamList;

    @SerializedName("GuestTeams")
    @NonNull
    public List<UserCompetitionData.GuestTeams> guestTeamsList;

    @SerializedName("OfficialMatchResults")
    @NonNull
    public MatchResults officialMatchResults;

    /**
     * The boxed isUnionOfficial is unboxed into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public UserCompetitionDataEntity(@NonNull Boolean hasMemberships, @NonNull Boolean isUnionOfficial, @NonNull List<UserCompetitionData.UserTeam> userTeamList, @NonNull List<UserCompetitionData.GuestTeams> guestTeamsList, @NonNull MatchResults officialMatchResults) {
        this.hasMemberships = hasMemberships;
        this.isUnionOfficial = isUnionOfficial;
        this.userTeamList = userTeamList;
        this.guestTeamsList = guestTeamsList;
        this.officialMatchResults = officialMatchResults;
    }

    /**
     * A team of the person, with the person's role in it.
     */
    public static class UserTeamEntity extends Team implements Serializable {

        @SerializedName("IsTeamManager")
        public boolean isTeamManager;

        @SerializedName("IsOwnTeam")
        public boolean isOwnTeam;

        /**
         * This stays 0 when the key is absent.
         */
        @SerializedName("SortOrder")
        public int sortOrder;

        /**
         * Only the person's own-team entries carry national team data; the constructor leaves it
         * null.
         */
        @SerializedName("PersonNationalTeamData")
        @Nullable
        public PersonNationalTeamData personNationalTeamData;

        public UserTeamEntity(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String localTeamName, @NonNull String teamCode, @NonNull String sport, @NonNull Boolean isTeamManager, @NonNull TeamEntity.Gender gender, @NonNull Club club, @NonNull Integer teamOrder, @NonNull Boolean isOwnTeam) {
            // Team's constructor receives teamCode in two positions and a fixed Boolean.TRUE.
            super(publicTeamId, teamName, teamCode, localTeamName, teamCode, Boolean.TRUE, gender, club);
            this.isTeamManager = isTeamManager;
            this.isOwnTeam = isOwnTeam;
            // teamOrder is unboxed into sortOrder, so a null value throws.
            this.sortOrder = teamOrder;
        }
    }

    /**
     * A team the person plays in as a guest.
     */
    public static class GuestTeamsEntity extends Team implements Serializable {

        @SerializedName("IsTeamManager")
        public boolean isTeamManager;

        @SerializedName("IsOwnTeam")
        public boolean isOwnTeam;

        @SerializedName("SortOrder")
        public int sortOrder;

        public GuestTeamsEntity(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String localTeamName, @NonNull String teamCode, @NonNull String sport, @NonNull Boolean isTeamManager, @NonNull TeamEntity.Gender gender, @NonNull Club club, @NonNull Integer teamOrder, @NonNull Boolean isOwnTeam) {
            // The superclass call is built the same way as in UserTeamEntity.
            super(publicTeamId, teamName, teamCode, localTeamName, teamCode, Boolean.TRUE, gender, club);
            this.isTeamManager = isTeamManager;
            this.isOwnTeam = isOwnTeam;
            this.sortOrder = teamOrder;
        }
    }
}
