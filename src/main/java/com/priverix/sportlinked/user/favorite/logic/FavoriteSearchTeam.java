package com.priverix.sportlinked.user.favorite.logic;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.team.logic.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * The team a favourites search found, with the teams it belongs with.
 */
public class FavoriteSearchTeam {
    @SerializedName("Team")
    public List<Team> teamList = new ArrayList<>();
}
