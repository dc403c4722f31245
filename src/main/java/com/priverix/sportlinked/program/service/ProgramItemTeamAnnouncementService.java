/*
 * Retrofit interface that GETs one team announcement by its details key. The team id is optional,
 * and a null teamId drops the PublicTeamId parameter from the request.
 */
package com.priverix.sportlinked.program.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.program.logic.ProgramItemTeamAnnouncement;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProgramItemTeamAnnouncementService {

    @GET("entity/common/memberportal/app/program/ProgramItemTeamAnnouncement")
    Single<ProgramItemTeamAnnouncement> getProgramItemTeamAnnouncement(@Query("DetailsKey") @NonNull String detailsKey,
                                                                       @Query("PublicTeamId") @Nullable String teamId);

}
