/*
 * Declares one Retrofit GET call that returns a team's members as an RxJava Single.
 */
package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamSelection;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamSelectionService {

    @GET("entity/common/memberportal/app/team/TeamSelection")
    Single<TeamSelection> getTeamSelection(@Query("PublicTeamId") @NonNull String publicTeamId);
}
