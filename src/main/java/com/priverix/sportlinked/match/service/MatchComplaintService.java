/*
 * A Retrofit interface that posts a complaint about a match.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchComplaint;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MatchComplaintService {

    /**
     * The match id goes in the query and the complaint is the body; the reply is read back as a
     * complaint.
     */
    @POST("entity/common/memberportal/app/match/MatchComplaint")
    Single<MatchComplaint> insertMatchComplaint(@Query("PublicMatchId") @NonNull String publicMatchId,
                                                @Body MatchComplaint body);
}
