/*
 * Declares one Retrofit GET call that fetches a team's internal statistics and delivers them as an
 * RxJava Single, which emits one result or fails.
 */
package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamInternalStatistics;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamInternalStatisticsService {

    /**
     * Sends three query parameters: Domain, PersonId and PublicTeamId.
     */
    @GET("entity/common/memberportal/app/team/TeamInternalStatistics")
    Single<TeamInternalStatistics> getTeamInternalStatistics(@Query("Domain") @NonNull String domain,
                                                             @Query("PersonId") @NonNull String personId,
                                                             @Query("PublicTeamId") @NonNull String publicTeamId);
}
