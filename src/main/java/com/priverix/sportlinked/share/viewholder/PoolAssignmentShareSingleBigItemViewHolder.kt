/*
 * Binds a single-column pool assignment row in the big layout, reading only club, teamName and
 * isHighlightedTeam from the model.
 */
package com.priverix.sportlinked.share.viewholder

import com.priverix.sportlinked.databinding.ItemSharePoolAssignmentSingleBigBinding
import com.priverix.sportlinked.share.model.SingleColumnBigPoolAssignmentItemModel
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel
import com.priverix.sportlinked.util.Util
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder

class PoolAssignmentShareSingleBigItemViewHolder(val binding: ItemSharePoolAssignmentSingleBigBinding) :
    ViewHolder<SingleColumnBigPoolAssignmentItemModel>(binding.root) {

    override fun fillWith(viewModel: SingleColumnBigPoolAssignmentItemModel) {
        binding.also {
            // The logo is loaded anew on each fill through a fresh ImageViewHolder wrapping the
            // same image view.
            ImageViewHolder(binding.imageClubLogo).fillWith(ClubLogoViewModel(viewModel.club, false))
            binding.textTeamName.apply {
                text = viewModel.teamName
                // The colour follows this one team's flag and is applied after the text is set.
                Util.highlightTextColor(viewModel.isHighlightedTeam, this)
            }
        }
    }

}
