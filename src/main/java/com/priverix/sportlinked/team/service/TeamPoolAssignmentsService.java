/*
 * Declares one Retrofit GET call that returns the pools a team is assigned to as an RxJava Single.
 */
package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamPoolAssignments;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamPoolAssignmentsService {

    @GET("entity/common/memberportal/app/team/TeamPoolAssignments")
    Single<TeamPoolAssignments> getTeamPoolAssignments(@Query("PublicTeamId") @NonNull String publicTeamId);
}
