package com.priverix.sportlinked.user.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.user.logic.VolunteerSearchResult;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VolunteerSearchService {
    /**
     * The members of the club whose name contains the search text.
     */
    @GET("entity/common/memberportal/app/user/VolunteerSearch")
    Single<VolunteerSearchResult> searchVolunteers(@Query("ClubId") @NonNull String clubId, @Query("SearchText") @NonNull String searchText);
}
