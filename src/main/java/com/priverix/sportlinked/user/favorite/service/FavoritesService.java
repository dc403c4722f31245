/*
 * Declares one Retrofit GET that loads the favourites as an RxJava Single, always sent with a
 * fixed version header.
 */
package com.priverix.sportlinked.user.favorite.service;

import com.priverix.sportlinked.user.favorite.logic.Favorites;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface FavoritesService {

    @GET("entity/common/memberportal/app/user/Favorites")
    @Headers("X-Navajo-Version: 1")
    Single<Favorites> getFavorites();
}
