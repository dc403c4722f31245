/*
 * Shows one editable time entry by copying the view model's title and time text into the two
 * labels; no formatting happens here.
 */
package com.priverix.sportlinked.official.viewholder

import com.priverix.sportlinked.databinding.LayoutEditTimeContainerBinding
import com.priverix.sportlinked.official.viewmodel.EditTimeListItemViewModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

class EditTimeListItemViewHolder(val binding: LayoutEditTimeContainerBinding) :
    ViewHolder<EditTimeListItemViewModel>(binding.root) {
    override fun fillWith(viewModel: EditTimeListItemViewModel) {
        binding.textTitle.text = viewModel.title
        binding.textTime.text = viewModel.time
    }
}
