/*
 * Fills a single-choice row from a function-availability entry: the description as title, the
 * details as subtitle, and the radio button checked only when the entry is selected.
 */
package com.priverix.sportlinked.official.viewholder

import com.priverix.sportlinked.databinding.ItemSingleSelectBinding
import com.priverix.sportlinked.official.model.FunctionAvailabilityModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

class SingleSelectFunctionViewHolder(val binding: ItemSingleSelectBinding) : ViewHolder<FunctionAvailabilityModel>(binding.root) {

    override fun fillWith(viewModel: FunctionAvailabilityModel) {
        with(binding) {
            textTitle.text = viewModel.functionAvailability.functionDescription
            textSubTitle.text = viewModel.functionAvailability.functionDescriptionDetails
            // The checked state is written on every bind, whether true or false.
            radioButton.isChecked = viewModel.isSelected
        }
    }
}
