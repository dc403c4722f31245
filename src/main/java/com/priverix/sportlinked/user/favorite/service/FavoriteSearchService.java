/*
 * Retrofit declaration of one GET call. It sends the search text as the SearchText query parameter
 * with a fixed version header, and emits a single FavoriteSearch or an error.
 */
package com.priverix.sportlinked.user.favorite.service;

import com.priverix.sportlinked.user.favorite.logic.FavoriteSearch;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface FavoriteSearchService {

    @GET("entity/common/memberportal/app/user/FavoriteSearch")
    @Headers("X-Navajo-Version: 1")
    Single<FavoriteSearch> getFavoriteSearch(@Query("SearchText") String searchText);
}
