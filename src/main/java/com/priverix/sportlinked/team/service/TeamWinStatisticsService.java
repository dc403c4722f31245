/*
 * Declares one Retrofit GET call that returns a team's win statistics as an RxJava Single.
 */
package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamWinStatistics;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamWinStatisticsService {

    @GET("entity/common/memberportal/app/team/TeamWinStatistics")
    Single<TeamWinStatistics> getTeamWinStatistics(@Query("PublicTeamId") @NonNull String publicTeamId);
}
