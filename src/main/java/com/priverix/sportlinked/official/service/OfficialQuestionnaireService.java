/*
 * Declares one parameterless Retrofit GET for the official's questionnaires. The Single emits the
 * parsed wrapper once, or an error when the request fails.
 */
package com.priverix.sportlinked.official.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.official.logic.OfficialQuestionnaires;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface OfficialQuestionnaireService {
    /**
     * The questionnaires of the signed-in official.
     */
    @GET("entity/common/memberportal/app/official/OfficialQuestionnaires")
    Single<OfficialQuestionnaires> getOfficialQuestionnaires();
}
