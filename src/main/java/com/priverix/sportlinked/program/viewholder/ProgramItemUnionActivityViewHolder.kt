/*
 * Fills the shared program-row layout for a union activity after the base class has set the common
 * fields. The activity text goes in the home slot, and the function line shows the viewer's role.
 */
package com.priverix.sportlinked.program.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.program.viewmodel.ProgramItemUnionActivityViewModel

/**
 * Program row of a union activity: its name and the viewer's role.
 */
class ProgramItemUnionActivityViewHolder(parent: ViewGroup) :
    ProgramItemViewHolder<ProgramItemUnionActivityViewModel>(parent) {

    override fun fillWith(viewModel: ProgramItemUnionActivityViewModel) {
        super.fillWith(viewModel)
        itemView.findViewById<TextView>(R.id.home).text = viewModel.text
        // The away name, both logos and the cancelled label are hidden, which leaves a row with a
        // single line of text.
        itemView.findViewById<View>(R.id.away).visibility = View.GONE
        itemView.findViewById<View>(R.id.home_logo).visibility = View.GONE
        itemView.findViewById<View>(R.id.away_logo).visibility = View.GONE
        itemView.findViewById<View>(R.id.cancelled).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.function).text = viewModel.function
        itemView.findViewById<View>(R.id.function_container).visibility = viewModel.functionVisibility
    }
}
