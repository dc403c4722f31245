/*
 * Retrofit interface for a person's clubs with their modules; Domain and PersonId go into the
 * query, are left out when null, and the answer arrives as one Single.
 */
package com.priverix.sportlinked.user.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.user.logic.UserClubModules;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserClubModulesService {
    /**
     * The modules (volunteer tasks, ...) that the clubs of a person use.
     */
    @GET("entity/common/memberportal/app/user/UserClubModules")
    Single<UserClubModules> getUserClubModules(@Query("Domain") @Nullable String domain,
                                               @Query("PersonId") @Nullable String personId);
}
