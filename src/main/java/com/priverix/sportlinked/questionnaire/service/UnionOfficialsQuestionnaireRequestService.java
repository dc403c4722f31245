/*
 * Retrofit POST that submits a union officials' questionnaire request. The match id is sent twice,
 * in the query string and inside the body, and the reply is read back as a request object.
 */
package com.priverix.sportlinked.questionnaire.service;

import com.priverix.sportlinked.questionnaire.logic.UnionOfficialsQuestionnaireRequest;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UnionOfficialsQuestionnaireRequestService {
    @POST("entity/common/memberportal/app/questionnaire/UnionOfficialsQuestionnaireRequest")
    Single<UnionOfficialsQuestionnaireRequest> insertUnionOfficialsQuestionnaireRequest(@Query("PublicMatchId") String publicMatchId,
                                                                                        @Body UnionOfficialsQuestionnaireRequest request);
}
