package com.priverix.sportlinked.program.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface MatchTeamTaskService {

    /**
     * Stores the team's task states for the match (the overview with the changed states).
     */
    @PUT("entity/common/memberportal/app/match/MatchTeamTaskOverview")
    Single<MatchTeamTaskOverview> updateMatchTeamTaskOverview(@Query("PublicMatchId") @NonNull String publicMatchId,
                                                              @Query("PublicTeamId") @NonNull String publicTeamId,
                                                              @Body @NonNull MatchTeamTaskOverview overview);

}
