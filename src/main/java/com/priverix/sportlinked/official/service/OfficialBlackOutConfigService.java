package com.priverix.sportlinked.official.service;

import com.priverix.sportlinked.official.logic.OfficialBlackOutConfig;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface OfficialBlackOutConfigService {
    /**
     * The rules for adding and deleting black-out days (days ahead, allowed periods).
     */
    @GET("entity/common/memberportal/app/official/OfficialBlackOutConfig")
    Single<OfficialBlackOutConfig> getOfficialBlackOutConfig();
}
