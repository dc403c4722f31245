/*
 * Data of a club, with fields mapped from JSON names by Gson's SerializedName annotations, and
 * Serializable. Identity rests on clubId alone: equals, hashCode and getObjectId all use it, so
 * two copies with different detail are equal. The nested classes hold the optional detail parts,
 * and ClubInfoFragment skips each one that is null.
 */
package com.priverix.sportlinked.club.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.user.favorite.datamodel.FavoriteEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A club: name and logo everywhere it appears; contact data, colours, location and sports when the
 * club itself is loaded.
 */
public class Club implements Serializable, Favoritable {
    /**
     * Has no initial value, so it is set only by the constructor or by deserialization.
     */
    @NonNull
    @SerializedName("ClubId")
    public String clubId;
    @NonNull
    @SerializedName("ClubName")
    public String clubName = "";
    @Nullable
    @SerializedName("ClubLogo")
    public Image clubLogo;
    @Nullable
    @SerializedName("ClubColors")
    public ClubColors clubColors;
    @Nullable
    @SerializedName("ClubContactData")
    public ClubContactData clubContactData;
    @Nullable
    @SerializedName("Facility")
    public Facility facility;
    /**
     * Marked nullable despite its empty initial list, so readers such as ClubInfoFragment check it
     * for null before looping.
     */
    @Nullable
    @SerializedName("ClubSport")
    public List<ClubSport> clubSportList = new ArrayList<>();

    public Club(@NonNull String clubId, @NonNull String clubName) {
        this.clubId = clubId;
        this.clubName = clubName;
    }

    @NonNull
    @Override
    public FavoriteEntity.ObjectType getObjectType() {
        return FavoriteEntity.ObjectType.CLUB;
    }

    @NonNull
    @Override
    public String getObjectId() {
        return clubId;
    }

    /**
     * Clubs with the same clubId are equal whatever else differs. For example, a club known only
     * by name equals the fully loaded one. An object that is not a Club is never equal, even with
     * the same id.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof Club && Objects.equals(clubId, ((Club) other).clubId);
    }

    @Override
    public int hashCode() {
        // Hashes only clubId, in line with equals, so clubs behave consistently as set members and
        // map keys.
        return Objects.hashCode(clubId);
    }

    public static class ClubColors implements Serializable {
        @NonNull
        @SerializedName("Outfit")
        public List<Outfit> outFitList = new ArrayList<>();
    }

    /**
     * Every contact field may be null, and the founding date is kept as plain text.
     */
    public static class ClubContactData implements Serializable {
        @Nullable
        @SerializedName("Email")
        public String email;
        @Nullable
        @SerializedName("Website")
        public String website;
        @Nullable
        @SerializedName("PhoneNumber")
        public String phoneNumber;
        @Nullable
        @SerializedName("Founded")
        public String founded;
    }

    public static class ClubSport implements Serializable {
        @NonNull
        @SerializedName("SportDescription")
        public String sportDescription = "";
    }
}
