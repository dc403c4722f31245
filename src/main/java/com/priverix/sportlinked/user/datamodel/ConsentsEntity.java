/*
 * Carries one person's consents as a list under the JSON key Consent, with an optional person id.
 * The nested ConsentEntity models a single consent as a required name and value, plus an optional
 * array of the values it may take.
 */
package com.priverix.sportlinked.user.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.user.logic.Consents;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConsentsEntity implements Serializable {

    @SerializedName("PersonId")
    @Nullable
    public String personId;

    @SerializedName("Consent")
    @NonNull
    public List<Consents.Consent> consentList;

    /**
     * Only the list is required; personId is left null until it is assigned or read from JSON.
     */
    public ConsentsEntity(@NonNull List<Consents.Consent> consentList) {
         this.consentList = consentList;
    }

    public static class ConsentEntity implements Serializable {

        @SerializedName("Name")
        @NonNull
        public String name;

        @SerializedName("Value")
        @NonNull
        public String value;

        @SerializedName("PossibleValues")
        @Nullable
        public String[] possibleValues;

        /**
         * possibleValues is not set here and stays null unless it is assigned or present in parsed
         * JSON.
         */
        public ConsentEntity(@NonNull String name, @NonNull String value) {
            this.name = name;
            this.value = value;
        }
    }
}
