/*
 * Retrofit declaration that fetches a team's competition data as an RxJava Single. Version 2 is
 * requested by both the v=2 query and the header. A null seasonId is left out of the URL by
 * Retrofit.
 */
package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.team.logic.TeamCompetitionData;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface TeamCompetitionDataService {

    @GET("entity/common/memberportal/app/team/TeamCompetitionData?v=2")
    @Headers("X-Navajo-Version: 2")
    Single<TeamCompetitionData> getTeamCompetitionData(@Query("PublicTeamId") @NonNull String teamId,
                                                       @Query("SeasonId") @Nullable String seasonId);

}
