/*
 * Declares the Retrofit PUT that sends a PersonPhoto as the JSON body, with the person id also in
 * the query, and emits the returned PersonPhoto once.
 */
package com.priverix.sportlinked.person.service;

import com.priverix.sportlinked.person.logic.PersonPhoto;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface PersonPhotoService {
    @PUT("entity/common/memberportal/app/person/PersonPhoto")
    Single<PersonPhoto> updatePersonPhoto(@Query("PersonId") String personId, @Body PersonPhoto photo);
}
