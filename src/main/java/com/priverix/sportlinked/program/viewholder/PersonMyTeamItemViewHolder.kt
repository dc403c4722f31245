/*
 * Binds a PersonMyTeamItemPersonModel into a generic person row: the photo, the name, the presence
 * text from the attendee, the joined task titles and a presence badge.
 */
package com.priverix.sportlinked.program.viewholder

import android.view.View
import com.priverix.sportlinked.databinding.ItemPersonBinding
import com.priverix.sportlinked.program.viewmodel.PersonMyTeamItemPersonModel
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ItemViewHolder

/**
 * A team member on the my-team tab.
 */
class PersonMyTeamItemViewHolder(val binding: ItemPersonBinding) : ItemViewHolder<PersonMyTeamItemPersonModel>(binding.root) {

    override fun fillWith(model: PersonMyTeamItemPersonModel) {
        with(binding) {
            ImageViewHolder(includePersonPhoto.image).fillWith(model.imageViewModel)
            textPrimary.text = model.name
            textSecondary.text = model.attendee.getPresenceStatusText(itemView.context)
            textTertiary.text = model.tasks
            // An empty task string hides the third line. The fourth line is always hidden in this
            // row.
            textTertiary.visibility = if (model.tasks.isEmpty()) View.GONE else View.VISIBLE
            textQuaternary.visibility = View.GONE
            includeBadgeIconBottomRight.imageBadgeIcon.setImageResource(model.presenceIconId)
        }
    }
}
