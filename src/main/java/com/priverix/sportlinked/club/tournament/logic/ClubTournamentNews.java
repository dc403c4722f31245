/*
 * Gson model pairing a tournament's news items with the permission object reused from ClubNews.
 * Both fields start as empty objects, so a default instance has no items and default permissions
 * rather than nulls.
 */
package com.priverix.sportlinked.club.tournament.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.ClubNews;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A tournament's news items, with whether the user may write them.
 */
public class ClubTournamentNews implements Serializable {
    @NonNull
    @SerializedName("Permissions")
    public ClubNews.Permissions permissions = new ClubNews.Permissions();
    @NonNull
    @SerializedName("ClubTournamentNewsItem")
    public List<ClubTournamentNewsItem> clubTournamentNewsItemList = new ArrayList<>();
}
