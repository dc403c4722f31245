/*
 * Retrofit declaration of one GET call that looks a team up by its public id, sent as PublicTeamId
 * with a fixed version header, and emits a single FavoriteSearchTeam.
 */
package com.priverix.sportlinked.user.favorite.service;

import com.priverix.sportlinked.user.favorite.logic.FavoriteSearchTeam;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface FavoriteSearchTeamService {

    @GET("entity/common/memberportal/app/user/FavoriteSearchTeam")
    @Headers("X-Navajo-Version: 1")
    Single<FavoriteSearchTeam> getFavoriteSearchTeam(@Query("PublicTeamId") String publicTeamId);
}
