/*
 * Retrofit interface that fetches all news of one club, with its edit permission, as an RxJava
 * Single of ClubNews keyed by ClubId.
 */
package com.priverix.sportlinked.club.service;

import com.priverix.sportlinked.club.logic.ClubNews;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClubNewsService {
    @GET("entity/common/memberportal/app/club/ClubNews")
    Single<ClubNews> getClubNews(@Query("ClubId") String clubId);
}
