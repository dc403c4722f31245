package com.priverix.sportlinked.user.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.databinding.ListItemNameWithDetailsBinding

/**
 * A plain row of the user and official lists: a name with details below it.
 */
class NameWithDetailsViewHolder(val binding: ListItemNameWithDetailsBinding) : RecyclerView.ViewHolder(binding.root) {

    fun fill(name: String?, details: String?) {
        binding.name.text = name
        binding.details.text = details
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): NameWithDetailsViewHolder {
            return NameWithDetailsViewHolder(ListItemNameWithDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
