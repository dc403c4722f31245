package com.priverix.sportlinked.official.logic;

import com.google.gson.annotations.SerializedName;

/**
 * A bank account as an official stores it; the reimbursement flag marks the account that official
 * fees are paid to.
 */
public class OfficialBankAccount extends BankAccount {

    @SerializedName("IsReimbursementAccount")
    public boolean isReimbursementAccount;
}
