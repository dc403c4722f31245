package com.priverix.sportlinked.program.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.program.logic.ProgramItemMatch;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProgramItemMatchSportlinkClubService {

    /**
     * Typed as ProgramItemMatch: the caller zips it into a Tuple of User and ProgramItemMatch.
     */
    @GET("entity/common/memberportal/app/program/ProgramItemMatchSportlinkClub")
    Single<ProgramItemMatch> getProgramItemMatchSportlinkClub(@Query("DetailsKey") @NonNull String detailsKey);

}
