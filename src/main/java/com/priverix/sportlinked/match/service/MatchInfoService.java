/*
 * A Retrofit interface for a match's info, fetched with a GET by the public match id as one reply.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchInfo;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchInfoService {

    @GET("entity/common/memberportal/app/match/MatchInfo")
    Single<MatchInfo> getMatchInfo(@Query("PublicMatchId") @NonNull String publicMatchId);
}
