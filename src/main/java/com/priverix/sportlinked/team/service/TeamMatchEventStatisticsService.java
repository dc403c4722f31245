/*
 * Declares one Retrofit GET call that returns a team's match event statistics as an RxJava Single,
 * keyed by public team id.
 */
package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamMatchEventStatistics;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamMatchEventStatisticsService {

    @GET("entity/common/memberportal/app/team/TeamMatchEventStatistics")
    Single<TeamMatchEventStatistics> getTeamMatchEventStatistics(@Query("PublicTeamId") @NonNull String publicTeamId);
}
