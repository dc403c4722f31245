/*
 * Retrofit GET for one tournament by its public id alone. Unlike the other tournament calls, it
 * sends no domain or person.
 */
package com.priverix.sportlinked.club.tournament.service;

import com.priverix.sportlinked.club.tournament.logic.ClubTournament;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClubTournamentService {
    @GET("entity/common/memberportal/app/clubtournament/ClubTournament")
    Single<ClubTournament> getClubTournament(@Query("PublicTournamentId") String publicTournamentId);
}
