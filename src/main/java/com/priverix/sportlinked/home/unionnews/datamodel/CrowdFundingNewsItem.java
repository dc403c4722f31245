package com.priverix.sportlinked.home.unionnews.datamodel;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.home.helper.HomeItem;
import com.priverix.sportlinked.news.logic.NewsItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The union's crowdfunding news: one home card that shows its news items side by side. Mapped by
 * Gson.
 */
public class CrowdFundingNewsItem implements HomeItem, Serializable {

    @SerializedName("NewsItem")
    public List<NewsItem> newsItemList = new ArrayList<>();

    public int size() {
        return newsItemList.size();
    }

    public NewsItem get(int position) {
        return newsItemList.get(position);
    }

    /**
     * The card stays on top of the feed with the competition card, so it has no time of its own.
     */
    @Override
    public long getTimestamp() {
        return 0;
    }
}
