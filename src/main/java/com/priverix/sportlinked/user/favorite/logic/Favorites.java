/*
 * Holds the user's favourites as six typed lists that Gson fills from one JSON object, one key per
 * kind. list() merges them into one Favoritable list in the fixed order that parts() sets,
 * skipping any list that is null. contains() searches that merged list by object type and id. Each
 * call rebuilds the merged list, so changes to the public lists show up at once.
 */
package com.priverix.sportlinked.user.favorite.logic;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.team.logic.Team;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The signed-in user's favourites, per kind.
 */
public class Favorites {

    /**
     * What a favourites search looks for.
     */
    public enum FavoriteType {
        TEAM, CLUB
    }

    /**
     * Each list starts empty, and Gson runs this class's implicit no-argument constructor, so a
     * missing key leaves an empty list. An explicit JSON null still sets the field to null.
     */
    @SerializedName("FavoriteClub")
    public List<Club> favoriteClubList = new ArrayList<>();
    @SerializedName("FavoriteFacility")
    public List<Facility> favoriteFacilityList = new ArrayList<>();
    @SerializedName("FavoritePerson")
    public List<Person> favoritePersonList = new ArrayList<>();
    @SerializedName("FavoriteTeam")
    public List<Team> favoriteTeamList = new ArrayList<>();
    @SerializedName("FavoritePool")
    public List<Pool> favoritePoolList = new ArrayList<>();
    @SerializedName("FavoriteClubTournament")
    public List<ClubTournament> favoriteClubTournamentList = new ArrayList<>();

    /**
     * All favourites: clubs, facilities, persons, teams, pools, then tournaments.
     */
    public List<Favoritable> list() {
        List<Favoritable> list = new ArrayList<>();
        for (List<? extends Favoritable> part : parts()) {
            // The fields are public, so JSON null or any caller can leave a list null; such a list
            // is skipped instead of making addAll throw.
            if (part != null) {
                list.addAll(part);
            }
        }
        return list;
    }

    /**
     * Whether a favourite of the same type and id is stored.
     */
    public boolean contains(Favoritable favoritable) {
        if (favoritable == null) {
            return false;
        }
        for (Favoritable favorite : list()) {
            // Types are compared with == and ids with Objects.equals. When the types agree, two
            // null ids count as a match.
            if (favorite.getObjectType() == favoritable.getObjectType() && Objects.equals(favorite.getObjectId(), favoritable.getObjectId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The add order here is the order list() returns, and so the order in which contains() meets
     * the items.
     */
    private List<List<? extends Favoritable>> parts() {
        List<List<? extends Favoritable>> parts = new ArrayList<>();
        parts.add(favoriteClubList);
        parts.add(favoriteFacilityList);
        parts.add(favoritePersonList);
        parts.add(favoriteTeamList);
        parts.add(favoritePoolList);
        parts.add(favoriteClubTournamentList);
        return parts;
    }
}
