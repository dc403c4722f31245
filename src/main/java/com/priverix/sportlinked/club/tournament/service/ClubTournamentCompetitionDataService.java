/*
 * Retrofit interface with one GET. It sends domain, person id and public tournament id as query
 * parameters and emits the parsed competition data once through an RxJava Single. A request or
 * parse failure arrives as the Single's error.
 */
package com.priverix.sportlinked.club.tournament.service;

import com.priverix.sportlinked.club.tournament.logic.ClubTournamentCompetitionData;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClubTournamentCompetitionDataService {
    @GET("entity/common/memberportal/app/clubtournament/ClubTournamentCompetitionData")
    Single<ClubTournamentCompetitionData> getClubTournamentCompetitionData(@Query("Domain") String domain, @Query("PersonId") String personId,
                                                                           @Query("PublicTournamentId") String publicTournamentId);
}
