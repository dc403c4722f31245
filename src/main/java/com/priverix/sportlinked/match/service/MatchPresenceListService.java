/*
 * A Retrofit interface to read and store a team's presence list for a match. Both calls use one
 * path and are keyed by the match and team ids in the query.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchPresenceList;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MatchPresenceListService {

    @GET("entity/common/memberportal/app/match/MatchPresenceList")
    Single<MatchPresenceList> getMatchPresenceList(@Query("PublicMatchId") @NonNull String publicMatchId,
                                  @Query("PublicTeamId") @NonNull String publicTeamId);

    /**
     * The PUT sends the whole list as the body and reads the list back from the reply.
     */
    @PUT("entity/common/memberportal/app/match/MatchPresenceList")
    Single<MatchPresenceList> updateMatchPresenceList(@Query("PublicMatchId") @NonNull String publicMatchId,
                                  @Query("PublicTeamId") @NonNull String publicTeamId,
                                  @Body MatchPresenceList body);
}
