package com.priverix.sportlinked.ad.viewholder

import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel

/**
 * Asks for a fixed 120 width, leaves height unset and is never treated as scrolling.
 */
class SponsorAdImageViewModel(override val image: Image) : BinaryStoreImageViewModel {
    override val width: Int = 120
    override val height: Int? = null
    override val isScrolling: Boolean  = false
}
