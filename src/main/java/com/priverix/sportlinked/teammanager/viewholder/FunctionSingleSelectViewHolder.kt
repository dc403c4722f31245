package com.priverix.sportlinked.teammanager.viewholder

import android.view.View
import com.priverix.sportlinked.databinding.ItemSingleSelectBinding
import com.priverix.sportlinked.teammanager.FunctionModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

/**
 * A function to pick: its description, its subtitle when it has one, and whether it is the current one.
 */
class FunctionSingleSelectViewHolder(val binding: ItemSingleSelectBinding) : ViewHolder<FunctionModel>(binding.root) {

    override fun fillWith(viewModel: FunctionModel) {
        val function = viewModel.teamPersonFunction
        binding.textTitle.text = function.functionDescription ?: function.roleDescription
        binding.textSubTitle.text = function.functionSubtitle
        binding.textSubTitle.visibility = if (function.functionSubtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.radioButton.isChecked = viewModel.isSelected
    }
}
