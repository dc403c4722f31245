/*
 * One favourite is stored as an object type plus an id. The enum constants must match the JSON
 * strings exactly for Gson to map them.
 */
package com.priverix.sportlinked.user.favorite.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * One favourite as the server stores it.
 */
public class FavoriteEntity {

    public enum ObjectType {
        CLUB, FACILITY, PERSON, TEAM, POOL, CLUB_TOURNAMENT
    }

    @SerializedName("ObjectType")
    public ObjectType objectType;
    @SerializedName("ObjectId")
    public String objectId;
}
