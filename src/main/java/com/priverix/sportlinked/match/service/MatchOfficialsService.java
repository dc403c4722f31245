/*
 * A Retrofit interface that reads a match's officials with a GET keyed by the public match id,
 * giving one reply per call.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchOfficials;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchOfficialsService {

    @GET("entity/common/memberportal/app/match/MatchOfficials")
    Single<MatchOfficials> getMatchOfficials(@Query("PublicMatchId") @NonNull String publicMatchId);
}
