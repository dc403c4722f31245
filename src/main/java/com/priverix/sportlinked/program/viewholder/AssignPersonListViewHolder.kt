/*
 * Binds one team-person row of the assign list from an AssignPersonListModel, layered on the
 * shared PersonViewHolder binding. After the base fill it sets the attendee's name and a
 * season-total line, rebuilds a strip of task icons, and shows the presence tick. The icon strip
 * is emptied and refilled on every call, so a recycled row never keeps icons from the model it
 * showed before.
 */
package com.priverix.sportlinked.program.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ListItemMyTeamPersonBinding
import com.priverix.sportlinked.person.viewholder.PersonViewHolder
import com.priverix.sportlinked.program.viewmodel.AssignPersonListModel
import com.priverix.sportlinked.util.Util
import java.util.Locale

class AssignPersonListViewHolder(val binding: ListItemMyTeamPersonBinding) :
    PersonViewHolder<AssignPersonListModel>(binding.root) {
    override fun fillWith(viewModel: AssignPersonListModel) {
        // The base binding runs first, so any value it writes to the views set below is replaced
        // by these later writes.
        super.fillWith(viewModel)

        binding.textPersonTitle.text = viewModel.assignPerson.teamPersonAttendee.getFullName(false)

        binding.function.apply {
            visibility = View.VISIBLE
            // The season total is turned into a string and passed as the format argument of the
            // string resource.
            text = itemView.context.getString(R.string.team_task_seasontotalcount, viewModel.assignPerson.seasonTotalCount.toString())
        }

        binding.actionview.let { actionview ->
            actionview.removeAllViews()
            // Visibility depends only on the list being non-empty, so the strip stays visible even
            // if no icon name resolves to a bitmap.
            actionview.visibility = if (viewModel.taskIconsList.isEmpty()) View.GONE else View.VISIBLE

            viewModel.taskIconsList.forEach { taskIcon ->
                val view =
                    LayoutInflater.from(
                        itemView.context
                    ).inflate(R.layout.include_event_icon_vertical, actionview, false)

                view.findViewById<ConstraintLayout>(R.id.root_event_icon_vertical).apply {
                    val lp =
                        ConstraintLayout.LayoutParams(this.layoutParams).apply {
                            // Layout margins are in raw pixels, so this gap is 12 px and is not
                            // scaled by screen density.
                            marginStart = 12
                        }
                    layoutParams = lp
                }

                view.findViewById<ImageView>(R.id.image_event).apply {
                    // The icon name is lowercased with the default locale before lookup, and the
                    // inflated view is added only when a bitmap is found, so unknown names are
                    // skipped without leaving an empty slot.
                    Util.getBitmapResourceByIcName(
                        itemView.context,
                        taskIcon.lowercase(locale = Locale.getDefault()),
                        null
                    )?.let { bitmap ->
                        setImageBitmap(bitmap)
                        actionview.addView(view)
                    }
                }
            }
        }


        // The tick is always made visible, and its image and background come straight from the
        // model's resource ids.
        binding.circleImageViewTick.apply {
            visibility = View.VISIBLE
            setImageResource(viewModel.presentImageId)
            setBackgroundResource(viewModel.presentBackgroundId)
        }
    }
}
