/*
 * Declares a Retrofit interface for reading and storing a team's transport planner through the
 * same path. The GET returns the current planner. The PUT sends a full planner object as the JSON
 * body and answers with a planner.
 */
package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamTransportPlanner;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamTransportPlannerService {

    @GET("entity/common/memberportal/app/team/TeamTransportPlanner")
    Single<TeamTransportPlanner> getTeamTransportPlanner(@Query("PublicTeamId") @NonNull String publicTeamId);

    /**
     * The team id travels as a query parameter and the whole planner goes in the body, so every
     * field of the object is sent, not only the changed ones.
     */
    @PUT("entity/common/memberportal/app/team/TeamTransportPlanner")
    Single<TeamTransportPlanner> updateTeamTransportPlanner(@Query("PublicTeamId") @NonNull String publicTeamId,
                                                            @Body TeamTransportPlanner body);
}
