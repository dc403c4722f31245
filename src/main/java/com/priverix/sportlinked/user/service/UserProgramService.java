package com.priverix.sportlinked.user.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.user.logic.UserProgram;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserProgramService {
    /**
     * The program of one person in a domain; with no person, that of the signed-in user. Null
     * arguments are left out of the query by Retrofit.
     */
    @GET("entity/common/memberportal/app/user/UserProgram")
    Single<UserProgram> getUserProgram(@Query("Domain") @Nullable String domain,
                                       @Query("PersonId") @Nullable String personId,
                                       @Query("GetGuestMatches") @Nullable Boolean getGuestMatches,
                                       @Query("GetOtherActivities") @Nullable Boolean getOtherActivities,
                                       @Query("SeasonId") @Nullable String seasonId);
}
