/*
 * Declares the Retrofit GET for a person's teams. The Single emits one parsed
 * PersonCompetitionData or an error, and a null argument is left out of the query.
 */
package com.priverix.sportlinked.person.service;

import com.priverix.sportlinked.person.logic.PersonCompetitionData;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PersonCompetitionDataService {
    @GET("entity/common/memberportal/app/person/PersonCompetitionData")
    Single<PersonCompetitionData> getPersonCompetitionData(@Query("PersonId") String personId, @Query("GetGuestTeams") Boolean getGuestTeams);
}
