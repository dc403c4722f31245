/*
 * Declares the Retrofit GET for whether a person may play for a team, keyed by person, public team
 * and play authorization ids. Retrofit drops any null id from the query, and the Single emits one
 * result or an error.
 */
package com.priverix.sportlinked.person.service;

import com.priverix.sportlinked.person.logic.PersonPlayAuthorization;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PersonPlayAuthorizationService {
    @GET("entity/common/memberportal/app/person/PersonPlayAuthorization")
    Single<PersonPlayAuthorization> getPersonPlayAuthorization(@Query("PersonId") String personId, @Query("PublicTeamId") String publicTeamId,
                                                               @Query("PlayAuthorizationId") String playAuthorizationId);
}
