/*
 * Retrofit endpoint that fetches a person's program as an RxJava Single, sending a version header
 * and the person id as a query parameter.
 */
package com.priverix.sportlinked.person.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.person.logic.PersonProgram;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface PersonProgramService {
    /**
     * When getGuestMatches is null, Retrofit leaves the GetGuestMatches parameter out of the
     * request.
     */
    @Headers("X-Navajo-Version: 2")
    @GET("entity/common/memberportal/app/person/PersonProgram?v=2")
    Single<PersonProgram> getPersonProgram(@Query("PersonId") @NonNull String personId,
                                           @Nullable @Query("GetGuestMatches") Boolean getGuestMatches);
}
