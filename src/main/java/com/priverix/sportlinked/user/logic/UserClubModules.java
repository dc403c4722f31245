package com.priverix.sportlinked.user.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.club.logic.Club;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * The clubs of a person with the modules each club uses.
 */
public class UserClubModules implements Serializable {

    @SerializedName("UserClub")
    @NonNull
    public List<UserClub> userClubList;

    @SerializedName("ClubAppClub")
    @Nullable
    public List<Club> clubAppClubs;

    /**
     * The clubs that have a club app of their own; empty when the server names none.
     */
    @NonNull
    public List<Club> getClubAppClubs() {
        return clubAppClubs != null ? clubAppClubs : Collections.emptyList();
    }

    public static class UserClub implements Serializable {

        @SerializedName("ClubId")
        @Nullable
        public String clubId;

        @SerializedName("Modules")
        @NonNull
        public Modules modules;
    }

    public static class Modules implements Serializable {

        @SerializedName("HasVolunteer")
        public boolean hasVolunteer;
    }
}
