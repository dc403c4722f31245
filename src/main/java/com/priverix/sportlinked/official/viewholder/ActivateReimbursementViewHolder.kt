/*
 * Binds an activation switch row for reimbursement bank accounts. The view model supplies the
 * switch label, its checked state and whether it may be toggled.
 */
package com.priverix.sportlinked.official.viewholder

import androidx.core.content.ContextCompat
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemReimbursementBankAccountBinding
import com.priverix.sportlinked.official.model.ActivateReimbursementBankAccountViewModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

class ActivateReimbursementViewHolder(val binding: ItemReimbursementBankAccountBinding) :
    ViewHolder<ActivateReimbursementBankAccountViewModel>(binding.root) {
    override fun fillWith(viewModel: ActivateReimbursementBankAccountViewModel) {
        binding.switchReimbursementBankAccount.text = viewModel.headerTitle
        binding.switchReimbursementBankAccount.isChecked = viewModel.isActivated
        // isDisabled drives both isEnabled and isClickable, so a disabled switch takes no taps and
        // draws in its disabled look.
        binding.switchReimbursementBankAccount.isEnabled = !viewModel.isDisabled
        binding.switchReimbursementBankAccount.isClickable = !viewModel.isDisabled
        // Only an activated, disabled switch gets the white thumb and the disabled-colour track;
        // every other state leaves the current tints as they were.
        if (viewModel.isActivated && viewModel.isDisabled) {
            binding.switchReimbursementBankAccount.thumbTintList =
                ContextCompat.getColorStateList(itemView.context, R.color.white)
            binding.switchReimbursementBankAccount.trackTintList =
                ContextCompat.getColorStateList(itemView.context, R.color.disabled)
        }
    }
}
