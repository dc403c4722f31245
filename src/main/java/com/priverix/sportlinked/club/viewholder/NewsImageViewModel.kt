/*
 * Wraps a single Image as a BinaryStoreImageViewModel with null width and height, and scrolling
 * always false. It matches the media-image wrapper built inline for news details.
 */
package com.priverix.sportlinked.club.viewholder

import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel

class NewsImageViewModel(private val image: Image) : BinaryStoreImageViewModel {
    override fun getImage(): Image {
        return image
    }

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
