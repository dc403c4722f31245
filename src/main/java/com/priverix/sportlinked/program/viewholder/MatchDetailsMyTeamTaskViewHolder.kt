/*
 * Draws a team task row with a title, an icon, a person or warning marker, an optional subtitle
 * and a trailing caret. The model first sets every view to a default. When taskInfo.action is
 * present, its fields then override clickability, the caret image and tint, and the warning icon.
 * The action block runs last, so its warning visibility replaces the one chosen from
 * isCurrentUserVisible and remainingAssignments.
 */
package com.priverix.sportlinked.program.viewholder

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ListItemMyTeamTaskBinding
import com.priverix.sportlinked.program.viewmodel.MatchDetailsMyTeamTaskModel
import com.priverix.sportlinked.util.viewholder.ItemViewHolder

class MatchDetailsMyTeamTaskViewHolder(private val binding: ListItemMyTeamTaskBinding) :
    ItemViewHolder<MatchDetailsMyTeamTaskModel>(binding.root) {
    override fun fillWith(model: MatchDetailsMyTeamTaskModel) {
        with(binding) {
            textTaskTitle.text = model.textTaskTitle
            imageTaskIcon.setImageBitmap(model.imageTaskIcon)

            // For a user who is not visible, remainingAssignments 2 shows the warning icon, and 0
            // hides both icons.
            if (model.isCurrentUserVisible) {
                imagePersonIcon.visibility = View.VISIBLE
                imageWarningIcon.visibility = View.GONE
            } else {
                if (model.remainingAssignments > 0) {
                    imagePersonIcon.visibility = View.GONE
                    imageWarningIcon.visibility = View.VISIBLE
                } else {
                    imagePersonIcon.visibility = View.GONE
                    imageWarningIcon.visibility = View.GONE
                }
            }

            textTaskSubtitle.run {
                text = model.textTaskSubTitle
                visibility = if (TextUtils.isEmpty(model.textTaskSubTitle)) View.GONE else View.VISIBLE
            }

            // The caret is reset to the default image and tint on every bind, so a recycled row
            // that had an external arrow drops it when action is null.
            imageCaret.apply {
                setImageResource(R.drawable.ic_caret)
                imageTintList = ContextCompat.getColorStateList(
                    itemView.context, R.color.shade_5
                )
            }
            rootContainer.apply {
                // The Boolean? fields are compared with == true, so null counts as false; for
                // example, isExternal true with actionAllowed null gives the up-right arrow tinted
                // shade_5.
                model.taskInfo.action?.also { action ->
                    isClickable = action.actionAllowed == true
                    imageCaret.apply {
                        setImageResource(
                            if (action.isExternal == true)
                                R.drawable.ic_arrowrightup
                            else
                                R.drawable.ic_caret
                        )
                        imageTintList = ContextCompat.getColorStateList(
                            itemView.context,
                            if (action.isExternal == true && action.actionAllowed == true)
                                R.color.primary
                            else
                                R.color.shade_5
                        )
                    }
                    binding.imageWarningIcon.apply {
                        // != false hides the warning for both null and true, so only an explicit
                        // false shows it.
                        visibility = if (action.actionCompleted != false)
                            View.GONE
                        else
                            View.VISIBLE
                    }
                }
            }
        }
    }
}
