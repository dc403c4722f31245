/*
 * Carries an official's reply to an appointment for one match, naming the slot by official,
 * function and role ids and adding a reason code; only the match id is required, and the rest may
 * be null.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An official's answer to an appointment, e.g. a cancellation with its reason code.
 */
public class MatchOfficialStatus implements Serializable {
    @SerializedName("PublicMatchId") @NonNull public String publicMatchId;
    @SerializedName("OfficialId") @Nullable public String officialId;
    @SerializedName("FunctionId") @Nullable public String functionId;
    @SerializedName("RoleId") @Nullable public String roleId;
    @SerializedName("ReasonCode") @Nullable public String reasonCode;

    /**
     * Stores all five values as given; neither the ids nor the reason code are validated here.
     */
    public MatchOfficialStatus(@NonNull String publicMatchId, @Nullable String officialId, @Nullable String functionId, @Nullable String roleId, @Nullable String reasonCode) {
        this.publicMatchId = publicMatchId;
        this.officialId = officialId;
        this.functionId = functionId;
        this.roleId = roleId;
        this.reasonCode = reasonCode;
    }
}
