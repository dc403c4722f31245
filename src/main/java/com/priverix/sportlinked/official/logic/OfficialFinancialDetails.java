package com.priverix.sportlinked.official.logic;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The bank accounts of an official: the account known to the union and the one fees are
 * reimbursed to, each null when there is none.
 */
public class OfficialFinancialDetails implements Serializable {

    @SerializedName("BankAccount")
    @Nullable
    public OfficialBankAccount bankAccount;

    @SerializedName("ReimbursementBankAccount")
    @Nullable
    public OfficialBankAccount reimbursementBankAccount;
}
