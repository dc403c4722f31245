/*
 * Binds a two-column row whose left cell holds an optional team and whose right cell shows the
 * model's moreText in place of a second team.
 */
package com.priverix.sportlinked.share.viewholder

import com.priverix.sportlinked.databinding.ItemSharePoolAssignmentDoubleMoreBinding
import com.priverix.sportlinked.share.model.DoubleColumnMorePoolAssignmentItemModel
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel
import com.priverix.sportlinked.util.Util
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder

class PoolAssignmentShareDoubleMoreItemViewHolder(val binding: ItemSharePoolAssignmentDoubleMoreBinding) :
    ViewHolder<DoubleColumnMorePoolAssignmentItemModel>(binding.root) {

    override fun fillWith(viewModel: DoubleColumnMorePoolAssignmentItemModel) {
        binding.containerPoolAssignmentLhs.also {
            val leftTeam = viewModel.leftTeam
            // With a left team its logo is loaded; otherwise the elvis branch clears the drawable
            // so no earlier logo stays visible.
            leftTeam?.also {
                ImageViewHolder(binding.imageClubLogoLhs).fillWith(ClubLogoViewModel(leftTeam.club, false))
            } ?: binding.imageClubLogoLhs.setImageDrawable(null)
            binding.textTeamNameLhs.apply {
                // A missing left team yields a null name, yet the highlight flag is still applied.
                text = viewModel.leftTeam?.teamName
                Util.highlightTextColor(viewModel.isLeftHighlightedTeam, this)
            }
        }
        binding.textMoreRhs.apply {
            text = viewModel.moreText
        }
    }

}
