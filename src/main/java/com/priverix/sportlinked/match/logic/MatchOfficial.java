package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.person.logic.Person;

/**
 * An official of a match (referee, umpire, table official...) in one function.
 */
public class MatchOfficial extends Person {
    @SerializedName("OfficialId") @Nullable public String officialId;
    @SerializedName("FunctionId") @Nullable public String functionId;
    @SerializedName("FunctionDescription") @Nullable public String functionDescription;
    @SerializedName("RoleId") @Nullable public String roleId;
    @SerializedName("IsUnionOfficial") @Nullable public Boolean unionOfficial;

    public MatchOfficial(@NonNull String personId, @NonNull String firstName, @NonNull Gender gender, @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType) {
        super(personId, firstName, gender, privacyLevel, relationType);
    }

    /** An official appointed by the union rather than by the club. */
    public boolean isUnionOfficial() {
        return Boolean.TRUE.equals(unionOfficial);
    }
}
