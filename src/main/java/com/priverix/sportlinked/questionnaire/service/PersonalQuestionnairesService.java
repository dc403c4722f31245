/*
 * Retrofit definition of a single GET that returns the user's questionnaires as one Questionnaires
 * result.
 */
package com.priverix.sportlinked.questionnaire.service;

import com.priverix.sportlinked.user.logic.Questionnaires;

import io.reactivex.Single;
import retrofit2.http.GET;

public interface PersonalQuestionnairesService {
    @GET("entity/common/memberportal/app/questionnaire/Questionnaires")
    Single<Questionnaires> getQuestionnaires();
}
