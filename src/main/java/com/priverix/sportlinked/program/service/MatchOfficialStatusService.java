/*
 * Retrofit interface that POSTs a match official status as the JSON body, with the public match id
 * in the PublicMatchId query parameter. It emits once the status the server sends back.
 */
package com.priverix.sportlinked.program.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchOfficialStatus;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MatchOfficialStatusService {

    @POST("entity/common/memberportal/app/match/MatchOfficialStatus")
    Single<MatchOfficialStatus> insertMatchOfficialStatus(@Query("PublicMatchId") @NonNull String publicMatchId,
                                                          @Body @NonNull MatchOfficialStatus status);

}
