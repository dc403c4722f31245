/*
 * Declares one parameterless Retrofit GET that returns the official's payment list as a Single
 * emitting once.
 */
package com.priverix.sportlinked.official.service;

import com.priverix.sportlinked.official.logic.OfficialPayments;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface OfficialPaymentsService {
    @GET("entity/common/memberportal/app/official/OfficialPayments")
    Single<OfficialPayments> getOfficialPayments();
}
