/*
 * Logic-layer bank account type adding a direct debit authorization subclass and an account
 * subtype with one value.
 */
package com.priverix.sportlinked.official.logic;

import com.priverix.sportlinked.official.datamodel.BankAccountEntity;

public class BankAccount extends BankAccountEntity {

    public static class DirectDebitAuthorization extends DirectDebitAuthorizationEntity { }

    public enum AccountSubType {
        LEGAL_RESTRAINT
    }
}
