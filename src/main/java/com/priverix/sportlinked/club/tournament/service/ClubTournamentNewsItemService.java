/*
 * Retrofit calls that write one tournament news item at the same path. Insert is a POST and update
 * is a PUT, and each carries the item as JSON body. Remove is a DELETE. All three pass the item id
 * as a query parameter and expect an item back.
 */
package com.priverix.sportlinked.club.tournament.service;

import com.priverix.sportlinked.club.tournament.logic.ClubTournamentNewsItem;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface ClubTournamentNewsItemService {
    @POST("entity/common/memberportal/app/clubtournament/ClubTournamentNewsItem")
    Single<ClubTournamentNewsItem> insertClubTournamentNewsItem(@Query("PublicNewsItemId") String publicNewsItemId, @Body ClubTournamentNewsItem newsItem);

    @PUT("entity/common/memberportal/app/clubtournament/ClubTournamentNewsItem")
    Single<ClubTournamentNewsItem> updateClubTournamentNewsItem(@Query("PublicNewsItemId") String publicNewsItemId, @Body ClubTournamentNewsItem newsItem);

    /**
     * The DELETE sends no body, only the id in the query. It still maps the response to a news
     * item.
     */
    @DELETE("entity/common/memberportal/app/clubtournament/ClubTournamentNewsItem")
    Single<ClubTournamentNewsItem> removeClubTournamentNewsItem(@Query("PublicNewsItemId") String publicNewsItemId);
}
