/*
 * Retrofit interface that searches officials for one slot position of a match form and emits the
 * list as an RxJava Single.
 */
package com.priverix.sportlinked.matchform.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.matchform.logic.SearchMatchFormOfficial;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface SearchMatchFormOfficialService {

    /**
     * Position names the slot; More and ClubReferee are primitive and always sent, while first
     * name, last name, gender, domain and person id are left out of the query when null. Gender
     * travels as a plain String.
     */
    @GET("entity/common/memberportal/app/matchform/SearchMatchFormOfficial")
    Single<SearchMatchFormOfficial> getSearchMatchFormOfficial(@Query("Domain") @Nullable String domain,
                                                               @Query("PersonId") @Nullable String personId,
                                                               @Query("PublicMatchId") @NonNull String publicMatchId,
                                                               @Query("Position") @NonNull Integer position,
                                                               @Query("More") boolean more,
                                                               @Query("ClubReferee") boolean clubReferee,
                                                               @Query("Firstname") @Nullable String firstname,
                                                               @Query("Gender") @Nullable String gender,
                                                               @Query("Lastname") @Nullable String lastname);
}
