/*
 * Binds a function availability row. The title and subtitle come from the nested
 * functionAvailability description fields, and the checkbox reflects whether the function is
 * selected.
 */
package com.priverix.sportlinked.official.viewholder

import androidx.core.content.ContextCompat
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemMultiSelectBinding
import com.priverix.sportlinked.official.model.FunctionAvailabilityModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

class MultiSelectFunctionViewHolder(val binding: ItemMultiSelectBinding) :
    ViewHolder<FunctionAvailabilityModel>(binding.root) {
    override fun fillWith(viewModel: FunctionAvailabilityModel) {
        binding.textTitle.text = viewModel.functionAvailability.functionDescription
        binding.textSubTitle.text = viewModel.functionAvailability.functionDescriptionDetails

        // Selected rows show the primary-tinted check mark inside the shared border. Unselected
        // rows keep the border but clear the mark and tint, so unlike the text checkbox row there
        // is no minus state.
        when (viewModel.isSelected) {
            true -> {
                binding.checkBox.background = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.check_box_outer_border
                )
                binding.checkBox.buttonDrawable =
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_checkboxcheck)
                binding.checkBox.buttonTintList =
                    ContextCompat.getColorStateList(itemView.context, R.color.primary)
            }
            false -> {
                binding.checkBox.background = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.check_box_outer_border
                )
                binding.checkBox.buttonDrawable = null
                binding.checkBox.buttonTintList = null
            }
        }
    }

}
