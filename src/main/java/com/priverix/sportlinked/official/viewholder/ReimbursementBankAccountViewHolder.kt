/*
 * Binds a reimbursement bank-account row: a header, an account-number line and an ascription line
 * that each collapse when blank, and an edit icon. The icon's enabled state, clickable state and
 * tint all follow the model's isDisabled flag.
 */
package com.priverix.sportlinked.official.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemBankAccountBinding
import com.priverix.sportlinked.official.model.ReimbursementBankAccountModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

class ReimbursementBankAccountViewHolder(val binding: ItemBankAccountBinding) : ViewHolder<ReimbursementBankAccountModel>(binding.root) {
    override fun fillWith(model: ReimbursementBankAccountModel) {
        with(binding) {
            textHeaderTitle.text = model.headerTitle
            textSecondaryTitle.apply {
                text = model.bankAccount.bankAccountNumber ?: ""
                // A null or empty value hides the line with GONE so it takes no space, and the
                // text is still reset to an empty string.
                visibility = if (model.bankAccount.bankAccountNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            textTertiaryTitle.apply {
                text = model.bankAccount.ascription ?: ""
                visibility = if (model.bankAccount.ascription.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            imageEdit.apply {
                isEnabled = model.isDisabled.not()
                isClickable = model.isDisabled.not()
                // The tint is resolved from the row's own context: the disabled colour when
                // isDisabled is true, otherwise primary.
                imageTintList = ContextCompat.getColorStateList(itemView.context, if (model.isDisabled) R.color.disabled else R.color.primary)
            }
        }
    }
}
