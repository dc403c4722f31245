/*
 * Binds an information link row by copying the model's icon drawable, title and subtitle straight
 * into the views. No view's visibility is changed here.
 */
package com.priverix.sportlinked.user.viewholder

import com.priverix.sportlinked.databinding.ListItemOfficialInformationLinkBinding
import com.priverix.sportlinked.user.viewmodel.OfficialInformationLinkModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

class OfficialInformationLinkViewHolder(
    val binding: ListItemOfficialInformationLinkBinding
) : ViewHolder<OfficialInformationLinkModel>(binding.root) {

    override fun fillWith(viewModel: OfficialInformationLinkModel) {
        with(binding) {
            imageIcon.setImageDrawable(viewModel.icon)
            textTitle.text = viewModel.title
            textSubtitle.text = viewModel.subTitle
        }
    }
}
