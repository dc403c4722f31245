/*
 * Retrofit interface that puts the live state of a match being entered and emits the parsed answer
 * as an RxJava Single.
 */
package com.priverix.sportlinked.matchform.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.matchform.logic.MatchFormLiveUpdate;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface MatchFormLiveUpdateService {

    /**
     * The match id goes in the query as well as inside the body.
     */
    @PUT("entity/common/memberportal/app/matchform/MatchFormLiveUpdate")
    Single<MatchFormLiveUpdate> updateMatchFormLiveUpdate(@Query("PublicMatchId") @NonNull String publicMatchId,
                                                          @Body @NonNull MatchFormLiveUpdate liveUpdate);
}
