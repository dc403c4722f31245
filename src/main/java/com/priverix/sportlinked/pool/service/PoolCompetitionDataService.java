/*
 * Retrofit endpoint that fetches one pool's competition data as a single-response RxJava stream.
 * Every call sends the fixed v=2 query and the version header.
 */
package com.priverix.sportlinked.pool.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.pool.logic.PoolCompetitionData;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface PoolCompetitionDataService {
    /**
     * Retrofit omits a query parameter whose value is null, so GetTopscorers and SeasonId are sent
     * only when given.
     */
    @Headers("X-Navajo-Version: 2")
    @GET("entity/common/memberportal/app/pool/PoolCompetitionData?v=2")
    Single<PoolCompetitionData> getPoolCompetitionData(
            @Query("PoolId") @NonNull Integer poolId,
            @Query("GetTopscorers") @Nullable Boolean getTopscorers,
            @Query("SeasonId") @Nullable String seasonId
    );
}
