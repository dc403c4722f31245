/*
 * Retrofit endpoint that fetches the matches at the facility whose id is sent as the FacilityId
 * query parameter, delivered as one Single.
 */
package com.priverix.sportlinked.facility.service;

import com.priverix.sportlinked.facility.logic.FacilityProgram;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FacilityProgramService {
    @GET("entity/common/memberportal/app/facility/FacilityProgram")
    Single<FacilityProgram> getFacilityProgram(@Query("FacilityId") String facilityId);
}
