/*
 * Holds an official's preventions as Gson maps them: a list of team preventions and a list of club
 * preventions. Each entry has its ids, names and delete permission. NewPreventionEntity is the
 * smaller shape for adding a prevention, naming only the object's id and, through ObjectType,
 * whether it is a team or a club. Every class is Serializable, and its JSON keys come from the
 * SerializedName annotations.
 */
package com.priverix.sportlinked.official.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.official.logic.OfficialPreventions;
import com.priverix.sportlinked.team.datamodel.TeamEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Teams and clubs an official is kept from officiating for.
 */
public class OfficialPreventionsEntity implements Serializable {

    @SerializedName("TeamPrevention")
    @NonNull
    public List<OfficialPreventions.TeamPrevention> teamPreventionList;

    @SerializedName("ClubPrevention")
    @NonNull
    public List<OfficialPreventions.ClubPrevention> clubPreventionList;

    public OfficialPreventionsEntity(@NonNull List<OfficialPreventions.TeamPrevention> teamPreventionList, @NonNull List<OfficialPreventions.ClubPrevention> clubPreventionList) {
        this.teamPreventionList = teamPreventionList;
        this.clubPreventionList = clubPreventionList;
    }

    /**
     * Its constants carry no SerializedName, so Gson writes and reads them as the names TEAM and
     * CLUB.
     */
    public enum ObjectType {
        TEAM,
        CLUB
    }

    /** A prevention to add: the team or club it is for */
    public static class NewPreventionEntity implements Serializable {

        /**
         * Read together with objectType, which says whether this id belongs to a team or a club.
         */
        @SerializedName("ObjectId")
        @NonNull
        public String objectId;

        @SerializedName("ObjectType")
        @NonNull
        public ObjectType objectType;

        public NewPreventionEntity(@NonNull String objectId, @NonNull ObjectType objectType) {
            this.objectId = objectId;
            this.objectType = objectType;
        }
    }

    /**
     * Only teamId, teamName and permissions are marked non-null; the club, gender, edit and match
     * fields may be absent in the JSON.
     */
    public static class TeamPreventionEntity implements Serializable {

        @SerializedName("TeamId")
        @NonNull
        public String teamId;

        @SerializedName("TeamName")
        @NonNull
        public String teamName;

        @SerializedName("ClubName")
        @Nullable
        public String clubName;

        @SerializedName("ClubId")
        @Nullable
        public String clubId;

        @SerializedName("Gender")
        @Nullable
        public String gender;

        @SerializedName("EditAllowed")
        @Nullable
        public Boolean editAllowed;

        /**
         * Typed as TeamEntity.Gender, so Gson maps the MatchType value onto that enum's constants.
         */
        @SerializedName("MatchType")
        @Nullable
        public TeamEntity.Gender matchType;

        @SerializedName("Club")
        @Nullable
        public Club club;

        @SerializedName("Permissions")
        @NonNull
        public OfficialPreventions.TeamPrevention.Permissions permissions;

        public TeamPreventionEntity(@NonNull String teamId, @NonNull String teamName, @NonNull String clubName, @NonNull String clubId, @NonNull String gender, @NonNull Boolean editAllowed, @NonNull TeamEntity.Gender matchType, @NonNull Club club, @NonNull OfficialPreventions.TeamPrevention.Permissions permissions) {
            this.teamId = teamId;
            this.teamName = teamName;
            this.clubName = clubName;
            this.clubId = clubId;
            this.gender = gender;
            this.editAllowed = editAllowed;
            this.matchType = matchType;
            this.club = club;
            this.permissions = permissions;
        }

        public static class PermissionsEntity implements Serializable {

            /**
             * A primitive, so when Gson builds this object without calling the constructor, a
             * missing IsDeleteAllowed key leaves it false.
             */
            @SerializedName("IsDeleteAllowed")
            public boolean isDeleteAllowed;

            /**
             * isDeleteAllowed is a primitive, so the Boolean argument is unboxed here, and passing
             * null throws a NullPointerException.
             */
            public PermissionsEntity(@NonNull Boolean isDeleteAllowed) {
                this.isDeleteAllowed = isDeleteAllowed;
            }
        }
    }

    /**
     * clubId, clubName and permissions are marked non-null, and editAllowed may be absent.
     */
    public static class ClubPreventionEntity implements Serializable {

        @SerializedName("ClubId")
        @NonNull
        public String clubId;

        @SerializedName("ClubName")
        @NonNull
        public String clubName;

        @SerializedName("EditAllowed")
        @Nullable
        public Boolean editAllowed;

        @SerializedName("Permissions")
        @NonNull
        public OfficialPreventions.ClubPrevention.Permissions permissions;

        public ClubPreventionEntity(@NonNull String clubId, @NonNull String clubName, @NonNull Boolean editAllowed, @NonNull OfficialPreventions.ClubPrevention.Permissions permissions) {
            this.clubId = clubId;
            this.clubName = clubName;
            this.editAllowed = editAllowed;
            this.permissions = permissions;
        }

        public static class PermissionsEntity implements Serializable {

            @SerializedName("IsDeleteAllowed")
            public boolean isDeleteAllowed;

            /**
             * Unboxes the argument as in the team version, so a null Boolean throws here too.
             */
            public PermissionsEntity(@NonNull Boolean isDeleteAllowed) {
                this.isDeleteAllowed = isDeleteAllowed;
            }
        }
    }
}
