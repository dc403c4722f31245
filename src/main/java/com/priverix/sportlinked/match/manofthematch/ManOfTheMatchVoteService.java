/*
 * A Retrofit interface for storing a man-of-the-match vote.
 */
package com.priverix.sportlinked.match.manofthematch;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface ManOfTheMatchVoteService {

    /**
     * A PUT that puts the match and team ids in the query and the vote in the JSON body; the reply
     * is read back as a vote.
     */
    @PUT("entity/common/memberportal/app/match/ManOfTheMatchVote")
    Single<ManOfTheMatchVote> updateManOfTheMatchVote(@Query("PublicMatchId") @NonNull String publicMatchId,
                                                      @Query("PublicTeamId") @NonNull String publicTeamId,
                                                      @Body ManOfTheMatchVote body);
}
