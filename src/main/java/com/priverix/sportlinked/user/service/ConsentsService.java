/*
 * Retrofit interface that reads and writes the consents of one person at the same path; each call
 * answers with one Single.
 */
package com.priverix.sportlinked.user.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.user.logic.Consents;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface ConsentsService {
    @GET("entity/common/memberportal/app/user/Consents")
    Single<Consents> getConsents(@Query("PersonId") @Nullable String personId);

    /**
     * Stores the given consents of the person; the answer is the stored consents.
     */
    @PUT("entity/common/memberportal/app/user/Consents")
    Single<Consents> updateConsents(@Query("PersonId") @Nullable String personId, @Body @NonNull Consents consents);
}
