package com.priverix.sportlinked.club.tournament.logic;

import com.priverix.sportlinked.news.logic.NewsItem;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * A news item of a tournament; sticky items stay on top.
 */
public class ClubTournamentNewsItem extends NewsItem {
    @SerializedName("PublicTournamentId")
    public String publicTournamentId;
    @SerializedName("Sticky")
    public boolean sticky;
    /**
     * Set on an item made here and not stored yet.
     */
    public boolean insert;

    /**
     * A new item of the tournament, with a fresh id.
     */
    public static ClubTournamentNewsItem create(ClubTournament tournament) {
        ClubTournamentNewsItem item = new ClubTournamentNewsItem();
        item.publicTournamentId = tournament.publicTournamentId;
        item.publicNewsItemId = UUID.randomUUID().toString();
        item.insert = true;
        return item;
    }

    public boolean isInsert() {
        return insert;
    }
}
