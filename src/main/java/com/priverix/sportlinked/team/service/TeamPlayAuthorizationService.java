/*
 * Retrofit declaration that fetches a team's play authorization as an RxJava Single. The team id
 * is required. matchId and personIds may be null, and Retrofit leaves a null query parameter out
 * of the URL.
 */
package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.team.logic.TeamPlayAuthorization;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamPlayAuthorizationService {

    @GET("entity/common/memberportal/app/team/TeamPlayAuthorization")
    Single<TeamPlayAuthorization> getTeamPlayAuthorization(@Query("PublicTeamId") @NonNull String teamId,
                                                           @Query("PublicMatchId") @Nullable String matchId,
                                                           @Query("PersonIds") @Nullable String personIds);

}
