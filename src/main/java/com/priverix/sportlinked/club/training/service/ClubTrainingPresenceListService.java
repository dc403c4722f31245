/*
 * Retrofit GET for a training's attendee and manager lists. It sends domain, person, club id,
 * timestamp, event UID and training id as query parameters. Retrofit leaves out any query
 * parameter whose value is null, so a null trainingId is simply not sent.
 */
package com.priverix.sportlinked.club.training.service;

import com.priverix.sportlinked.club.training.logic.ClubTrainingPresenceList;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClubTrainingPresenceListService {
    @GET("entity/common/memberportal/app/club/ClubTrainingPresenceList")
    Single<ClubTrainingPresenceList> getClubTrainingPresenceList(@Query("Domain") String domain, @Query("PersonId") String personId,
                                                                 @Query("ClubId") String clubId, @Query("Timestamp") String timestamp,
                                                                 @Query("EventUID") String eventUID, @Query("TrainingId") Integer trainingId);
}
