/*
 * Retrofit endpoint that fetches the facility of one public announcement as a Single, sending the
 * id as the PublicAnnouncementId query parameter.
 */
package com.priverix.sportlinked.announcement.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.announcement.logic.AnnouncementFacility;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AnnouncementFacilityService {

    @GET("entity/common/memberportal/app/announcement/AnnouncementFacility")
    Single<AnnouncementFacility> getAnnouncementFacility(@Query("PublicAnnouncementId") @NonNull String publicAnnouncementId);

}
