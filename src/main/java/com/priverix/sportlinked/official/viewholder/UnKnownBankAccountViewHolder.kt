/*
 * Binds a bank-account row for an unknown account using the same layout as the reimbursement row.
 * It shows a header and a subtitle, always hides the third line, and sets the edit icon's enabled
 * state, clickable state and tint from isDisabled.
 */
package com.priverix.sportlinked.official.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemBankAccountBinding
import com.priverix.sportlinked.official.model.UnknownBankAccountModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

class UnKnownBankAccountViewHolder(val binding: ItemBankAccountBinding) : ViewHolder<UnknownBankAccountModel>(binding.root) {
    override fun fillWith(model: UnknownBankAccountModel) {
        with(binding) {
            textHeaderTitle.text = model.headerTitle
            textSecondaryTitle.text = model.subTitle
            // This holder sets the subtitle text but never its visibility, and the third line is
            // forced to GONE because this model supplies no value for it.
            textTertiaryTitle.visibility = View.GONE
            imageEdit.apply {
                isEnabled = model.isDisabled.not()
                isClickable = model.isDisabled.not()
                imageTintList = ContextCompat.getColorStateList(itemView.context, if (model.isDisabled) R.color.disabled else R.color.primary)
            }

        }
    }
}
