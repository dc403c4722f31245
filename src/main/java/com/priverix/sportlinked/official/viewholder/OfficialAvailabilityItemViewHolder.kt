/*
 * Binds an official availability list row made of a detail caret, a top-left badge icon and a
 * nested text-and-icon section handled by a separate TextIconItemViewHolder. fillWith sets the
 * caret and badge itself, then hands the nested view model to the inner holder.
 */
package com.priverix.sportlinked.official.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ListItemOfficialAvailabilityBinding
import com.priverix.sportlinked.official.model.OfficialAvailabilityItemViewModel
import com.priverix.sportlinked.util.viewholder.ViewHolder
import com.priverix.sportlinked.viewholder.TextIconItemViewHolder

class OfficialAvailabilityItemViewHolder(private val binding: ListItemOfficialAvailabilityBinding) :
    ViewHolder<OfficialAvailabilityItemViewModel>(binding.root) {
    private val textIconItemViewHolder =
        TextIconItemViewHolder(itemView.findViewById<ViewGroup>(R.id.include_list_item_text_icon))

    /**
     * The inner holder is created on the include container, and its itemView is then added to that
     * same container, once per holder instance.
     */
    init {
        itemView.findViewById<ViewGroup>(R.id.include_list_item_text_icon)
            .addView(textIconItemViewHolder.itemView)
    }

    override fun fillWith(viewModel: OfficialAvailabilityItemViewModel) {
        with(binding) {
            caretView.visibility =
                if (viewModel.showDetailIndicator) View.VISIBLE else View.GONE
            includeBadgeIconTopLeft.imageBadgeIcon.apply {
                // Without an image the badge is hidden, and its tints are left as they were.
                if (viewModel.availabilityImage != null) {
                    visibility = View.VISIBLE
                    setImageDrawable(viewModel.availabilityImage)
                    imageTintList = AppCompatResources.getColorStateList(
                        itemView.context, R.color.white
                    )
                    backgroundTintList = viewModel.availabilityTintColor
                } else {
                    visibility = View.GONE
                }
            }
        }
        // The nested section is filled last, from the row model's own textIconItemViewModel.
        textIconItemViewHolder.fillWith(viewModel.textIconItemViewModel)
    }
}
