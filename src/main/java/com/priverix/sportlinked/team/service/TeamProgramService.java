/*
 * Retrofit declaration that loads a TeamProgram as an RxJava Single, requesting version 3 through
 * both the v=3 query and the header.
 */
package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamProgram;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface TeamProgramService {

    @GET("entity/common/memberportal/app/team/TeamProgram?v=3")
    @Headers("X-Navajo-Version: 3")
    Single<TeamProgram> getTeamProgram(@Query("PublicTeamId") @NonNull String teamId);

}
