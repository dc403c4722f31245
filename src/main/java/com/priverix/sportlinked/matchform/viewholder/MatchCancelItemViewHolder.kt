/*
 * Binds one row of the match status picker to the single-select item layout.
 */
package com.priverix.sportlinked.matchform.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemSingleSelectBinding
import com.priverix.sportlinked.matchform.model.MatchCancelItemModel

class MatchCancelItemViewHolder(private val binding: ItemSingleSelectBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun fillWith(model: MatchCancelItemModel) {
        // A null status, or a status without description, shows the selected_none text.
        binding.textTitle.text = model.disciplineStatus?.description
            ?: itemView.context.getString(R.string.selected_none)
        binding.textSubTitle.visibility = View.GONE
        // Set on each bind so a recycled holder shows this row's own selection.
        binding.radioButton.isChecked = model.isSelected
    }
}
