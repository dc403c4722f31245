/*
 * Retrofit GET that fetches a tournament's program for the given domain, person and tournament id.
 * It emits the parsed program once through a Single.
 */
package com.priverix.sportlinked.club.tournament.service;

import com.priverix.sportlinked.club.tournament.logic.ClubTournamentProgram;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClubTournamentProgramService {
    @GET("entity/common/memberportal/app/clubtournament/ClubTournamentProgram")
    Single<ClubTournamentProgram> getClubTournamentProgram(@Query("Domain") String domain, @Query("PersonId") String personId,
                                                           @Query("PublicTournamentId") String publicTournamentId);
}
