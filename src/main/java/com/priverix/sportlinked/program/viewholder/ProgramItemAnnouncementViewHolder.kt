/*
 * Fills the shared program-row layout for an announcement after ProgramItemViewHolder has set the
 * common fields. It reuses the match views to show two names and two logos.
 */
package com.priverix.sportlinked.program.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.program.viewmodel.ProgramItemAnnouncementViewModel
import com.priverix.sportlinked.util.viewholder.ImageViewHolder

/**
 * Program row of an announcement: both names and logos, its title in the function line and its
 * subtext in the label under the teams.
 */
class ProgramItemAnnouncementViewHolder(parent: ViewGroup) :
    ProgramItemViewHolder<ProgramItemAnnouncementViewModel>(parent) {

    override fun fillWith(viewModel: ProgramItemAnnouncementViewModel) {
        // Runs first so that the announcement values below overwrite anything the base class set
        // on the same views.
        super.fillWith(viewModel)
        itemView.findViewById<TextView>(R.id.home).text = viewModel.homeTeamName
        itemView.findViewById<TextView>(R.id.away).text = viewModel.awayTeamName
        itemView.findViewById<TextView>(R.id.function).text = viewModel.title
        // Hiding the container hides the title together with its surrounding frame.
        itemView.findViewById<View>(R.id.function_container).visibility =
            if (viewModel.isTitleHidden) View.GONE else View.VISIBLE
        // The view with id cancelled is reused to show the subtext, with its own hidden flag.
        val subText = itemView.findViewById<TextView>(R.id.cancelled)
        subText.text = viewModel.subText
        subText.visibility = if (viewModel.isSubTextHidden) View.GONE else View.VISIBLE
        ImageViewHolder(itemView.findViewById<ImageView>(R.id.home_logo)).fillWith(viewModel.homeTeamLogoViewModel)
        ImageViewHolder(itemView.findViewById<ImageView>(R.id.away_logo)).fillWith(viewModel.awayTeamLogoViewModel)
    }
}
