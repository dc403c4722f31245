package com.priverix.sportlinked.user.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.databinding.ListItemNameWithDetailsBinding
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration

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

/** A list of plain rows, each filled by bind. */
class NameWithDetailsAdapter<T>(private val bind: (NameWithDetailsViewHolder, T) -> Unit) : AdvancedRecyclerViewAdapter<NameWithDetailsViewHolder, T>(false) {
    override fun onCreateContentViewHolder(parent: ViewGroup) = NameWithDetailsViewHolder.create(parent)

    override fun onBindContentViewHolder(holder: NameWithDetailsViewHolder, item: T) = bind(holder, item)

    /** Shows the rows in the list, one under the other with dividers. */
    fun showIn(list: RecyclerView): RecyclerView = list.also {
        it.layoutManager = LinearLayoutManager(list.context)
        it.adapter = this
        it.addItemDecoration(SimpleDividerItemDecoration(list.context))
    }
}
