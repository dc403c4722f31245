package com.priverix.sportlinked.club.viewholder

import androidx.core.view.isVisible
import com.priverix.sportlinked.databinding.ListItemInternalNewsBinding
import com.priverix.sportlinked.home.viewholder.BaseHomeItemViewHolder
import com.priverix.sportlinked.util.viewholder.ImageViewHolder

/**
 * A news card, in a club's news and in the home feed: title, picture when there is one, the
 * author's logo and the text.
 */
class InternalNewsItemViewHolder(val binding: ListItemInternalNewsBinding) :
    BaseHomeItemViewHolder<InternalNewsItemHolderModel>(binding.root) {

    override fun fillWith(model: InternalNewsItemHolderModel) {
        binding.textTitle.text = model.newsTitle
        binding.textDescription.text = model.newsText
        binding.frameContainerMedia.isVisible = model.mediaImage != null
        binding.imageMedia.isVisible = model.mediaImage != null
        model.mediaImage?.let { ImageViewHolder(binding.imageMedia).fillWith(NewsImageViewModel(it)) }
        ImageViewHolder(binding.imageLeftLogo).fillWith(ClubLogoBinaryImageViewModel(model, binding.imageLeftLogo))
    }
}
