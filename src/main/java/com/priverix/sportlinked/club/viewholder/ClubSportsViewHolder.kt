/*
 * Shows the sport description of one club sport as the only text of a list row.
 */
package com.priverix.sportlinked.club.viewholder

import com.priverix.sportlinked.databinding.ListItemSportBinding
import com.priverix.sportlinked.util.viewholder.ViewHolder

class ClubSportsViewHolder(val binding: ListItemSportBinding) :
    ViewHolder<ClubSportsHolderModel>(binding.root) {

    override fun fillWith(model: ClubSportsHolderModel) {
        binding.text.text = model.clubSport.sportDescription
    }
}
