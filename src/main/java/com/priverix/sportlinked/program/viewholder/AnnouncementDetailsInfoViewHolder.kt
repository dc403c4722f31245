/*
 * Binds one AnnouncementDetailsInfoHolderModel into its row and sets every view on each bind, so a
 * recycled row keeps nothing from its last model.
 */
package com.priverix.sportlinked.program.viewholder

import android.graphics.Typeface
import android.view.View
import com.priverix.sportlinked.databinding.ItemAnnouncementInfoBinding
import com.priverix.sportlinked.util.Util
import com.priverix.sportlinked.util.viewholder.ViewHolder

/**
 * A row of an announcement's info: its key and value, in bold when highlighted, with its icon.
 */
class AnnouncementDetailsInfoViewHolder(val binding: ItemAnnouncementInfoBinding) :
    ViewHolder<AnnouncementDetailsInfoHolderModel>(binding.root) {

    override fun fillWith(model: AnnouncementDetailsInfoHolderModel) {
        with(binding) {
            key.text = model.title
            value.text = model.value
            // A null highlight counts as not highlighted.
            value.setTypeface(null, if (model.highlight == true) Typeface.BOLD else Typeface.NORMAL)
            // When there is no icon name, no lookup is made. An icon that ends up null for either
            // reason clears the image and hides the view.
            val icon = model.icon?.let { Util.getBitmapResourceByIcName(itemView.context, it, null) }
            imageIcon.setImageBitmap(icon)
            imageIcon.visibility = if (icon == null) View.GONE else View.VISIBLE
        }
    }
}
