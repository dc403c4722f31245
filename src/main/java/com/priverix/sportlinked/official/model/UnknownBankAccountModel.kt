/*
 * A financial-details row holding only a header and subtitle; isDisabled defaults to false.
 */
package com.priverix.sportlinked.official.model

import android.annotation.SuppressLint

@SuppressLint("ParcelCreator")
data class UnknownBankAccountModel(
    val headerTitle: String,
    val subTitle: String,
    var isDisabled: Boolean = false,
) : OfficialFinancialDetailsBaseHolderModel()
