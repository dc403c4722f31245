/*
 * Wraps the loaded crowdfunding news as a HomeItemViewModel for the card's row.
 */
package com.priverix.sportlinked.home.viewmodel;

import com.priverix.sportlinked.home.unionnews.datamodel.CrowdFundingNewsItem;

/**
 * The crowdfunding card of the home feed.
 */
public class CrowdFundingNewsItemViewModel implements HomeItemViewModel {

    /**
     * The constructor stores the given object itself, not a copy.
     */
    public final CrowdFundingNewsItem crowdFundingNewsItem;

    public CrowdFundingNewsItemViewModel(CrowdFundingNewsItem crowdFundingNewsItem) {
        this.crowdFundingNewsItem = crowdFundingNewsItem;
    }
}
