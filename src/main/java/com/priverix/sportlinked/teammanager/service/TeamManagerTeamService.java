/*
 * Retrofit interface that reads and replaces a team-manager team at one path. Both calls identify
 * the team by domain, person id and public team id in the query.
 */
package com.priverix.sportlinked.teammanager.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.teammanager.logic.TeamManagerTeam;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface TeamManagerTeamService {

    @GET("entity/common/memberportal/app/teammanager/TeamManagerTeam")
    Single<TeamManagerTeam> getTeamManagerTeam(@Query("Domain") @NonNull String domain,
                                               @Query("PersonId") @NonNull String personId,
                                               @Query("PublicTeamId") @NonNull String publicTeamId);

    /**
     * The PUT sends the whole TeamManagerTeam as the body, so the member list goes in full.
     * TeamManagerSearchFragment calls it after adding a member and acts only on success.
     */
    @PUT("entity/common/memberportal/app/teammanager/TeamManagerTeam")
    Single<TeamManagerTeam> updateTeamManagerTeam(@Query("Domain") @NonNull String domain,
                                                  @Query("PersonId") @NonNull String personId,
                                                  @Query("PublicTeamId") @NonNull String publicTeamId,
                                                  @Body TeamManagerTeam body);
}
