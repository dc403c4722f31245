package com.priverix.sportlinked.official.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.official.logic.OfficialBankAccount;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface OfficialBankAccountService {
    /**
     * Removes the bank account; the answer is the removed account.
     */
    @DELETE("entity/common/memberportal/app/official/OfficialBankAccount")
    Single<OfficialBankAccount> removeOfficialBankAccount(@Query("BankAccountNumber") @NonNull String bankAccountNumber);

    /**
     * Stores the bank account under its number; the answer is the stored account.
     */
    @PUT("entity/common/memberportal/app/official/OfficialBankAccount")
    Single<OfficialBankAccount> insertOfficialBankAccount(@Query("BankAccountNumber") @NonNull String bankAccountNumber, @Body @NonNull OfficialBankAccount officialBankAccount);
}
