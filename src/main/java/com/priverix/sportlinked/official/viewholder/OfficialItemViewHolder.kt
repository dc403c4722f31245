package com.priverix.sportlinked.official.viewholder

import android.view.View
import com.priverix.sportlinked.databinding.ItemPersonBinding
import com.priverix.sportlinked.official.viewmodel.OfficialItemViewModel
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder

/**
 * A match official row; the listener, when given, handles taps on the row.
 */
class OfficialItemViewHolder(val binding: ItemPersonBinding, private val onClickListener: View.OnClickListener?) :
    ViewHolder<OfficialItemViewModel>(binding.root) {

    override fun fillWith(viewModel: OfficialItemViewModel) {
        ImageViewHolder(binding.includePersonPhoto.image).fillWith(viewModel.personImageViewModel)
        binding.textPrimary.text = viewModel.name
        binding.textSecondary.text = viewModel.details
        binding.textSecondary.visibility = if (viewModel.details.isNullOrEmpty()) View.GONE else View.VISIBLE
        onClickListener?.let { itemView.setOnClickListener(it) }
    }
}
