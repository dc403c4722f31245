package com.priverix.sportlinked.user.service;

import com.priverix.sportlinked.user.logic.UserCalendarLink;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface UserCalendarLinkService {
    /**
     * Asks for the link of the user's program calendar; the server mails it to the user.
     */
    @GET("entity/common/memberportal/app/user/UserCalendarLink")
    Single<UserCalendarLink> getUserCalendarLink();
}
