/*
 * Shows a warning banner from a drawable resource id and a message text, both supplied by the
 * availability warning model.
 */
package com.priverix.sportlinked.official.viewholder

import com.priverix.sportlinked.databinding.LayoutWarningBinding
import com.priverix.sportlinked.official.model.OfficialAvailabilityWarningModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

class OfficialWarningViewHolder(val binding: LayoutWarningBinding) :
    ViewHolder<OfficialAvailabilityWarningModel>(binding.root) {
    override fun fillWith(viewModel: OfficialAvailabilityWarningModel) {
        // imageWarning is passed to setImageResource, so it must be a valid drawable resource id.
        binding.imageWarning.setImageResource(viewModel.imageWarning)
        binding.textWarningMessage.text = viewModel.warningMessage
    }
}
