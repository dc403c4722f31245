/*
 * Binds a multi-select row for a PersonFilterSectionModel: a title, a subtitle shown only when it
 * is non-empty, and a checkbox drawn from the nullable isSelected. It does the same work as the
 * person branch of MultiSelectActivitiesFilterViewHolder. The model type is fixed by the generic
 * parameter, so no runtime check is needed.
 */
package com.priverix.sportlinked.user.viewholder

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemMultiSelectBinding
import com.priverix.sportlinked.user.UserProgramResultsFragment
import com.priverix.sportlinked.util.viewholder.ViewHolder

class MultiSelectUserProgramFilterViewHolder(
    val binding: ItemMultiSelectBinding
) : ViewHolder<UserProgramResultsFragment.PersonFilterSectionModel>(binding.root) {

    override fun fillWith(viewModel: UserProgramResultsFragment.PersonFilterSectionModel) {
        binding.textTitle.text = viewModel.title
        binding.textSubTitle.apply {
            isVisible = !viewModel.subTitle.isNullOrEmpty()
            text = viewModel.subTitle
        }

        // Null draws the minus icon and true the check icon, both with the primary tint; false
        // clears the icon and the tint so only the border remains, which also wipes any mark left
        // by a recycled row.
        when (viewModel.isSelected) {
            null -> {
                binding.checkBox.apply {
                    background = ContextCompat.getDrawable(itemView.context, R.drawable.check_box_outer_border)
                    buttonDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_checkboxminus)
                    buttonTintList = ContextCompat.getColorStateList(itemView.context, R.color.primary)
                }
            }

            true -> {
                binding.checkBox.apply {
                    background = ContextCompat.getDrawable(itemView.context, R.drawable.check_box_outer_border)
                    buttonDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_checkboxcheck)
                    buttonTintList = ContextCompat.getColorStateList(itemView.context, R.color.primary)
                }
            }

            false -> {
                binding.checkBox.apply {
                    background = ContextCompat.getDrawable(itemView.context, R.drawable.check_box_outer_border)
                    buttonDrawable = null
                    buttonTintList = null
                }
            }
        }
    }
}
