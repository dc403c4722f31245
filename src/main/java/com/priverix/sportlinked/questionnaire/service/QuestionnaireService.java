/*
 * Retrofit POST to the same path that QuestionnaireResultService reads. The answers go as the JSON
 * body; id, type, person and match go as query parameters. The backend replies with a
 * questionnaire.
 */
package com.priverix.sportlinked.questionnaire.service;

import com.priverix.sportlinked.questionnaire.logic.Questionnaire;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface QuestionnaireService {
    /**
     * Saves or sends the answers, as the questionnaire's action says.
     */
    @POST("entity/common/memberportal/app/questionnaire/Questionnaire")
    Single<Questionnaire> insertQuestionnaire(@Query("QuestionnaireId") String questionnaireId, @Query("Type") String type,
                                              @Query("PersonId") String personId, @Query("PublicMatchId") String publicMatchId,
                                              @Body Questionnaire questionnaire);
}
