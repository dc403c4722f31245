/*
 * Binds one diploma row. A single status priority (warning, then mandatory error, then
 * non-mandatory error, otherwise valid) chooses the top-left icon and its tint, and the same order
 * chooses the subtitle color. The logo loads through ImageViewHolder, falling back to an award
 * drawable tinted with icon_tint. The title is hidden when the name is empty, and the subtitle
 * when the message is null or empty.
 */
package com.priverix.sportlinked.user.viewholder

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import androidx.core.content.ContextCompat
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ListItemDiplomaBinding
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.user.viewmodel.UserDiplomasItemModel
import com.priverix.sportlinked.util.ViewUtil
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel

class UserDiplomasViewHolder(
        val binding: ListItemDiplomaBinding
) : ViewHolder<UserDiplomasItemModel>(binding.root) {

    override fun fillWith(viewModel: UserDiplomasItemModel) {
        binding.run {
            imageTopLeftIcon.run {
                // The flags are nullable Booleans compared with == true, so null counts as false.
                // The checks run in order and the first match wins, so a diploma with both a
                // warning and a mandatory error shows the alert icon.
                if (viewModel.diploma.hasWarning == true) {
                    setImageResource(R.drawable.ic_roundalert_filled)
                    imageTintList = ContextCompat.getColorStateList(itemView.context, R.color.alert)
                } else if (viewModel.diploma.hasMandatoryError == true) {
                    setImageResource(R.drawable.ic_roundcross_filled)
                    imageTintList = ContextCompat.getColorStateList(itemView.context, R.color.invalid)
                } else if (viewModel.diploma.hasNonMandatoryError == true) {
                    setImageResource(R.drawable.ic_roundcross)
                    imageTintList = ContextCompat.getColorStateList(itemView.context, R.color.invalid)
                } else {
                    setImageResource(R.drawable.ic_roundcheck)
                    imageTintList = ContextCompat.getColorStateList(itemView.context, R.color.valid)
                }
            }

            ImageViewHolder(imageIcon).fillWith(object : BinaryStoreImageViewModel {

                override fun getImage(): Image? = viewModel.diploma.diplomaLogo

                override fun isScrolling(): Boolean = false

                // The fallback decodes ic_award from resources and tints it on every call, rather
                // than keeping a cached bitmap.
                override fun getDefaultImage(context: Context) =
                        ViewUtil.tintBitmap(BitmapFactory.decodeResource(
                            context.resources,
                            R.drawable.ic_award
                        ), ContextCompat.getColor(context, R.color.icon_tint))
            })

            textTitle.run {
                // GONE rather than INVISIBLE, so an empty name takes no space in the row.
                visibility = if (viewModel.diploma.diplomaName.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                text = viewModel.diploma.diplomaName
            }
            textSubtitle.run {
                // The !! runs only after the null check, because || stops at a null message.
                visibility = if (viewModel.diploma.diplomaMessage == null || viewModel.diploma.diplomaMessage!!.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                text = viewModel.diploma.diplomaMessage
                // This follows the icon's priority order, but only a warning or a mandatory error
                // changes the color. A non-mandatory error and the valid state both use
                // text_secondary.
                val color = if (viewModel.diploma.hasWarning == true) {
                    ContextCompat.getColor(itemView.context, R.color.alert)
                } else if (viewModel.diploma.hasMandatoryError == true) {
                    ContextCompat.getColor(itemView.context, R.color.invalid)
                } else if (viewModel.diploma.hasNonMandatoryError == true) {
                    ContextCompat.getColor(itemView.context, R.color.text_secondary)
                } else {
                    ContextCompat.getColor(itemView.context, R.color.text_secondary)
                }

                // The color is set on every bind, so the subtitle never keeps a status color from
                // an earlier fillWith call.
                setTextColor(color)
            }
        }
    }
}
