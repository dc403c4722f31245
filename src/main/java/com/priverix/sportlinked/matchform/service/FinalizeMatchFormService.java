/*
 * Retrofit interface whose one call posts a FinalizeMatchForm and emits the parsed answer as an
 * RxJava Single.
 */
package com.priverix.sportlinked.matchform.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.matchform.logic.FinalizeMatchForm;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface FinalizeMatchFormService {

    /**
     * The form goes as the JSON body; Retrofit leaves a null domain or person id out of the query.
     */
    @POST("entity/common/memberportal/app/matchform/FinalizeMatchForm")
    Single<FinalizeMatchForm> insertFinalizeMatchForm(@Query("Domain") @Nullable String domain,
                                                      @Query("PersonId") @Nullable String personId,
                                                      @Body @NonNull FinalizeMatchForm form);
}
