/*
 * Holds a bank account read by Gson from the JSON keys named in each SerializedName; all four
 * fields may be null.
 */
package com.priverix.sportlinked.official.datamodel;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.official.logic.BankAccount;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A bank account of an official, with its direct-debit authorization when there is one.
 */
public class BankAccountEntity implements Serializable {

    @SerializedName("BankAccountNumber")
    @Nullable
    public String bankAccountNumber;

    @SerializedName("Ascription")
    @Nullable
    public String ascription;

    @SerializedName("AccountSubType")
    @Nullable
    public BankAccount.AccountSubType accountSubType;

    @SerializedName("DirectDebitAuthorization")
    @Nullable
    public BankAccount.DirectDebitAuthorization directDebitAuthorization;

    public static class DirectDebitAuthorizationEntity implements Serializable {

        /**
         * A primitive, so it reads false when the JSON leaves the key out.
         */
        @SerializedName("IsAuthorized")
        public boolean isAuthorized;
    }
}
