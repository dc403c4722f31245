/*
 * Binds a row of two side-by-side team cells for a shared pool assignment. The left cell always
 * gets a logo and name. The right cell is shown only when rightTeam is present. Each name's colour
 * follows its own highlight flag.
 */
package com.priverix.sportlinked.share.viewholder

import android.view.View
import com.priverix.sportlinked.databinding.ItemSharePoolAssignmentDoubleBinding
import com.priverix.sportlinked.share.model.DoubleColumnPoolAssignmentItemModel
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel
import com.priverix.sportlinked.util.Util
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder

class PoolAssignmentShareDoubleItemViewHolder(val binding: ItemSharePoolAssignmentDoubleBinding) :
    ViewHolder<DoubleColumnPoolAssignmentItemModel>(binding.root) {

    override fun fillWith(viewModel: DoubleColumnPoolAssignmentItemModel) {
        binding.containerPoolAssignmentLhs.also {
            ImageViewHolder(binding.imageClubLogoLhs).fillWith(ClubLogoViewModel(viewModel.leftTeam.club, false))
            binding.textTeamNameLhs.apply {
                text = viewModel.leftTeam.teamName
                Util.highlightTextColor(viewModel.isLeftHighlightedTeam, this)
            }
        }
        binding.containerPoolAssignmentRhs.also {
            val rightTeam = viewModel.rightTeam
            // A null right team hides the whole right container with GONE so it takes no space,
            // and its logo is not loaded.
            if (rightTeam != null) {
                it.visibility = View.VISIBLE
                ImageViewHolder(binding.imageClubLogoRhs).fillWith(ClubLogoViewModel(rightTeam.club, false))
            } else {
                it.visibility = View.GONE
            }
            binding.textTeamNameRhs.apply {
                // With no right team the name becomes null, clearing any text left from an earlier
                // fill of this view.
                text = rightTeam?.teamName
                Util.highlightTextColor(viewModel.isRightHighlightedTeam, this)
            }
        }
    }

}
