/*
 * Gson maps the signed-in account from the JSON keys named in @SerializedName, and the classes
 * implement Serializable. The account holds its type, ids and domain, optional person, club and
 * language data, permissions, and the persons and club persons of the account and of its children.
 * PermissionsEntity and UserChildrenEntity mirror the JSON shapes of the permissions and children
 * objects.
 */
package com.priverix.sportlinked.user.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.logic.ClubPerson;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.user.logic.User;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user's account, mapped by Gson.
 */
public class UserEntity implements Serializable {

    public enum AccountType {
        Person,
        ClubPerson,
        Club,
        Guest
    }

    @SerializedName("AccountType")
    @NonNull
    public AccountType accountType;

    @SerializedName("PublicUserId")
    @NonNull
    public String publicUserId;

    @SerializedName("Domain")
    @NonNull
    public String domain;

    /**
     * This may be null, so callers needing a person id must check it.
     */
    @SerializedName("PersonId")
    @Nullable
    public String personId;

    @SerializedName("Username")
    @Nullable
    public String username;

    @SerializedName("Language")
    @Nullable
    public String language;

    /** The club of a club account */
    @SerializedName("Club")
    @Nullable
    public Club club;

    /**
     * This is null when the server sends no minimum version.
     */
    @SerializedName("MinimumSDKVersionAndroid")
    @Nullable
    public Integer minimumSDKVersionAndroid;

    @SerializedName("Permissions")
    @NonNull
    public User.Permissions permissions;

    @SerializedName("Person")
    @NonNull
    public List<Person> personList;

    @SerializedName("ClubPerson")
    @NonNull
    public List<ClubPerson> clubPersonList;

    @SerializedName("UserChildren")
    @NonNull
    public User.UserChildren userChildren;

    /**
     * The constructor sets only the non-null fields; personId, username, language, club and
     * minimumSDKVersionAndroid stay null.
     */
    public UserEntity(@NonNull AccountType accountType, @NonNull String publicUserId, @NonNull String domain, @NonNull User.Permissions permissions, @NonNull List<Person> personList, @NonNull List<ClubPerson> clubPersonList, @NonNull User.UserChildren userChildren) {
        this.accountType = accountType;
        this.publicUserId = publicUserId;
        this.domain = domain;
        this.permissions = permissions;
        this.personList = personList;
        this.clubPersonList = clubPersonList;
        this.userChildren = userChildren;
    }

    public static class PermissionsEntity implements Serializable {

        @SerializedName("CanEdit")
        @NonNull
        public Boolean canEdit;

        @SerializedName("CanView")
        @NonNull
        public Boolean canView;

        /**
         * This is not in the constructor and stays false unless Gson finds the key.
         */
        @SerializedName("HasMatchFormSupport")
        public boolean hasMatchFormSupport;

        public PermissionsEntity(@NonNull Boolean canEdit, @NonNull Boolean canView) {
            this.canEdit = canEdit;
            this.canView = canView;
        }
    }

    /**
     * The children are split like the account itself, into plain persons and club persons.
     */
    public static class UserChildrenEntity implements Serializable {

        @SerializedName("Person")
        @NonNull
        public List<Person> personList;

        @SerializedName("ClubPerson")
        @NonNull
        public List<ClubPerson> clubPersonList;

        public UserChildrenEntity(@NonNull List<Person> personList, @NonNull List<ClubPerson> clubPersonList) {
            this.personList = personList;
            this.clubPersonList = clubPersonList;
        }
    }
}
