/*
 * Retrofit endpoint that fetches the clubs of the facility whose id is sent as the FacilityId
 * query parameter, delivered as one Single.
 */
package com.priverix.sportlinked.facility.service;

import com.priverix.sportlinked.facility.logic.FacilityClubs;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FacilityClubsService {
    @GET("entity/common/memberportal/app/facility/FacilityClubs")
    Single<FacilityClubs> getFacilityClubs(@Query("FacilityId") String facilityId);
}
