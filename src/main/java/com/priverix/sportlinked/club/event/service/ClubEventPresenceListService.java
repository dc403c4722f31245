/*
 * Retrofit interface that fetches the presence list of one club event as an RxJava Single of
 * ClubEventPresenceList. The event is identified by its UID together with the club, a timestamp
 * and a calendar id. The domain and person id are sent as further query parameters.
 */
package com.priverix.sportlinked.club.event.service;

import com.priverix.sportlinked.club.event.logic.ClubEventPresenceList;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClubEventPresenceListService {
    /**
     * calendarId is an Integer, so it may be null, and Retrofit leaves out a query parameter whose
     * value is null.
     */
    @GET("entity/common/memberportal/app/club/ClubEventPresenceList")
    Single<ClubEventPresenceList> getClubEventPresenceList(@Query("Domain") String domain, @Query("PersonId") String personId,
                                                           @Query("ClubId") String clubId, @Query("Timestamp") String timestamp,
                                                           @Query("EventUID") String eventUID, @Query("CalendarId") Integer calendarId);
}
