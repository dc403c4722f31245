/*
 * Base view for bottom sheets that show a vertical list with dividers. It inflates a shared list
 * layout into itself and prepares its RecyclerView, but sets no adapter.
 */
package com.priverix.sportlinked.match

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.priverix.sportlinked.databinding.FragmentListBinding
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration

abstract class BaseBottomSheet
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        FrameLayout(context, attrs, defStyle) {
    // The init block reads this lazy value, so inflation happens during construction anyway,
    // attaching the layout as a child of this FrameLayout.
    private val binding = lazy {
        FragmentListBinding.inflate(LayoutInflater.from(context), this, true)
    }

    val fragmentListBinding: FragmentListBinding get() = binding.value

    init {
        fragmentListBinding.list.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SimpleDividerItemDecoration(context))
            // The list itself takes focus only when none of its rows want it.
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        }
    }
}
