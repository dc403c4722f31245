package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchTransport;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface MatchTransportService {

    /** The body names the match, the team and the person. */
    @PUT("entity/common/memberportal/app/match/MatchTransport")
    Single<MatchTransport> updateMatchTransport(@Body MatchTransport body);
}
