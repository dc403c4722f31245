/*
 * Retrofit declarations of a POST and a DELETE on the same Favorite path. Both name the favourite
 * through the ObjectType and ObjectId query parameters, send a fixed version header and emit one
 * Favorite.
 */
package com.priverix.sportlinked.user.favorite.service;

import com.priverix.sportlinked.user.favorite.logic.Favorite;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Adds or removes one favourite of the signed-in user.
 */
public interface FavoriteService {

    @POST("entity/common/memberportal/app/user/Favorite")
    @Headers("X-Navajo-Version: 1")
    Single<Favorite> insertFavorite(@Query("ObjectType") String objectType, @Query("ObjectId") String objectId, @Body Favorite favorite);

    /**
     * Unlike insertFavorite, this call sends no body; the query pair alone names the favourite.
     */
    @DELETE("entity/common/memberportal/app/user/Favorite")
    @Headers("X-Navajo-Version: 1")
    Single<Favorite> removeFavorite(@Query("ObjectType") String objectType, @Query("ObjectId") String objectId);
}
