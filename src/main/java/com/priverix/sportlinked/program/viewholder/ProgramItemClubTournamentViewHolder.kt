/*
 * Fills the shared program-row layout for a club tournament after the base class has set the
 * common fields. The home slot holds the organising club and its logo, and the away slot holds the
 * tournament name.
 */
package com.priverix.sportlinked.program.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.program.viewmodel.ProgramItemClubTournamentViewModel
import com.priverix.sportlinked.util.viewholder.ImageViewHolder

/**
 * Program row of a club tournament: the organising club with its logo, the tournament, the
 * viewer's function, and either the time or "finished".
 */
class ProgramItemClubTournamentViewHolder(parent: ViewGroup) :
    ProgramItemViewHolder<ProgramItemClubTournamentViewModel>(parent) {

    override fun fillWith(viewModel: ProgramItemClubTournamentViewModel) {
        super.fillWith(viewModel)
        ImageViewHolder(itemView.findViewById<ImageView>(R.id.home_logo)).fillWith(viewModel.organizingClubLogoViewModel)
        // Only one logo is shown, so the away logo is hidden.
        itemView.findViewById<View>(R.id.away_logo).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.home).text = viewModel.organizingClubName
        itemView.findViewById<TextView>(R.id.away).text = viewModel.tournamentName
        itemView.findViewById<TextView>(R.id.function).text = viewModel.function
        itemView.findViewById<View>(R.id.function_container).visibility = viewModel.functionVisibility
        // The time and the finished label each take their visibility from the view model; this
        // holder does not tie the two together.
        itemView.findViewById<View>(R.id.time).visibility = viewModel.timeVisibility
        val finished = itemView.findViewById<TextView>(R.id.cancelled)
        // The cancelled view is reused for a fixed finished text; only its visibility changes from
        // item to item.
        finished.setText(R.string.tournament_finished)
        finished.visibility = viewModel.finishedVisibility
    }
}
