/*
 * Retrofit interface that fetches the MatchFormInfo of one match as an RxJava Single.
 */
package com.priverix.sportlinked.matchform.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.matchform.logic.MatchFormInfo;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface MatchFormInfoService {

    /**
     * Domain and person id may be null, and Retrofit then omits them; the match id is required.
     */
    @GET("entity/common/memberportal/app/matchform/MatchFormInfo")
    Single<MatchFormInfo> getMatchFormInfo(@Query("Domain") @Nullable String domain,
                                           @Query("PersonId") @Nullable String personId,
                                           @Query("PublicMatchId") @NonNull String publicMatchId);
}
