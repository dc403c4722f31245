package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchTeamTaskOverviewService {

    @GET("entity/common/memberportal/app/match/MatchTeamTaskOverview")
    Single<MatchTeamTaskOverview> getMatchTeamTaskOverview(@Query("PublicMatchId") @NonNull String publicMatchId,
                                  @Query("PublicTeamId") @NonNull String publicTeamId);
}
