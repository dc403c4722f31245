/*
 * Retrofit interface that fetches one club with its details by ClubId. ClubInfoFragment uses it to
 * refresh the info tab.
 */
package com.priverix.sportlinked.club.service;

import com.priverix.sportlinked.club.logic.Club;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClubService {
    @GET("entity/common/memberportal/app/club/Club")
    Single<Club> getClub(@Query("ClubId") String clubId);
}
