/*
 * Declares the Retrofit calls that add and remove a black-out period at one endpoint. Each call
 * returns an RxJava Single that emits the server's answer once or fails. The period bounds, info
 * and details key travel as query parameters, and Retrofit leaves out a query parameter whose
 * value is null, so info and detailsKey can be absent from the request. Only the insert sends a
 * person id and a body; the delete names the period by its bounds and optional fields alone.
 */
package com.priverix.sportlinked.official.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.official.logic.OfficialBlackOutDay;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Instances come from Retrofit's create, as in the availability view model, which builds one for
 * each delete.
 */
public interface OfficialBlackOutDayService {
    /**
     * Adds a black-out period for the functions in the body; the answer is the stored period.
     */
    @POST("entity/common/memberportal/app/official/OfficialBlackOutDay")
    Single<OfficialBlackOutDay> insertOfficialBlackOutDay(@Query("PersonId") @NonNull String personId,
                                                          @Query("StartDateTime") @NonNull String startDateTime,
                                                          @Query("EndDateTime") @NonNull String endDateTime,
                                                          @Query("Info") @Nullable String info,
                                                          @Query("DetailsKey") @Nullable String detailsKey,
                                                          @Body @NonNull OfficialBlackOutDay officialBlackOutDay);

    /**
     * Removes a black-out period; the answer is the removed period.
     */
    @DELETE("entity/common/memberportal/app/official/OfficialBlackOutDay")
    Single<OfficialBlackOutDay> deleteOfficialBlackOutDay(@Query("StartDateTime") @NonNull String startDateTime,
                                                          @Query("EndDateTime") @NonNull String endDateTime,
                                                          @Query("Info") @Nullable String info,
                                                          @Query("DetailsKey") @Nullable String detailsKey);
}
