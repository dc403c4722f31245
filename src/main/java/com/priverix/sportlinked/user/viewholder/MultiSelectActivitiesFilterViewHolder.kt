/*
 * Binds one multi-select filter row from either a PersonFilterSectionModel or an
 * ActivitiesFilterSectionModel, picked by a runtime type check because the holder is typed to Any.
 * Both branches do the same work. They set the title text, set a subtitle that is hidden when null
 * or empty, and draw a checkbox in one of three states from the nullable isSelected. A model of
 * any other type leaves the views as the previous bind left them.
 */
package com.priverix.sportlinked.user.viewholder

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemMultiSelectBinding
import com.priverix.sportlinked.user.UserProgramResultsFragment
import com.priverix.sportlinked.util.viewholder.ViewHolder

class MultiSelectActivitiesFilterViewHolder(
    val binding: ItemMultiSelectBinding
) : ViewHolder<Any>(binding.root) {

    override fun fillWith(viewModel: Any) {
        if (viewModel is UserProgramResultsFragment.PersonFilterSectionModel) {
            binding.textTitle.text = viewModel.title
            binding.textSubTitle.apply {
                // Visibility is set on every bind, so a recycled row that showed a subtitle hides
                // it when this model has none; null and an empty string both hide it.
                isVisible = !viewModel.subTitle.isNullOrEmpty()
                text = viewModel.subTitle
            }

            // The checkbox look is set by hand rather than through isChecked: null draws the minus
            // icon and true the check icon, both with the primary tint, and every branch resets
            // the border background.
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
                        // False clears the icon and the tint, leaving only the border, so a
                        // recycled row that was checked or showed the minus does not keep its old
                        // mark.
                        buttonDrawable = null
                        buttonTintList = null
                    }
                }
            }
        } else if (viewModel is UserProgramResultsFragment.ActivitiesFilterSectionModel) {
            binding.textTitle.text = viewModel.title
            binding.textSubTitle.apply {
                isVisible = !viewModel.subTitle.isNullOrEmpty()
                text = viewModel.subTitle
            }

            // Same three-state mapping as the person branch above.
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
}
