package com.priverix.sportlinked.viewholder

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemOfficialBinding
import com.priverix.sportlinked.user.viewmodel.OfficialModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

/**
 * The row saying that the person is an official, with the official icon.
 */
class OfficialViewHolder(val binding: ItemOfficialBinding) : ViewHolder<OfficialModel>(binding.root) {

    override fun fillWith(viewModel: OfficialModel) {
        binding.imageOfficial.setImageResource(R.drawable.official_main_menu_item)
        binding.title.setText(R.string.official)
    }
}
