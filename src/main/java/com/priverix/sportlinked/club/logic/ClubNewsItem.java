package com.priverix.sportlinked.club.logic;

import com.priverix.sportlinked.news.logic.NewsItem;

import java.util.UUID;

/**
 * A news item of one club.
 */
public class ClubNewsItem extends NewsItem {

    /**
     * A new internal item of the club, with a fresh id.
     */
    public static ClubNewsItem create(String clubId) {
        ClubNewsItem item = new ClubNewsItem();
        item.clubId = clubId;
        item.publicNewsItemId = UUID.randomUUID().toString();
        item.newsType = NEWS_TYPE_INTERNAL;
        return item;
    }
}
