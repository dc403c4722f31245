/*
 * Retrofit interface that GETs the program item of one match by its public id and emits it once as
 * a Single.
 */
package com.priverix.sportlinked.program.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.program.logic.ProgramItemMatch;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProgramItemMatchService {

    @GET("entity/common/memberportal/app/program/ProgramItemMatch")
    Single<ProgramItemMatch> getProgramItemMatch(@Query("PublicMatchId") @NonNull String matchId);

}
