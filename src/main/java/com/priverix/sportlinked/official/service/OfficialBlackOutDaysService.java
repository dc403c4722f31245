package com.priverix.sportlinked.official.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.official.logic.OfficialBlackOutDays;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OfficialBlackOutDaysService {
    /**
     * The black-out days of one function (official id) of the official.
     */
    @GET("entity/common/memberportal/app/official/OfficialBlackOutDays")
    Single<OfficialBlackOutDays> getOfficialBlackOutDays(@Query("OfficialId") @NonNull Integer officialId);
}
