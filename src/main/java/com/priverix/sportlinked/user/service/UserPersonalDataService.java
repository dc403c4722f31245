/*
 * Retrofit interface that reads and stores a person's personal data at one path, with Domain and
 * PersonId as query values that Retrofit omits when null. UserConsentsUpdateResultHandler clears
 * this service's cached answers.
 */
package com.priverix.sportlinked.user.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.user.logic.UserPersonalData;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface UserPersonalDataService {
    /**
     * Read through UserPersonalDataFetchFunction with the user's own domain and person id under a
     * cached-or-refresh policy.
     */
    @GET("entity/common/memberportal/app/user/UserPersonalData")
    Single<UserPersonalData> getUserPersonalData(@Query("Domain") @Nullable String domain,
                                                 @Query("PersonId") @Nullable String personId);

    /**
     * Stores the personal data of the person; the answer is the stored data.
     */
    @PUT("entity/common/memberportal/app/user/UserPersonalData")
    Single<UserPersonalData> updateUserPersonalData(@Query("Domain") @Nullable String domain,
                                                    @Query("PersonId") @Nullable String personId,
                                                    @Body @NonNull UserPersonalData userPersonalData);
}
