/*
 * Fills one grid cell for a team member with a first name, a last name and an image. Each name is
 * hidden when it is empty, and the image is passed to an ImageViewHolder. The cell keeps its
 * layout because empty names are made INVISIBLE, not GONE.
 */
package com.priverix.sportlinked.team.viewholder

import android.text.TextUtils
import android.view.View
import com.priverix.sportlinked.databinding.GridItemTeamMemberBinding
import com.priverix.sportlinked.person.viewholder.PersonViewHolder
import com.priverix.sportlinked.person.viewmodel.PersonViewModel
import com.priverix.sportlinked.util.viewholder.ImageViewHolder

class PlayerGridViewHolder(val binding: GridItemTeamMemberBinding) : PersonViewHolder<PersonViewModel>(binding.root) {

    override fun fillWith(viewModel: PersonViewModel) {

        binding.firstName.also {
            // TextUtils.isEmpty is true for both null and "", so either case hides the label but
            // keeps its space in the cell.
            it.visibility = if (TextUtils.isEmpty(viewModel.firstName)) View.INVISIBLE else View.VISIBLE
            it.text = viewModel.firstName
        }

        binding.lastName.also {
            it.visibility = if (TextUtils.isEmpty(viewModel.lastName)) View.INVISIBLE else View.VISIBLE
            it.text = viewModel.lastName
        }

        ImageViewHolder(binding.image).fillWith(viewModel.personImageViewModel)
    }
}
