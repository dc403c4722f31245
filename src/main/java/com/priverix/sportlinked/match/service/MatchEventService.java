/*
 * A Retrofit interface to add, change and delete the events of a match. All three calls share one
 * path and are told apart by their HTTP method.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchEvent;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface MatchEventService {

    /** A new event has no id yet; the server gives it one. */
    @POST("entity/common/memberportal/app/match/MatchEvent")
    Single<MatchEvent> insertMatchEvent(@Query("EventId") @Nullable Integer eventId,
                                        @Query("PublicMatchId") @NonNull String publicMatchId,
                                        @Body MatchEvent matchEvent);

    /**
     * Takes the same query parameters as insert. The event id is nullable here, and Retrofit
     * leaves a null query value out of the URL.
     */
    @PUT("entity/common/memberportal/app/match/MatchEvent")
    Single<MatchEvent> updateMatchEvent(@Query("EventId") @Nullable Integer eventId,
                                        @Query("PublicMatchId") @NonNull String publicMatchId,
                                        @Body MatchEvent matchEvent);

    /**
     * DELETE takes the event id as a primitive int, so the id is always sent; the call replies
     * with an event.
     */
    @DELETE("entity/common/memberportal/app/match/MatchEvent")
    Single<MatchEvent> removeMatchEvent(@Query("EventId") int eventId,
                                        @Query("PublicMatchId") @NonNull String publicMatchId);
}
