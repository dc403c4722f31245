package com.priverix.sportlinked.user.favorite.logic;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.team.logic.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * Teams and clubs whose name matches a favourites search.
 */
public class FavoriteSearch {

    @SerializedName("Team")
    public List<Team> teamList = new ArrayList<>();
    @SerializedName("Club")
    public List<Club> clubList = new ArrayList<>();

    /**
     * The teams, then the clubs; only one kind when a target is given.
     */
    public List<Favoritable> list(Favorites.FavoriteType target) {
        List<Favoritable> list = new ArrayList<>();
        if (target != Favorites.FavoriteType.CLUB && teamList != null) {
            list.addAll(teamList);
        }
        if (target != Favorites.FavoriteType.TEAM && clubList != null) {
            list.addAll(clubList);
        }
        return list;
    }
}
