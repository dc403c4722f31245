/*
 * Adds the field and dressing rooms of an announced activity to a facility. Gson reads them from
 * the JSON keys "Field" and "DressingRooms"; either may be absent and then stays null.
 */
package com.priverix.sportlinked.announcement.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.facility.logic.Facility;

import java.io.Serializable;

/**
 * Where an announced activity takes place: the facility with its field and dressing rooms.
 */
public class AnnouncementFacility extends Facility {
    @Nullable
    @SerializedName("Field")
    public Field field;
    @Nullable
    @SerializedName("DressingRooms")
    public DressingRooms dressingRooms;

    public AnnouncementFacility(@NonNull String facilityId, @NonNull String facilityName) {
        super(facilityId, facilityName);
    }

    /**
     * The field's name and type; either may be null.
     */
    public static class Field implements Serializable {
        @Nullable
        @SerializedName("Name")
        public String name;
        @Nullable
        @SerializedName("Type")
        public String type;
    }

    /**
     * One string per party: the home team, the away team and the officials. Each may be null.
     */
    public static class DressingRooms implements Serializable {
        @Nullable
        @SerializedName("Home")
        public String home;
        @Nullable
        @SerializedName("Away")
        public String away;
        @Nullable
        @SerializedName("Officials")
        public String officials;
    }
}
