/*
 * A Retrofit interface that reads one team's formation from a match's result details. The query is
 * keyed by both the public match id and the public team id.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchResultDetailsFormation;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchResultDetailsFormationService {

    @GET("entity/common/memberportal/app/match/MatchResultDetailsFormation")
    Single<MatchResultDetailsFormation> getMatchResultDetailsFormation(@Query("PublicMatchId") @NonNull String publicMatchId,
                                  @Query("PublicTeamId") @NonNull String publicTeamId);
}
