/*
 * Wraps a BankAccount with an optional header and a direct-debit toggle flag; only isDisabled is
 * mutable, defaulting to false.
 */
package com.priverix.sportlinked.official.model

import android.annotation.SuppressLint
import com.priverix.sportlinked.official.logic.BankAccount

@SuppressLint("ParcelCreator")
data class ReimbursementBankAccountModel(
    val headerTitle: String?,
    val bankAccount: BankAccount,
    val showDirectDebitActivateToggle: Boolean,
    var isDisabled: Boolean = false,
) : OfficialFinancialDetailsBaseHolderModel()
