/*
 * Retrofit declaration that fetches a team's latest results as an RxJava Single. teamId is
 * required. maxResults and matchId may be null, and Retrofit omits a null query parameter from the
 * request.
 */
package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.team.logic.TeamLatestResults;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamLatestResultsService {

    @GET("entity/common/memberportal/app/team/TeamLatestResults")
    Single<TeamLatestResults> getTeamLatestResults(@Query("PublicTeamId") @NonNull String teamId,
                                                   @Query("MaxResults") @Nullable Integer maxResults,
                                                   @Query("PublicMatchId") @Nullable String matchId);

}
