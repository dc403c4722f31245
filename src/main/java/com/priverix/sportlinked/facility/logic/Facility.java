/*
 * Holds one sports facility as Gson maps it from the server's fields, and lets it be stored as a
 * favourite under type FACILITY with its facilityId. getNavigationQuery joins the non-empty name
 * and address parts into one search string. Equality and hashing use facilityId alone, so two
 * copies with the same id but another name or address count as the same facility.
 */
package com.priverix.sportlinked.facility.logic;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.user.favorite.datamodel.FavoriteEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A sports facility (venue) with its address.
 */
public class Facility implements Serializable, Favoritable {
    @NonNull
    @SerializedName("FacilityId")
    public String facilityId;
    @NonNull
    @SerializedName("FacilityName")
    public String facilityName = "";
    @Nullable
    @SerializedName("Address")
    public String address;
    @Nullable
    @SerializedName("ZipCode")
    public String zipCode;
    @Nullable
    @SerializedName("City")
    public String city;
    @Nullable
    @SerializedName("PhoneNumber")
    public String phoneNumber;

    public Facility(@NonNull String facilityId, @NonNull String facilityName) {
        this.facilityId = facilityId;
        this.facilityName = facilityName;
    }

    /**
     * What a map search needs to find the facility: name, address, zip code and city, the empty
     * parts left out, e.g. "Sportpark, Laan 1, 1234 AB Stad".
     */
    public String getNavigationQuery() {
        List<String> parts = new ArrayList<>();
        // Zip code and city are joined and trimmed first, so a missing half leaves no stray space
        // and both missing gives "", which the loop then skips. With name "Sportpark", no address,
        // no zip code and city "Stad", the result is "Sportpark, Stad".
        String zipCity = ((zipCode != null ? zipCode : "") + " " + (city != null ? city : "")).trim();
        for (String part : new String[]{facilityName, address, zipCity}) {
            if (!TextUtils.isEmpty(part)) {
                parts.add(part);
            }
        }
        return TextUtils.join(", ", parts);
    }

    @NonNull
    @Override
    public FavoriteEntity.ObjectType getObjectType() {
        return FavoriteEntity.ObjectType.FACILITY;
    }

    @NonNull
    @Override
    public String getObjectId() {
        return facilityId;
    }

    @Override
    public boolean equals(Object other) {
        // Only the ids are compared; instanceof is also false for null, so equals(null) is false.
        return other instanceof Facility && facilityId.equals(((Facility) other).facilityId);
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, which keeps the two consistent in hash sets and maps.
        return facilityId.hashCode();
    }
}
