/*
 * Fills a bank account row with its header, account number and ascription, hiding each secondary
 * line when its value is null or empty, and dims the edit icon when editing is disabled.
 */
package com.priverix.sportlinked.official.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemBankAccountBinding
import com.priverix.sportlinked.official.model.BankAccountModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

/**
 * To display the Bank account Models in Bank Account section
 */
class BankAccountViewHolder(val binding: ItemBankAccountBinding) :
    ViewHolder<BankAccountModel>(binding.root) {

    override fun fillWith(model: BankAccountModel) {
        binding.textHeaderTitle.text = model.headerTitle
        // A null number is shown as empty text, and the visibility check below then hides the
        // line.
        binding.textSecondaryTitle.text = model.bankAccount.bankAccountNumber ?: ""
        binding.textSecondaryTitle.visibility =
            if (model.bankAccount.bankAccountNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.textTertiaryTitle.text = model.bankAccount.ascription ?: ""
        binding.textTertiaryTitle.visibility =
            if (model.bankAccount.ascription.isNullOrEmpty()) View.GONE else View.VISIBLE
        // isDisabled blocks both enabling and clicking of the edit icon.
        binding.imageEdit.isEnabled = !model.isDisabled
        binding.imageEdit.isClickable = !model.isDisabled
        // The edit icon tint follows isDisabled: the disabled colour when true, primary otherwise.
        binding.imageEdit.imageTintList = ContextCompat.getColorStateList(
            itemView.context,
            if (model.isDisabled) R.color.disabled else R.color.primary
        )
    }
}
