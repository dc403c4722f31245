/*
 * Retrofit interface that fetches the officials form of one match, with its slots and permissions,
 * as an RxJava Single.
 */
package com.priverix.sportlinked.matchform.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.matchform.logic.MatchFormOfficialsForm;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface MatchFormOfficialsFormService {

    /**
     * A null domain or person id is dropped from the query; the match id is required.
     */
    @GET("entity/common/memberportal/app/matchform/MatchFormOfficialsForm")
    Single<MatchFormOfficialsForm> getMatchFormOfficialsForm(@Query("Domain") @Nullable String domain,
                                                             @Query("PersonId") @Nullable String personId,
                                                             @Query("PublicMatchId") @NonNull String publicMatchId);
}
