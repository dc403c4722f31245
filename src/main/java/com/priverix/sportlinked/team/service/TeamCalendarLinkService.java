package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.user.logic.UserCalendarLink;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamCalendarLinkService {

    /** The server sends the link of the team's program calendar to the user. */
    @GET("entity/common/memberportal/app/team/TeamCalendarLink")
    Single<UserCalendarLink> getTeamCalendarLink(@Query("PublicTeamId") @NonNull String publicTeamId);
}
