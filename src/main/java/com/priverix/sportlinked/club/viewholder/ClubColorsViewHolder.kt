/*
 * Fills a club-colors section with up to three outfit rows (shirt, shorts and stocking). Each row
 * shows its own icon and the model's text only when that value is neither null nor empty, and is
 * hidden otherwise. The three blocks are independent, so any mix of rows can appear.
 */
package com.priverix.sportlinked.club.viewholder

import android.view.View
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ClubColorsSectionBinding
import com.priverix.sportlinked.util.viewholder.ViewHolder

class ClubColorsViewHolder(val binding: ClubColorsSectionBinding) :
    ViewHolder<ClubColorsHolderModel>(binding.root) {
    override fun fillWith(model: ClubColorsHolderModel) {
        binding.includeShirtOutfit.let {
            // Both branches set visibility, so a recycled holder never keeps a row from an earlier
            // model visible. An empty string hides the row just like null.
            if (!model.shirt.isNullOrEmpty()) {
                it.root.visibility = View.VISIBLE
                // The icon is set as the image view's background, not as its source drawable.
                it.imageOutfit.setBackgroundResource(R.drawable.ic_shirt)
                it.textOutfit.text = model.shirt
            } else {
                it.root.visibility = View.GONE
            }
        }
        binding.includeShortsOutfit.let {
            if (!model.shorts.isNullOrEmpty()) {
                it.root.visibility = View.VISIBLE
                it.imageOutfit.setBackgroundResource(R.drawable.ic_shorts)
                it.textOutfit.text = model.shorts
            } else {
                it.root.visibility = View.GONE
            }
        }
        binding.includeStockingOutfit.let {
            if (!model.stocking.isNullOrEmpty()) {
                it.root.visibility = View.VISIBLE
                it.imageOutfit.setBackgroundResource(R.drawable.ic_socks)
                it.textOutfit.text = model.stocking
            } else {
                it.root.visibility = View.GONE
            }
        }
    }
}
