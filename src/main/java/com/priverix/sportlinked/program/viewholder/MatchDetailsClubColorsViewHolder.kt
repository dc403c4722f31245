/*
 * Shows a club's logo and its shirt, shorts and stocking colour texts in the club colours section
 * of match details. Each call to fillWith sets the visibility of the logo and of all three outfit
 * rows again, hiding any whose value is missing. A recycled holder therefore never shows values
 * from an earlier club. The logo is handed to ImageViewHolder through an inline
 * BinaryStoreImageViewModel built on each bind.
 */
package com.priverix.sportlinked.program.viewholder

import android.view.View
import android.view.ViewGroup
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ClubColorsSectionBinding
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel

class MatchDetailsClubColorsViewHolder(val binding: ClubColorsSectionBinding) :
    ViewHolder<MatchDetailsInfoClubColorsHolderModel>(binding.root) {
    override fun fillWith(viewModel: MatchDetailsInfoClubColorsHolderModel) {
        with(binding) {
            // The logo view is shown only when clubLogo is set and hidden otherwise, so a
            // recycled row never keeps an earlier logo.
            imageClubLogo.visibility = if (viewModel.club.clubLogo == null) View.GONE else View.VISIBLE
            viewModel.club.clubLogo?.let { logo ->
                ImageViewHolder(imageClubLogo).fillWith(
                    object : BinaryStoreImageViewModel {
                        override fun getImage(): Image = logo
                        // Height and width stay null and scrolling is reported as false, so the
                        // only data passed in is the logo image.
                        override fun getHeight(): Int? = null
                        override fun getWidth(): Int? = null
                        override fun isScrolling(): Boolean = false
                    },
                )
            }
            // The cast only works when the parent gives margin-capable layout params and throws
            // ClassCastException otherwise; setMargins takes pixels, so 12 is in pixels, not dp.
            layoutClubColors.layoutParams = (layoutClubColors.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(12, 0, 0, 0)
            }
            with(includeShirtOutfit) {
                // isNullOrEmpty treats null and "" the same way, and either one hides the row.
                if (viewModel.shirt.isNullOrEmpty()) {
                    root.visibility = View.GONE
                } else {
                    root.visibility = View.VISIBLE
                    // The three outfit rows share one included layout, so each row sets its own
                    // icon on every bind.
                    imageOutfit.setBackgroundResource(R.drawable.ic_shirt)
                    textOutfit.text = viewModel.shirt
                }
            }
            with(includeShortsOutfit) {
                if (viewModel.shorts.isNullOrEmpty()) {
                    root.visibility = View.GONE
                } else {
                    root.visibility = View.VISIBLE
                    imageOutfit.setBackgroundResource(R.drawable.ic_shorts)
                    textOutfit.text = viewModel.shorts
                }
            }
            with(includeStockingOutfit) {
                if (viewModel.stocking.isNullOrEmpty()) {
                    root.visibility = View.GONE
                } else {
                    root.visibility = View.VISIBLE
                    imageOutfit.setBackgroundResource(R.drawable.ic_socks)
                    textOutfit.text = viewModel.stocking
                }
            }
        }
    }
}
