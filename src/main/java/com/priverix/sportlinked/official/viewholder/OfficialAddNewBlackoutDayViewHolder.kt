/*
 * Binds the row for adding a new blackout day; only its title label is set from the model, so
 * every other view keeps its layout defaults.
 */
package com.priverix.sportlinked.official.viewholder

import com.priverix.sportlinked.databinding.LayoutLeftImageTextviewBinding
import com.priverix.sportlinked.official.model.OfficialAddNewBlackoutDayModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

class OfficialAddNewBlackoutDayViewHolder(val binding: LayoutLeftImageTextviewBinding) :
    ViewHolder<OfficialAddNewBlackoutDayModel>(binding.root) {
    override fun fillWith(viewModel: OfficialAddNewBlackoutDayModel) {
        binding.textTitleLabel.text = viewModel.titleLabel
    }
}
