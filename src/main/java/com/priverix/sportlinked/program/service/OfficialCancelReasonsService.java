/*
 * Retrofit interface that GETs the cancel reasons for an official of a match. The match id is
 * required; when officialId is null, Retrofit leaves the OfficialId parameter out of the URL.
 */
package com.priverix.sportlinked.program.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.official.logic.OfficialCancelReasons;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OfficialCancelReasonsService {

    @GET("entity/common/memberportal/app/official/OfficialCancelReasons")
    Single<OfficialCancelReasons> getOfficialCancelReasons(@Query("PublicMatchId") @NonNull String publicMatchId,
                                                           @Query("OfficialId") @Nullable String officialId);

}
