/*
 * Retrofit interface that fetches a club's whole program as an RxJava Single. The request takes no
 * sport, so filterBySportDesc does any filtering afterwards.
 */
package com.priverix.sportlinked.club.service;

import com.priverix.sportlinked.club.logic.ClubProgram;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClubProgramService {
    @GET("entity/common/memberportal/app/club/ClubProgram")
    Single<ClubProgram> getClubProgram(@Query("ClubId") String clubId);
}
