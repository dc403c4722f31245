/*
 * Retrofit GET that fetches one questionnaire with its answers, chosen by id, type, person and
 * public match id; Retrofit leaves out any query parameter passed as null.
 */
package com.priverix.sportlinked.questionnaire.service;

import com.priverix.sportlinked.questionnaire.logic.Questionnaire;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QuestionnaireResultService {
    @GET("entity/common/memberportal/app/questionnaire/Questionnaire")
    Single<Questionnaire> getQuestionnaireResult(@Query("QuestionnaireId") String questionnaireId, @Query("Type") String type,
                                                 @Query("PersonId") String personId, @Query("PublicMatchId") String publicMatchId);
}
