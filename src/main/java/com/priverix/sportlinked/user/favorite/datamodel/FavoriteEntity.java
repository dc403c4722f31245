package com.priverix.sportlinked.user.favorite.datamodel;

/**
 * One favourite as the server stores it.
 */
public class FavoriteEntity {

    public enum ObjectType {
        CLUB, FACILITY, PERSON, TEAM, POOL, CLUB_TOURNAMENT
    }

    public ObjectType objectType;
    public String objectId;
}
