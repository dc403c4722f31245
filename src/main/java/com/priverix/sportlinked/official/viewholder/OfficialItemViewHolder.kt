package com.priverix.sportlinked.official.viewholder

import android.app.Activity
import android.view.View
import com.priverix.sportlinked.databinding.ActionsMatchOfficialBinding
import com.priverix.sportlinked.databinding.ItemPersonBinding
import com.priverix.sportlinked.official.viewmodel.OfficialItemViewModel
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder

/**
 * A match official row; [actions], when given, sits in the row's action view (the match details'
 * cancel button).
 */
class OfficialItemViewHolder(val binding: ItemPersonBinding, private val actions: ActionsMatchOfficialBinding?) :
    ViewHolder<OfficialItemViewModel>(binding.root) {

    override fun fillWith(viewModel: OfficialItemViewModel) {
        ImageViewHolder(binding.includePersonPhoto.image).fillWith(viewModel.personImageViewModel)
        binding.textPrimary.text = viewModel.name
        binding.textSecondary.text = viewModel.details
        binding.textSecondary.visibility = if (viewModel.details.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Shows the row's action view when it holds actions; the official's data carries no contact
     * details, so there is nothing more to offer.
     */
    fun showCommunicationButtons(activity: Activity, viewModel: OfficialItemViewModel) {
        binding.actionview.visibility = if (actions != null) View.VISIBLE else View.GONE
    }
}
