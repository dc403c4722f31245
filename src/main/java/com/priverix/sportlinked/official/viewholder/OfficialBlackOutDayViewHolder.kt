/*
 * Draws one blackout day row whose colours depend on the permission flags of the wrapped
 * blackOutDays entry. editAllowed sets the tint of the centre icon and the colours of the title
 * and the first two subtitles, while deleteAllowed tints the right-hand icon; in both cases only
 * true gives an active colour. Subtitles two and three are hidden when empty, and the third also
 * controls the top-left image.
 */
package com.priverix.sportlinked.official.viewholder

import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemOfficialBlackOutDayBinding
import com.priverix.sportlinked.official.model.OfficialBlackoutDayHolderModel
import com.priverix.sportlinked.util.viewholder.ViewHolder

class OfficialBlackOutDayViewHolder(var binding: ItemOfficialBlackOutDayBinding) :
    ViewHolder<OfficialBlackoutDayHolderModel>(binding.root) {

    override fun fillWith(viewModel: OfficialBlackoutDayHolderModel) {
        val blackOutDays = viewModel.blackOutDays
        with(binding) {
            // The whole row's opacity comes straight from the model's alphaState.
            root.alpha = viewModel.alphaState
            // The else branch treats a null flag like false; for example, a null editAllowed draws
            // the icon in the disabled colour.
            imageCenterIcon.setColorFilter(
                ContextCompat.getColor(
                    itemView.context, when (blackOutDays.editAllowed) {
                        true -> R.color.icon_tint
                        false -> R.color.disabled
                        else -> R.color.disabled
                    }
                ),
                PorterDuff.Mode.SRC_IN
            )
            // An empty or null info falls back to the generic blackout string resource.
            textTitle.apply {
                text =
                    if (!TextUtils.isEmpty(blackOutDays.info)) blackOutDays.info else itemView.context.getString(
                        R.string.official_blackout
                    )
                setTextColor(
                    ContextCompat.getColor(
                        itemView.context, when (blackOutDays.editAllowed) {
                            true -> R.color.text_primary
                            false -> R.color.disabled
                            else -> R.color.disabled
                        }
                    )
                )
            }

            textSubtitle1.apply {
                text = viewModel.subTitle1
                setTextColor(
                    ContextCompat.getColor(
                        itemView.context, when (blackOutDays.editAllowed) {
                            true -> R.color.text_secondary
                            false -> R.color.disabled
                            else -> R.color.disabled
                        }
                    )
                )
            }
            textSubtitle2.apply {
                // Visibility is decided first, and a null subTitle2 is set as empty text while the
                // line is hidden.
                visibility =
                    if (TextUtils.isEmpty(viewModel.subTitle2)) View.GONE else View.VISIBLE
                text = viewModel.subTitle2 ?: ""
                setTextColor(
                    ContextCompat.getColor(
                        itemView.context, when (blackOutDays.editAllowed) {
                            true -> R.color.text_secondary
                            false -> R.color.disabled
                            else -> R.color.disabled
                        }
                    )
                )
            }
            // The top-left image gets no content here and only appears when subTitle3 is
            // non-empty.
            imageTopLeft.apply {
                visibility =
                    if (TextUtils.isEmpty(viewModel.subTitle3)) View.GONE else View.VISIBLE
            }
            textSubtitle3.apply {
                visibility =
                    if (TextUtils.isEmpty(viewModel.subTitle3)) View.GONE else View.VISIBLE
                text = viewModel.subTitle3
            }
            // The delete icon uses the invalid colour only when deleteAllowed is true.
            imageRight.setColorFilter(
                ContextCompat.getColor(
                    itemView.context, when (blackOutDays.deleteAllowed) {
                        true -> R.color.invalid
                        false -> R.color.disabled
                        else -> R.color.disabled
                    }
                ),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

}
