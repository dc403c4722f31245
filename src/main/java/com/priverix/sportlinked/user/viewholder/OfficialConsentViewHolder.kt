/*
 * Binds a grey consent header. The title is always the fixed consent_official_header string,
 * whatever the model holds, and the subtitle shows the value of the model's consent.
 */
package com.priverix.sportlinked.user.viewholder

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.LayoutFilterTitleGreyBinding
import com.priverix.sportlinked.user.viewmodel.OfficialConsentModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

class OfficialConsentViewHolder(
    val binding: LayoutFilterTitleGreyBinding
) : ViewHolder<OfficialConsentModel>(binding.root) {

    override fun fillWith(viewModel: OfficialConsentModel) {
        with(binding) {
            textTitle.text = itemView.context.getString(R.string.consent_official_header)
            textSubTitle.text = viewModel.consent.value
        }
    }
}
