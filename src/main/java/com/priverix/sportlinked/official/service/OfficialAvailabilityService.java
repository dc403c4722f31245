package com.priverix.sportlinked.official.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.official.logic.OfficialAvailability;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface OfficialAvailabilityService {
    /**
     * The weekly availability per function of an official; with no person, of the signed-in user.
     */
    @GET("entity/common/memberportal/app/official/OfficialAvailability")
    Single<OfficialAvailability> getOfficialAvailability(@Query("PersonId") @Nullable String personId);

    /**
     * Stores the whole availability; the answer is the stored availability.
     */
    @PUT("entity/common/memberportal/app/official/OfficialAvailability")
    Single<OfficialAvailability> updateOfficialAvailability(@Query("PersonId") @Nullable String personId, @Body @NonNull OfficialAvailability officialAvailability);
}
