/*
 * Binds a MyAssemblyTime into the assembly-time row: the icon, label and status text, a warning
 * icon, and the time shown in the included time-picker layout.
 */
package com.priverix.sportlinked.program.viewholder

import android.view.View
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemMyTeamAssemblyTimeBinding
import com.priverix.sportlinked.program.MyAssemblyTime
import com.priverix.sportlinked.util.DateUtil
import com.priverix.sportlinked.util.viewholder.ItemViewHolder

/**
 * The team's assembly time on the my-team tab; a warning while none is set.
 */
class MatchDetailsMyTeamAssemblyTimeViewHolder(val binding: ItemMyTeamAssemblyTimeBinding) :
    ItemViewHolder<MyAssemblyTime>(binding.root) {

    override fun fillWith(model: MyAssemblyTime) {
        with(binding) {
            imageIcon.setImageDrawable(model.icon)
            textTitle.text = model.label
            textSubtitle.text = model.status
            // The warning icon is visible exactly while the model is not completed.
            imageWarningIcon.visibility = if (model.isCompleted) View.GONE else View.VISIBLE
            // A null or empty time shows the no-assembly-time text; any other value goes through
            // DateUtil.getFormattedTime.
            includeLayoutTimePicker.textValue.text =
                if (model.assemblyTime.isNullOrEmpty()) itemView.context.getString(R.string.no_assembly_time)
                else DateUtil.getFormattedTime(model.assemblyTime)
        }
    }
}
