package com.priverix.sportlinked.union.news.logic;

import com.priverix.sportlinked.news.logic.NewsItem;

import java.util.UUID;

/**
 * A news item of the association (union), shown to every member.
 */
public class AssociationNewsItem extends NewsItem {

    /**
     * A new internal item, with a fresh id.
     */
    public static AssociationNewsItem create() {
        AssociationNewsItem item = new AssociationNewsItem();
        item.publicNewsItemId = UUID.randomUUID().toString();
        item.newsType = NEWS_TYPE_INTERNAL;
        return item;
    }
}
