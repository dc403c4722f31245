/*
 * Retrofit interface that fetches a person's digital pass, sending the person id as the PersonId
 * query parameter.
 */
package com.priverix.sportlinked.digitalpass.service;

import com.priverix.sportlinked.user.logic.UserDigitalPass;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DigitalPassService {
    @GET("entity/common/memberportal/app/user/UserDigitalPass")
    Single<UserDigitalPass> getUserDigitalPass(@Query("PersonId") String personId);
}
