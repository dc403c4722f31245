/*
 * Retrofit GET that looks up a tournament invitation by its key for the given domain and person.
 * It emits the parsed invitation once through a Single, or fails it on error.
 */
package com.priverix.sportlinked.club.tournament.service;

import com.priverix.sportlinked.club.tournament.logic.ClubTournamentInvitation;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClubTournamentInvitationService {
    @GET("entity/common/memberportal/app/clubtournament/ClubTournamentInvitation")
    Single<ClubTournamentInvitation> getClubTournamentInvitation(@Query("Domain") String domain, @Query("PersonId") String personId,
                                                                 @Query("InvitationKey") String invitationKey);
}
