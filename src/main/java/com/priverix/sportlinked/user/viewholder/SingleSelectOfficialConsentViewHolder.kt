package com.priverix.sportlinked.user.viewholder

import androidx.core.view.isVisible

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemSingleSelectBinding
import com.priverix.sportlinked.user.viewmodel.OfficialConsentItemModel
import com.priverix.sportlinked.util.ViewUtil
import com.priverix.sportlinked.util.viewholder.ViewHolder

class SingleSelectOfficialConsentViewHolder(
    val binding: ItemSingleSelectBinding
) : ViewHolder<OfficialConsentItemModel>(binding.root) {

    override fun fillWith(viewModel: OfficialConsentItemModel) {
        with(binding) {
            textTitle.text = viewModel.consentTitle
            // The subtitle starts hidden, and only disabled rows show it below.
            textSubTitle.isVisible = false

            radioButton.isChecked = viewModel.isSelected

            // Set on every bind, as a recycled holder may have shown a disabled row: a disabled
            // row's button and row are disabled, unclickable and faded, an enabled row's are not.
            radioButton.isEnabled = !viewModel.isDisabled
            radioButton.isClickable = !viewModel.isDisabled

            rootSingleSelect.isEnabled = !viewModel.isDisabled
            rootSingleSelect.isClickable = !viewModel.isDisabled
            rootSingleSelect.alpha = ViewUtil.getFadeAlphaValue(itemView.context, !viewModel.isDisabled)

            if (viewModel.isDisabled) {
                textSubTitle.apply {
                    isVisible = true
                    text = itemView.context.getString(R.string.consent_official_matchvisibility_subtitle)
                    // The explanation can run longer than a title, so up to three lines are
                    // allowed.
                    maxLines = 3
                }
            }
        }
    }
}
