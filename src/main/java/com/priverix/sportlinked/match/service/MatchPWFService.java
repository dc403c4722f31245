/*
 * A Retrofit interface that fetches MatchPWF for a match with a GET keyed by the public match id.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchPWF;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchPWFService {

    @GET("entity/common/memberportal/app/match/MatchPWF")
    Single<MatchPWF> getMatchPWF(@Query("PublicMatchId") @NonNull String publicMatchId);
}
