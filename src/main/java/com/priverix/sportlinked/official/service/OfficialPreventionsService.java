package com.priverix.sportlinked.official.service;

import com.priverix.sportlinked.official.logic.OfficialPreventions;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface OfficialPreventionsService {
    /**
     * The teams and clubs the signed-in official does not officiate for.
     */
    @GET("entity/common/memberportal/app/official/OfficialPreventions")
    Single<OfficialPreventions> getOfficialPreventions();
}
