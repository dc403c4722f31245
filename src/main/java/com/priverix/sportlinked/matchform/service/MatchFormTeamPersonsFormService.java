/*
 * Retrofit interface that reads and writes one team's line-up form of a match. The Home flag
 * chooses the home or the away team and AsSecretary is passed as given; both calls share the path
 * and the same query parameters, and emit the parsed form as an RxJava Single.
 */
package com.priverix.sportlinked.matchform.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface MatchFormTeamPersonsFormService {

    /**
     * Home and AsSecretary are boxed here and required; a null domain or person id is left out.
     */
    @GET("entity/common/memberportal/app/matchform/MatchFormTeamPersonsForm")
    Single<MatchFormTeamPersonsForm> getMatchFormTeamPersonsForm(@Query("Domain") @Nullable String domain,
                                                                 @Query("PersonId") @Nullable String personId,
                                                                 @Query("PublicMatchId") @NonNull String publicMatchId,
                                                                 @Query("Home") @NonNull Boolean home,
                                                                 @Query("AsSecretary") @NonNull Boolean asSecretary);

    /**
     * Here the two flags are primitive booleans, so they are always sent; the form goes as the
     * JSON body.
     */
    @PUT("entity/common/memberportal/app/matchform/MatchFormTeamPersonsForm")
    Single<MatchFormTeamPersonsForm> updateMatchFormTeamPersonsForm(@Query("Domain") @Nullable String domain,
                                                                    @Query("PersonId") @Nullable String personId,
                                                                    @Query("PublicMatchId") @NonNull String publicMatchId,
                                                                    @Query("Home") boolean home,
                                                                    @Query("AsSecretary") boolean asSecretary,
                                                                    @Body @NonNull MatchFormTeamPersonsForm form);
}
