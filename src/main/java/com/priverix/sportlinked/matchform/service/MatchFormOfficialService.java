/*
 * Retrofit interface that takes an official out of a slot of a match form or puts one in. Both
 * calls name the slot by match id, official person id and position, send domain and person id only
 * when not null, and emit a MatchFormOfficial as an RxJava Single.
 */
package com.priverix.sportlinked.matchform.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.matchform.logic.MatchFormOfficial;
import retrofit2.http.DELETE;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface MatchFormOfficialService {

    /**
     * Status tells how the official leaves the slot (DELETE, DROPOUT, DNSO); null is left out.
     */
    @DELETE("entity/common/memberportal/app/matchform/MatchFormOfficial")
    Single<MatchFormOfficial> removeMatchFormOfficial(@Query("Domain") @Nullable String domain,
                                                      @Query("PersonId") @Nullable String personId,
                                                      @Query("PublicMatchId") @NonNull String publicMatchId,
                                                      @Query("OfficialPersonId") @NonNull String officialPersonId,
                                                      @Query("Position") @NonNull Integer position,
                                                      @Query("Status") @Nullable String status);

    /**
     * Unlike removal, status is required here, and the official object also goes as the JSON body
     * next to the same query values; the DELETE sends no body.
     */
    @POST("entity/common/memberportal/app/matchform/MatchFormOfficial")
    Single<MatchFormOfficial> insertMatchFormOfficial(@Query("Domain") @Nullable String domain,
                                                      @Query("PersonId") @Nullable String personId,
                                                      @Query("PublicMatchId") @NonNull String publicMatchId,
                                                      @Query("OfficialPersonId") @NonNull String officialPersonId,
                                                      @Query("Position") @NonNull Integer position,
                                                      @Query("Status") @NonNull String status,
                                                      @Body @NonNull MatchFormOfficial official);
}
