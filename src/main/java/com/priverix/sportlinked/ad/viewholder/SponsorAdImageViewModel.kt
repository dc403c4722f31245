/*
 * Supplies a sponsor image to be shown at a fixed width of 120 with no set height and never as
 * scrolling.
 */
package com.priverix.sportlinked.ad.viewholder

import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel

class SponsorAdImageViewModel(private val sponsorImage: Image) : BinaryStoreImageViewModel {
    override fun getImage(): Image = sponsorImage
    override fun getWidth(): Int = 120
    override fun getHeight(): Int? = null
    override fun isScrolling(): Boolean = false
}
