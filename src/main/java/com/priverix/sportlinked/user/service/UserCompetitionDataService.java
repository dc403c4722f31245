package com.priverix.sportlinked.user.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.user.logic.UserCompetitionData;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserCompetitionDataService {
    /**
     * Teams and official results of one person (the user or a child). Null arguments are left out
     * of the query by Retrofit.
     */
    @GET("entity/common/memberportal/app/user/UserCompetitionData")
    Single<UserCompetitionData> getUserCompetitionData(@Query("PersonId") @Nullable String personId,
                                                       @Query("GetGuestTeams") @Nullable Boolean getGuestTeams,
                                                       @Query("SeasonId") @Nullable String seasonId);
}
