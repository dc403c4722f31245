/*
 * Holds the blackout rules as Gson maps them from the JSON keys named in each annotation; every
 * field is marked non-null and is set only through the constructor or by deserialization.
 */
package com.priverix.sportlinked.official.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OfficialBlackOutConfigEntity implements Serializable {

    @SerializedName("MinimumDaysAdd")
    @NonNull
    public Integer minimumDaysAdd;

    @SerializedName("MinimumDaysDelete")
    @NonNull
    public Integer minimumDaysDelete;

    /**
     * Both date limits stay as raw strings here; nothing in this class parses or checks them.
     */
    @SerializedName("InsertAllowedFrom")
    @NonNull
    public String insertAllowedFrom;

    @SerializedName("DeleteNotAllowedUntil")
    @NonNull
    public String deleteNotAllowedUntil;

    public OfficialBlackOutConfigEntity(@NonNull Integer minimumDaysAdd, @NonNull Integer minimumDaysDelete, @NonNull String insertAllowedFrom, @NonNull String deleteNotAllowedUntil) {
        this.minimumDaysAdd = minimumDaysAdd;
        this.minimumDaysDelete = minimumDaysDelete;
        this.insertAllowedFrom = insertAllowedFrom;
        this.deleteNotAllowedUntil = deleteNotAllowedUntil;
    }
}
