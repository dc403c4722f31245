/*
 * A Retrofit interface for a match's result details, both teams included, read with a GET by the
 * public match id.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchResultDetails;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchResultDetailsService {

    @GET("entity/common/memberportal/app/match/MatchResultDetails")
    Single<MatchResultDetails> getMatchResultDetails(@Query("PublicMatchId") @NonNull String publicMatchId);
}
