/*
 * Row model pairing a header title with a required bank account; isDisabled can change later.
 */
package com.priverix.sportlinked.official.model

import com.priverix.sportlinked.official.logic.BankAccount

data class BankAccountModel(
    val headerTitle: String,
    val bankAccount: BankAccount,
    var isDisabled: Boolean = false
) : OfficialFinancialDetailsBaseHolderModel()
