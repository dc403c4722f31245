/*
 * A Retrofit interface that reads a match's live status with a GET keyed by the public match id;
 * each call gives one reply.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchLiveStatus;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchLiveStatusService {

    @GET("entity/common/memberportal/app/match/MatchLiveStatus")
    Single<MatchLiveStatus> getMatchLiveStatus(@Query("PublicMatchId") @NonNull String publicMatchId);
}
