/*
 * Renders a selectable text row whose checkbox has three visual states driven by a nullable
 * selection flag. Every state keeps the same outer border drawable; only the inner mark and its
 * tint change.
 */
package com.priverix.sportlinked.official.viewholder

import androidx.core.content.ContextCompat
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemSelectionTextCheckboxBinding
import com.priverix.sportlinked.official.model.FunctionSelectionTextModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

class ItemSelectionTextCheckBoxViewHolder(val binding: ItemSelectionTextCheckboxBinding) :
    ViewHolder<FunctionSelectionTextModel>(binding.root) {
    override fun fillWith(viewModel: FunctionSelectionTextModel) {
        binding.textTitle.text = viewModel.selectionText

        // true shows a check mark and false a minus mark, both tinted primary; null shows the
        // border alone. For example, a null isSelected leaves an empty box.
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
                binding.checkBox.buttonDrawable =
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_checkboxminus)
                binding.checkBox.buttonTintList =
                    ContextCompat.getColorStateList(itemView.context, R.color.primary)
            }
            null -> {
                binding.checkBox.background = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.check_box_outer_border
                )
                // Clearing both the drawable and the tint keeps a mark from an earlier binding of
                // this view from staying visible.
                binding.checkBox.buttonDrawable = null
                binding.checkBox.buttonTintList = null
            }
        }
    }

}
