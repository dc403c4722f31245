package com.priverix.sportlinked.program.viewholder

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.program.viewmodel.ProgramItemTrainingViewModel

/**
 * Program row of a training; all-day trainings show a smaller label instead of the time.
 */
class ProgramItemTrainingViewHolder(parent: ViewGroup) :
    ProgramItemClubPieChartViewHolder<ProgramItemTrainingViewModel>(parent) {

    override fun fillWith(viewModel: ProgramItemTrainingViewModel) {
        super.fillWith(viewModel)
        itemView.findViewById<TextView>(R.id.time)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, viewModel.timeTextSize.toFloat())
    }
}
