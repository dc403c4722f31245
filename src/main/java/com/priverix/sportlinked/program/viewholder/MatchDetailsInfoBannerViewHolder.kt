/*
 * Copies the banner model's title and value into the banner's two text views; nothing else is read
 * or kept.
 */
package com.priverix.sportlinked.program.viewholder

import com.priverix.sportlinked.databinding.IncludeBannerBinding
import com.priverix.sportlinked.util.viewholder.ViewHolder

class MatchDetailsInfoBannerViewHolder(val binding: IncludeBannerBinding) :
    ViewHolder<MatchDetailsInfoBannerHolderModel>(binding.root) {
    override fun fillWith(model: MatchDetailsInfoBannerHolderModel) {
        with(binding) {
            textBannerTitle.text = model.title
            textBannerValue.text = model.value
        }
    }
}
