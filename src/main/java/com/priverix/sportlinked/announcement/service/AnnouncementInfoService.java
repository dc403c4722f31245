/*
 * Retrofit endpoint that fetches the info categories of one public announcement, sending the id as
 * the PublicAnnouncementId query parameter.
 */
package com.priverix.sportlinked.announcement.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.announcement.logic.AnnouncementInfo;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AnnouncementInfoService {

    @GET("entity/common/memberportal/app/announcement/AnnouncementInfo")
    Single<AnnouncementInfo> getAnnouncementInfo(@Query("PublicAnnouncementId") @NonNull String publicAnnouncementId);

}
