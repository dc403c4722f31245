/*
 * Retrofit interface that reads and writes the simple match form of one match on one path, each
 * call emitting the parsed form as an RxJava Single.
 */
package com.priverix.sportlinked.matchform.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.matchform.logic.SimpleMatchForm;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface SimpleMatchFormService {

    /**
     * A null domain or person id is dropped from the query.
     */
    @GET("entity/common/memberportal/app/matchform/SimpleMatchForm")
    Single<SimpleMatchForm> getSimpleMatchForm(@Query("Domain") @Nullable String domain,
                                               @Query("PersonId") @Nullable String personId,
                                               @Query("PublicMatchId") @NonNull String publicMatchId);

    /**
     * Sends the GET's query values plus the edited form as the JSON body.
     */
    @PUT("entity/common/memberportal/app/matchform/SimpleMatchForm")
    Single<SimpleMatchForm> updateSimpleMatchForm(@Query("Domain") @Nullable String domain,
                                                  @Query("PersonId") @Nullable String personId,
                                                  @Query("PublicMatchId") @NonNull String publicMatchId,
                                                  @Body @NonNull SimpleMatchForm form);
}
