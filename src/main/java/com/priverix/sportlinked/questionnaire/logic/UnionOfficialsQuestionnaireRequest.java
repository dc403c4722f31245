/*
 * Request body that asks for the union officials' questionnaire of a match. publicMatchId is
 * required; questionnaireId may be null. Both are sent under their SerializedName keys.
 */
package com.priverix.sportlinked.questionnaire.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Asks the backend for the union officials' questionnaires of a match.
 */
public class UnionOfficialsQuestionnaireRequest implements Serializable {
    @NonNull
    @SerializedName("PublicMatchId")
    public String publicMatchId;
    @Nullable
    @SerializedName("QuestionnaireId")
    public String questionnaireId;

    public UnionOfficialsQuestionnaireRequest(@NonNull String publicMatchId, @Nullable String questionnaireId) {
        this.publicMatchId = publicMatchId;
        this.questionnaireId = questionnaireId;
    }
}
