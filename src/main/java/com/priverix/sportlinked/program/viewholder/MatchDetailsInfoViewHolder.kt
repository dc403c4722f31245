/*
 * Fills one match info row by writing the model's key and value into the matching text views, with
 * no formatting or visibility change.
 */
package com.priverix.sportlinked.program.viewholder

import com.priverix.sportlinked.databinding.ListItemMatchInfoBinding
import com.priverix.sportlinked.util.viewholder.ViewHolder

class MatchDetailsInfoViewHolder(val binding: ListItemMatchInfoBinding) :
    ViewHolder<MatchDetailsInfoHolderModel>(binding.root) {
    override fun fillWith(model: MatchDetailsInfoHolderModel) {
        with(binding) {
            key.text = model.key
            value.text = model.value
        }
    }
}
