/*
 * Declares one Retrofit GET that returns the official's financial details as a Single. The request
 * carries no parameters, so it names no person.
 */
package com.priverix.sportlinked.official.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.official.logic.OfficialFinancialDetails;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface OfficialFinancialDetailsService {
    @GET("entity/common/memberportal/app/official/OfficialFinancialDetails")
    Single<OfficialFinancialDetails> getOfficialFinancialDetails();
}
