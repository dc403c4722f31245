/*
 * Declares one Retrofit GET call that returns a team's task overview as an RxJava Single.
 */
package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamTaskOverview;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamTaskOverviewService {

    @GET("entity/common/memberportal/app/team/TeamTaskOverview")
    Single<TeamTaskOverview> getTeamTaskOverview(@Query("PublicTeamId") @NonNull String publicTeamId);
}
