/*
 * Retrofit endpoint that posts an in-app message as the JSON body and emits the server's reply as
 * one InAppMessage.
 */
package com.priverix.sportlinked.inappmessage.service;

import com.priverix.sportlinked.inappmessage.logic.InAppMessage;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface InAppMessageService {
    @POST("entity/common/memberportal/app/inappmessage/InAppMessage")
    Single<InAppMessage> insertInAppMessage(@Body InAppMessage message);
}
