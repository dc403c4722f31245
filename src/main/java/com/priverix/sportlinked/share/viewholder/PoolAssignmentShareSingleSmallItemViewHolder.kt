/*
 * Binds a single-column pool assignment row in the small layout, with the same steps as the big
 * variant and differing only in the binding and model types.
 */
package com.priverix.sportlinked.share.viewholder

import com.priverix.sportlinked.databinding.ItemSharePoolAssignmentSingleSmallBinding
import com.priverix.sportlinked.share.model.SingleColumnSmallPoolAssignmentItemModel
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel
import com.priverix.sportlinked.util.Util
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder

class PoolAssignmentShareSingleSmallItemViewHolder(val binding: ItemSharePoolAssignmentSingleSmallBinding) :
    ViewHolder<SingleColumnSmallPoolAssignmentItemModel>(binding.root) {

    override fun fillWith(viewModel: SingleColumnSmallPoolAssignmentItemModel) {
        binding.also {
            // A new ImageViewHolder is created on each call around imageClubLogo, so nothing from
            // it is kept between fills.
            ImageViewHolder(binding.imageClubLogo).fillWith(ClubLogoViewModel(viewModel.club, false))
            binding.textTeamName.apply {
                text = viewModel.teamName
                // Applied after the text, from the model's own highlight flag.
                Util.highlightTextColor(viewModel.isHighlightedTeam, this)
            }
        }
    }

}
