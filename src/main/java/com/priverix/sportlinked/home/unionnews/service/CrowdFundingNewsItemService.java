package com.priverix.sportlinked.home.unionnews.service;

import com.priverix.sportlinked.home.unionnews.datamodel.CrowdFundingNewsItem;

import io.reactivex.Single;
import retrofit2.http.GET;

/**
 * The union's crowdfunding news for the home feed.
 */
public interface CrowdFundingNewsItemService {
    @GET("entity/common/memberportal/app/union/CrowdFundingNewsItem")
    Single<CrowdFundingNewsItem> getCrowdFundingNewsItem();
}
