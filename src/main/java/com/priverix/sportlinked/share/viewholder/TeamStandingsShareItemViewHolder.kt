/*
 * Binds one row of a shared standings table. Position, club logo, team name, match count and
 * points are written first. Then shouldHighlight picks the row background and the colour of four
 * text views. The layout's starting background is kept at construction so a later non-highlighted
 * fill can restore it.
 */
package com.priverix.sportlinked.share.viewholder

import androidx.core.content.res.ResourcesCompat
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemShareTeamStandingsBinding
import com.priverix.sportlinked.share.model.TeamStandingsShareItemModel
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel
import com.priverix.sportlinked.util.Util
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder

class TeamStandingsShareItemViewHolder(val binding: ItemShareTeamStandingsBinding) :
    ViewHolder<TeamStandingsShareItemModel>(binding.root) {

    /**
     * Read once before any fillWith; the else branch below reassigns this Drawable to undo a
     * highlight colour.
     */
    private val defaultBackground = binding.containerTeamStanding.background

    override fun fillWith(model: TeamStandingsShareItemModel) {
        // Plain toString, so position 3 shows as "3" with no suffix or padding.
        binding.textPosition.text = model.position.toString()
        ImageViewHolder(binding.imageClubLogo).fillWith(ClubLogoViewModel(model.club, false))
        binding.textRankingTeamName.text = model.teamName
        binding.textNrMatches.text = model.totalMatches.toString()
        binding.textNrPoints.text = model.totalPoints.toString()

        // The row background takes the highlight colour when shouldHighlight is true, and the layout's own background otherwise.
        if (model.shouldHighlight) {
            binding.containerTeamStanding.setBackgroundColor(ResourcesCompat.getColor(itemView.resources, R.color.background, null))
        } else {
            binding.containerTeamStanding.background = defaultBackground
        }
        // The logo is left out; only these four texts follow the flag.
        Util.highlightTextColor(model.shouldHighlight, binding.textPosition)
        Util.highlightTextColor(model.shouldHighlight, binding.textRankingTeamName)
        Util.highlightTextColor(model.shouldHighlight, binding.textNrMatches)
        Util.highlightTextColor(model.shouldHighlight, binding.textNrPoints)
    }
}
