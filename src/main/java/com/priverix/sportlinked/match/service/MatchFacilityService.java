/*
 * A Retrofit interface that fetches a match's facility with a GET keyed by the public match id,
 * giving one reply per call.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchFacility;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchFacilityService {

    @GET("entity/common/memberportal/app/match/MatchFacility")
    Single<MatchFacility> getMatchFacility(@Query("PublicMatchId") @NonNull String publicMatchId);
}
