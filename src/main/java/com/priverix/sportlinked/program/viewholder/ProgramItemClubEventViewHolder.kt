package com.priverix.sportlinked.program.viewholder

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.program.viewmodel.ProgramItemClubEventViewModel

/**
 * Program row of a club event; all-day events show a smaller label instead of the time.
 */
class ProgramItemClubEventViewHolder(parent: ViewGroup) :
    ProgramItemClubPieChartViewHolder<ProgramItemClubEventViewModel>(parent) {

    override fun fillWith(viewModel: ProgramItemClubEventViewModel) {
        super.fillWith(viewModel)
        itemView.findViewById<TextView>(R.id.time)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, viewModel.timeTextSize.toFloat())
    }
}
