package com.priverix.sportlinked.user.service;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.user.logic.UserTournaments;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserTournamentsService {
    /**
     * The club tournaments one person (the user or a child) takes part in.
     */
    @GET("entity/common/memberportal/app/user/UserTournaments")
    Single<UserTournaments> getUserTournaments(@Query("PersonId") @Nullable String personId);
}
