/*
 * Builds the display data for an announcement header in the program list: uppercased title and
 * subtext, team names, and one logo model per side. Each TeamLogoViewModel feeds an image loader
 * through BinaryStoreImageViewModel, giving it the stored logo, a shared default bitmap and a
 * tinted location icon for when the override flag is set. All values are fixed at construction
 * from the ProgramItemAnnouncement.
 */
package com.priverix.sportlinked.program.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.priverix.sportlinked.R
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.program.logic.ProgramItemAnnouncement
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel
import java.util.Locale

class ProgramItemAnnouncementHeaderViewModel(
    programItemAnnouncement: ProgramItemAnnouncement,
    isScrolling: Boolean
) : ProgramItemViewModel(programItemAnnouncement) {

    /**
     * Uppercased with the device default locale; a null title stays null.
     */
    val title : String? = programItemAnnouncement.title?.uppercase(Locale.getDefault())

    /**
     * The override flag is true only when the logo's bucket is "Local" and its hash is
     * "union_logo"; a null logo gives false, since null equals neither string.
     */
    val homeTeamLogoViewModel = TeamLogoViewModel(
        programItemAnnouncement.homeLogo,
        isScrolling,
        (programItemAnnouncement.homeLogo?.bucket == "Local" && programItemAnnouncement.homeLogo?.hash == "union_logo"),
    )
    val awayTeamLogoViewModel = TeamLogoViewModel(
        programItemAnnouncement.awayLogo,
        isScrolling,
        (programItemAnnouncement.awayLogo?.bucket == "Local" && programItemAnnouncement.awayLogo?.hash == "union_logo")
    )
    val homeTeamName : String? = programItemAnnouncement.homeName
    val awayTeamName : String? = programItemAnnouncement.awayName

    /**
     * Hidden only when the subtext is null; an empty subtext is still shown.
     */
    val isSubTextHidden : Boolean = (programItemAnnouncement.subtext == null)
    val subText : String? = programItemAnnouncement.subtext?.uppercase(Locale.getDefault())

    init {
        // Leaves the header with no click action.
        onClickListener = null
    }

    class TeamLogoViewModel(private val logoImage : Image?, private val isScrolling : Boolean, val hasOverrideImage: Boolean = false) : BinaryStoreImageViewModel {

        override fun getImage(): Image? = logoImage

        override fun getWidth(): Int? = null

        override fun getHeight(): Int? = null

        override fun isScrolling() = isScrolling

        override fun hasOverrideImage(): Boolean = hasOverrideImage

        override fun getDefaultImage(context: Context): Bitmap? {
            // Decoded on first use and kept in the companion, so every TeamLogoViewModel of this
            // class shares one bitmap; if decoding returns null, the next call tries again.
            defaultImage = defaultImage ?: BitmapFactory.decodeResource(context.resources, R.drawable.default_club_logo)
            return defaultImage
        }

        override fun getOverrideImage(context: Context): Bitmap? {
            // mutate() gives this drawable its own state, so tinting it with shade_5 does not
            // recolour other drawables loaded from ic_location.
            return ContextCompat.getDrawable(
                context,
                R.drawable.ic_location
            )?.mutate()?.let { iconDrawable ->
                DrawableCompat.setTint(
                    iconDrawable, ContextCompat.getColor(
                        context,
                        R.color.shade_5
                    )
                )
                Bitmap.createBitmap(
                    iconDrawable.intrinsicWidth,
                    iconDrawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                ).apply {
                    Canvas(this).apply {
                        // Bounds match the canvas, which has the bitmap's intrinsic size, so the
                        // icon fills the bitmap exactly.
                        iconDrawable.setBounds(0, 0, width, height)
                    }.also {
                        iconDrawable.draw(it)
                    }
                }
            }
        }

        companion object {
            private var defaultImage : Bitmap? = null
        }
    }

}
