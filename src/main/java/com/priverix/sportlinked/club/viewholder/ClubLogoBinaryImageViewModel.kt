/*
 * Gives the club logo of an InternalNewsItemHolderModel to the binary-store image loader, never
 * reporting scrolling. It uses default_club_logo as the fallback bitmap.
 */
package com.priverix.sportlinked.club.viewholder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel

class ClubLogoBinaryImageViewModel(
    private val model: InternalNewsItemHolderModel,
    private val view: ImageView
) :
    BinaryStoreImageViewModel {

    override fun getImage(): Image {
        return model.clubLogoImage
    }

    override fun isScrolling(): Boolean {
        return false
    }

    /**
     * The context argument is ignored. The resource is decoded from the target ImageView's own
     * resources.
     */
    override fun getDefaultImage(context: Context?): Bitmap? {
        return BitmapFactory.decodeResource(view.resources, R.drawable.default_club_logo)
    }
}
