/*
 * Retrofit GET that fetches a tournament's news items and write permissions for a domain, person
 * and tournament id. It emits them once through a Single.
 */
package com.priverix.sportlinked.club.tournament.service;

import com.priverix.sportlinked.club.tournament.logic.ClubTournamentNews;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClubTournamentNewsService {
    @GET("entity/common/memberportal/app/clubtournament/ClubTournamentNews")
    Single<ClubTournamentNews> getClubTournamentNews(@Query("Domain") String domain, @Query("PersonId") String personId,
                                                     @Query("PublicTournamentId") String publicTournamentId);
}
