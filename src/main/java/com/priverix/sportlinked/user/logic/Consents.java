/*
 * Holds the user's consent list, each Consent being a pair of type and value strings passed
 * straight to the entity base classes.
 */
package com.priverix.sportlinked.user.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.user.datamodel.ConsentsEntity;

import java.util.List;

public class Consents extends ConsentsEntity {
    public static class Consent extends ConsentEntity {
        public Consent(@NonNull String consentType, @NonNull String consentValue) {
            super(consentType, consentValue);
        }
    }

    public Consents(@NonNull List<Consent> consentList) {
        super(consentList);
    }
}
