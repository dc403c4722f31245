/*
 * A Retrofit interface for live updates of a match's result details. A GET keyed only by the
 * public match id gives one reply per call.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchResultDetailsLiveUpdate;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchResultDetailsLiveUpdateService {

    @GET("entity/common/memberportal/app/match/MatchResultDetailsLiveUpdate")
    Single<MatchResultDetailsLiveUpdate> getMatchResultDetailsLiveUpdate(@Query("PublicMatchId") @NonNull String publicMatchId);
}
