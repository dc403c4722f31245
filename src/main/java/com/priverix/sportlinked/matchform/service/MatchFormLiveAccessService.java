/*
 * Retrofit interface to read and to update a MatchFormLiveAccess, each call emitting the parsed
 * answer as an RxJava Single.
 */
package com.priverix.sportlinked.matchform.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.matchform.logic.MatchFormLiveAccess;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface MatchFormLiveAccessService {

    /**
     * Identified by match id, push id and device id together, all three required.
     */
    @GET("entity/common/memberportal/app/matchform/MatchFormLiveAccess")
    Single<MatchFormLiveAccess> getMatchFormLiveAccess(@Query("PublicMatchId") @NonNull String publicMatchId,
                                                       @Query("PushId") @NonNull String pushId,
                                                       @Query("DeviceId") @NonNull String deviceId);

    /**
     * Same path and same three query parameters as the GET, plus the access object as the JSON
     * body.
     */
    @PUT("entity/common/memberportal/app/matchform/MatchFormLiveAccess")
    Single<MatchFormLiveAccess> updateMatchFormLiveAccess(@Query("PublicMatchId") @NonNull String publicMatchId,
                                                          @Query("PushId") @NonNull String pushId,
                                                          @Query("DeviceId") @NonNull String deviceId,
                                                          @Body @NonNull MatchFormLiveAccess liveAccess);
}
