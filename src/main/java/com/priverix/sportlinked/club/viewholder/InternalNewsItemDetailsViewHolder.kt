/*
 * Binds the detail view of an internal news item: an optional media image, the title, an optional
 * club logo and the body text. Each optional image sets its view's visibility on whether the image
 * is null. When an image is present, it is wrapped in an anonymous BinaryStoreImageViewModel and
 * loaded through ImageViewHolder. Both wrappers report scrolling as false.
 */
package com.priverix.sportlinked.club.viewholder

import androidx.core.view.isVisible
import com.priverix.sportlinked.club.viewmodel.InternalNewsItemDetailsViewHolderModel
import com.priverix.sportlinked.databinding.ListItemInternalNewsDetailsBinding
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel

class InternalNewsItemDetailsViewHolder(val binding: ListItemInternalNewsDetailsBinding) :
    ViewHolder<InternalNewsItemDetailsViewHolderModel>(binding.root) {
    override fun fillWith(model: InternalNewsItemDetailsViewHolderModel) {
        // Visibility is decided before the null check, so a recycled row hides the media frame
        // when this item has no image.
        binding.frameContainerMedia.isVisible = model.mediaImage != null
        model.mediaImage?.let { image ->
            val internalNewsItemViewModel = object : BinaryStoreImageViewModel {
                override fun getImage(): Image {
                    return image
                }

                // Null width and height give the loader no size for the media image. The logo
                // wrapper below does not override these methods.
                override fun getWidth(): Int? {
                    return null
                }

                override fun getHeight(): Int? {
                    return null
                }

                override fun isScrolling(): Boolean {
                    return false
                }
            }
            ImageViewHolder(binding.imageMedia).fillWith(internalNewsItemViewModel)
        }
        binding.let {
            it.textTitle.text = model.newsTitle
            // Same pattern as the media image: the logo view is hidden when the model has no logo,
            // and loaded only when one exists.
            it.imageLeftLogo.isVisible = model.clubLogo != null
            model.clubLogo?.let { logo ->
                val clubLogoViewModel = object : BinaryStoreImageViewModel {
                    override fun getImage(): Image {
                        return logo
                    }

                    override fun isScrolling(): Boolean {
                        return false
                    }
                }

                ImageViewHolder(binding.imageLeftLogo).fillWith(clubLogoViewModel)
            }
            it.textDescription.text = model.newsText
        }
    }
}
