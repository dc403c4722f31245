/*
 * Retrofit interface for one club news item, each call returning an RxJava Single of ClubNewsItem.
 * All three calls share one path and pick the item by ClubId and PublicNewsItemId query
 * parameters. GET reads it, POST inserts it and PUT updates it, the last two sending the item as
 * the body.
 */
package com.priverix.sportlinked.club.service;

import com.priverix.sportlinked.club.logic.ClubNewsItem;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * A single club news item: read, write (insert) and rewrite (update).
 */
public interface ClubNewsItemService {
    @GET("entity/common/memberportal/app/club/ClubNewsItem")
    Single<ClubNewsItem> getClubNewsItem(@Query("ClubId") String clubId, @Query("PublicNewsItemId") String publicNewsItemId);

    /**
     * The item id is a query parameter on insert, so the caller supplies it. ClubNewsItem.create
     * makes one from a random UUID.
     */
    @POST("entity/common/memberportal/app/club/ClubNewsItem")
    Single<ClubNewsItem> insertClubNewsItem(@Query("ClubId") String clubId, @Query("PublicNewsItemId") String publicNewsItemId, @Body ClubNewsItem newsItem);

    @PUT("entity/common/memberportal/app/club/ClubNewsItem")
    Single<ClubNewsItem> updateClubNewsItem(@Query("ClubId") String clubId, @Query("PublicNewsItemId") String publicNewsItemId, @Body ClubNewsItem newsItem);
}
