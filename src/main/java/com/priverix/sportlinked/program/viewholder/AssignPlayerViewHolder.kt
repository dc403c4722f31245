/*
 * Binds one row of the assign-task player list from an AssignTaskBaseModel by branching on its
 * concrete type. AssignPlayerModel and AssignPlayerTeamManagerModel get the same treatment: the
 * add-person icon is tinted white on a disabled circle when the model is locked, or drawn untinted
 * on an active circle otherwise. The title is always set, and the subtitle is shown only when it
 * is non-empty. Any other subtype matches no branch and leaves the views as the previous bind left
 * them.
 */
package com.priverix.sportlinked.program.viewholder

import android.graphics.PorterDuff
import android.view.View
import androidx.core.content.ContextCompat
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.AssignPlayerItemBinding
import com.priverix.sportlinked.program.AssignPlayerModel
import com.priverix.sportlinked.program.AssignPlayerTeamManagerModel
import com.priverix.sportlinked.program.AssignTaskBaseModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

class AssignPlayerViewHolder(val binding: AssignPlayerItemBinding) :
    ViewHolder<AssignTaskBaseModel>(binding.root) {
    override fun fillWith(model: AssignTaskBaseModel) {
        binding.apply {
            // The when has no else branch, so only the two listed subtypes change the row.
            when (model) {
                is AssignPlayerModel -> {
                    if (model.isLocked) {
                        // SRC_IN paints every visible pixel of the icon white while keeping its
                        // transparency, giving a flat white glyph on the disabled circle.
                        imageAddPerson.setColorFilter(ContextCompat.getColor(itemView.context, R.color.white), PorterDuff.Mode.SRC_IN)
                        imageAddPerson.background = ContextCompat.getDrawable(itemView.context, R.drawable.circle_disabled)
                    } else {
                        // The filter must be cleared explicitly because holders are reused;
                        // otherwise a white tint from an earlier locked bind would stay on an
                        // unlocked row.
                        imageAddPerson.clearColorFilter()
                        imageAddPerson.background = ContextCompat.getDrawable(itemView.context, R.drawable.circle_active)
                    }

                    textPersonTitle.text = model.personTitle
                    // An empty subtitle collapses its view with GONE instead of INVISIBLE, so the
                    // title takes the space and no blank line remains.
                    if (model.personSubtitle.isNotEmpty()) {
                        textPersonSubtitle.apply {
                            text = model.personSubtitle
                            visibility = View.VISIBLE
                        }
                    } else {
                        textPersonSubtitle.visibility = View.GONE
                    }
                }
                is AssignPlayerTeamManagerModel -> {
                    // Same locking rules as the player branch above, so both row types look alike
                    // for the same locked state.
                    if (model.isLocked) {
                        imageAddPerson.setColorFilter(ContextCompat.getColor(itemView.context, R.color.white), PorterDuff.Mode.SRC_IN)
                        imageAddPerson.background = ContextCompat.getDrawable(itemView.context, R.drawable.circle_disabled)
                    } else {
                        imageAddPerson.clearColorFilter()
                        imageAddPerson.background = ContextCompat.getDrawable(itemView.context, R.drawable.circle_active)
                    }

                    textPersonTitle.text = model.personTitle
                    if (model.personSubtitle.isNotEmpty()) {
                        textPersonSubtitle.apply {
                            text = model.personSubtitle
                            visibility = View.VISIBLE
                        }
                    } else {
                        textPersonSubtitle.visibility = View.GONE
                    }
                }
            }
        }
    }
}
