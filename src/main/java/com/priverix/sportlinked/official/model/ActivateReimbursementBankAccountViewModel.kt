/*
 * Row model for a reimbursement bank account with an optional account, an activation state and a
 * mutable disabled flag.
 */
package com.priverix.sportlinked.official.model

import com.priverix.sportlinked.official.logic.BankAccount

data class ActivateReimbursementBankAccountViewModel(
    val headerTitle: String?,
    val bankAccount: BankAccount? = null,
    val isActivated: Boolean,
    var isDisabled: Boolean = false
) : OfficialFinancialDetailsBaseHolderModel()
