/*
 * Shows a single match event model inside a bottom sheet list and sets the sheet's collapse and
 * expand behaviour from the model's type. initializeMatchEventWidget must run first: it sets the
 * sheet's behaviour, builds the adapter and installs the state callback. The adapter shares that
 * behaviour, so a click on the add-event header can toggle the sheet. A collapse, from a drag or a
 * toggle, hides the soft keyboard. updateGoalScorer and updateSubstitutePlayer then forward
 * selections to the view holder at position 0.
 */
package com.priverix.sportlinked.match

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.MatchEventAddWidgetBinding
import com.priverix.sportlinked.match.viewholder.MatchEventAddViewHolder
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.viewholder.ViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.collections.listOf

class MatchEventWidgetBottomSheet @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseBottomSheet(context, attrs, defStyleAttr)
{
    fun hideSoftKeyboard()
    {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The sheet's own window token is used, so the keyboard is closed only if it belongs to
        // this window; flags 0 requests no special hide mode.
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    fun initializeMatchEventWidget(matchEventViewHolderModel: MatchEventViewHolderModel)
    {
        background = ResourcesCompat.getDrawable(resources, R.drawable.bottom_sheet_dialog_rounded, null)
        val behaviour = BottomSheetBehavior.from(this)
        // Only an add-event model gets a peek height and starts collapsed. Edit models start
        // expanded, can be hidden and have no peek height.
        val isVisible = matchEventViewHolderModel is AddMatchEventModel
        val peekHeight: Int = if (isVisible)
        {
            // The resource float is treated as dp and converted to pixels, then truncated. For
            // example, 100 on a density-2.0 screen gives 200 px.
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                ResourcesCompat.getFloat(resources, R.dimen.bottom_sheet_peek_height_float),
                resources.displayMetrics)
                .toInt()
        }
        else 0

        behaviour.peekHeight = peekHeight
        // An add sheet cannot be swiped away, because collapsing leaves its peek strip showing. An
        // edit sheet can be hidden completely.
        behaviour.isHideable = !isVisible
        behaviour.state = if (isVisible) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED

        val adapter = MatchEventAdapter(behaviour, matchEventViewHolderModel)
        fragmentListBinding.list.adapter = adapter

        behaviour.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            @SuppressLint("SwitchIntDef")
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState)
                {
                    BottomSheetBehavior.STATE_COLLAPSED -> { hideSoftKeyboard() }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) { }
        })
    }

    inner class MatchEventAdapter(val sheetBehavior: BottomSheetBehavior<*>, val matchEventModel: MatchEventViewHolderModel) : AdvancedRecyclerViewAdapter<RecyclerView.ViewHolder, Any>(false)
    {
        /**
         * The list is filled once, at construction, with one section that holds the one model.
         */
        init { notifySectionsChanged() }

        private fun notifySectionsChanged()
        {
            // If setSections throws IllegalStateException, only the stack trace is printed and the
            // list stays without content.
            try { setSections(ArrayList<AdapterSection<Any>>().apply { add(AdapterSection(listOf<Any>(matchEventModel))) }) }
            catch (ex: IllegalStateException) { ex.printStackTrace() }
        }

        private fun toggleSheetState(view: View)
        {
            // Only the two settled states are flipped. Dragging, settling or hidden states leave
            // the sheet unchanged.
            when (sheetBehavior.state)
            {
                BottomSheetBehavior.STATE_COLLAPSED -> { sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED }
                BottomSheetBehavior.STATE_EXPANDED -> { sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED }
            }
        }

        /**
         * The casts rely on the single item being the adapter's MatchEventViewHolderModel and on
         * the holder coming from onCreateContentViewHolder.
         */
        override fun onBindContentViewHolder(viewHolder: RecyclerView.ViewHolder, o: Any?) {
            @Suppress("UNCHECKED_CAST")
            bindItem(viewHolder as ViewHolder<MatchEventViewHolderModel>, o as MatchEventViewHolderModel)
        }

        fun bindItem(viewHolder: ViewHolder<MatchEventViewHolderModel>, model: MatchEventViewHolderModel)
        {
            viewHolder.fillWith(model)
        }

        override fun onCreateContentViewHolder(viewGroup: ViewGroup): ViewHolder<MatchEventViewHolderModel>
        {
            // The layout is chosen from the adapter's one model, not from the item passed to bind.
            return when (matchEventModel)
            {
                is AddMatchEventModel ->
                {
                    val itemBinding = MatchEventAddWidgetBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                    // Tapping the header frame expands a collapsed sheet and collapses an expanded
                    // one.
                    itemBinding.includeMatchEventHeaderTitle.frameMatchEventHeaderTitle.setOnClickListener { view -> toggleSheetState(view) }
                    return MatchEventAddViewHolder(itemBinding, sheetBehavior)
                }

                is EditGoalEventModel ->
                {
                    throw Exception("TODO LATER")
                }

                is EditSubstituteEventModel ->
                {
                    throw Exception("TODO LATER")
                }
            }
        }
    }

    fun updateGoalScorer(selectedGoalScorer: SelectedGoalScorer)
    {
        // Position 0 is the list's only item. If that holder isn't laid out, or isn't the add
        // type, the selection is dropped.
        val viewHolder = fragmentListBinding.list.findViewHolderForAdapterPosition(0)
        if (viewHolder is MatchEventAddViewHolder)
        {
            viewHolder.updateGoalScorer(selectedGoalScorer)
        }
    }

    fun updateSubstitutePlayer(selectedSubstitutePlayer: SelectedSubstitutePlayer)
    {
        val viewHolder = fragmentListBinding.list.findViewHolderForAdapterPosition(0)
        if (viewHolder is MatchEventAddViewHolder)
        {
            viewHolder.updateSubstitutePlayer(selectedSubstitutePlayer)
        }
    }
}
