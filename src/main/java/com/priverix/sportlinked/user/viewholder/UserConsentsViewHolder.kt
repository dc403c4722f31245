/*
 * Binds one consent row: it sets the icon from the model's resource id and shows the description
 * text with links that respond to touch and are drawn in the primary color.
 */
package com.priverix.sportlinked.user.viewholder

import androidx.core.content.res.ResourcesCompat
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ListItemConsentsBinding
import com.priverix.sportlinked.user.viewmodel.UserConsentViewHolderModel
import com.priverix.sportlinked.util.CustomLinkMovementMethod
import com.priverix.sportlinked.util.viewholder.ViewHolder

class UserConsentsViewHolder(val binding: ListItemConsentsBinding) : ViewHolder<UserConsentViewHolderModel>(binding.root) {

    override fun fillWith(model: UserConsentViewHolderModel) {
        binding.run {
            imageConsent.setImageResource(model.imageResource)

            textConsentDescription.run {
                text = model.consentDescription
                // A TextView hands touches to its link spans only when a movement method is set,
                // so the description's links depend on this assignment.
                movementMethod = CustomLinkMovementMethod.newInstance(itemView.context)
                // Passing a null theme resolves the color resource without any theme attributes.
                setLinkTextColor(
                    ResourcesCompat.getColor(
                        this.resources,
                        R.color.primary,
                        null
                    )
                )
            }
        }
    }
}
