/*
 * Declares the Retrofit calls that read and write one task's volunteer presence list. Both calls
 * use the same path and the same domain, person, club, timestamp, event and task query parameters.
 * Each returns an RxJava Single that either emits the parsed list once or fails.
 */
package com.priverix.sportlinked.club.volunteer.service;

import com.priverix.sportlinked.club.volunteer.logic.ClubVolunteerTaskPresenceList;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface ClubVolunteerTaskPresenceListService {
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null taskId is not sent at
     * all.
     */
    @GET("entity/common/memberportal/app/club/ClubVolunteerTaskPresenceList")
    Single<ClubVolunteerTaskPresenceList> getClubVolunteerTaskPresenceList(@Query("Domain") String domain, @Query("PersonId") String personId,
                                                                           @Query("ClubId") String clubId, @Query("Timestamp") String timestamp,
                                                                           @Query("EventUID") String eventUID, @Query("TaskId") Integer taskId);

    /**
     * Sends the edited list as the request body, serialized by the configured converter, and emits
     * the list that the server returns.
     */
    @PUT("entity/common/memberportal/app/club/ClubVolunteerTaskPresenceList")
    Single<ClubVolunteerTaskPresenceList> updateClubVolunteerTaskPresenceList(@Query("Domain") String domain, @Query("PersonId") String personId,
                                                                              @Query("ClubId") String clubId, @Query("Timestamp") String timestamp,
                                                                              @Query("EventUID") String eventUID, @Query("TaskId") Integer taskId,
                                                                              @Body ClubVolunteerTaskPresenceList presenceList);
}
