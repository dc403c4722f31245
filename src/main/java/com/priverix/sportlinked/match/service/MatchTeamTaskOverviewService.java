/*
 * A Retrofit interface for a team's task overview of a match: a GET reads it and a PUT stores
 * changed task states. Both calls are keyed by the public match and team ids in the query.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface MatchTeamTaskOverviewService {

    /**
     * The reply is a MatchTeamTaskOverview, whose helpers find the user's attendees and the tasks
     * that still need people.
     */
    @GET("entity/common/memberportal/app/match/MatchTeamTaskOverview")
    Single<MatchTeamTaskOverview> getMatchTeamTaskOverview(@Query("PublicMatchId") @NonNull String publicMatchId,
                                  @Query("PublicTeamId") @NonNull String publicTeamId);

    /**
     * Stores the team's task states for the match (the overview with the changed states).
     */
    @PUT("entity/common/memberportal/app/match/MatchTeamTaskOverview")
    Single<MatchTeamTaskOverview> updateMatchTeamTaskOverview(@Query("PublicMatchId") @NonNull String publicMatchId,
                                                              @Query("PublicTeamId") @NonNull String publicTeamId,
                                                              @Body @NonNull MatchTeamTaskOverview overview);
}
