/*
 * Builds the display data for a clickable announcement row in the program list: uppercased title
 * and subtext with hide flags, team names, and one logo model per side. The click listener set in
 * init either opens AnnouncementDetailsFragment in the activity's content frame or opens the
 * announcement URL in InternalWebViewActivity. Each TeamLogoViewModel gives an image loader,
 * through BinaryStoreImageViewModel, the stored logo, a shared default bitmap and a tinted
 * location icon for when the override flag is set.
 */
package com.priverix.sportlinked.program.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.priverix.sportlinked.R
import com.priverix.sportlinked.home.NavigationActivity
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.program.AnnouncementDetailsFragment
import com.priverix.sportlinked.program.logic.ProgramItemAnnouncement
import com.priverix.sportlinked.util.activity.InternalWebViewActivity
import com.priverix.sportlinked.util.fragments.BaseFragment
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel
import java.util.Locale

class ProgramItemAnnouncementViewModel(
    context: Context,
    programItemAnnouncement: ProgramItemAnnouncement,
    isScrolling : Boolean
) : ProgramItemViewModel(programItemAnnouncement) {

    val title : String? = programItemAnnouncement.title?.uppercase(Locale.getDefault())
    /**
     * True for a null or empty title, unlike isSubTextHidden, which checks only for null.
     */
    var isTitleHidden : Boolean = programItemAnnouncement.title.isNullOrEmpty()

    /**
     * Override flag: true only when the logo's bucket is "Local" and its hash is "union_logo"; a
     * missing logo gives false.
     */
    val homeTeamLogoViewModel = TeamLogoViewModel(
        programItemAnnouncement.homeLogo,
        isScrolling,
        (programItemAnnouncement.homeLogo?.bucket == "Local" && programItemAnnouncement.homeLogo?.hash == "union_logo")
    )

    val awayTeamLogoViewModel = TeamLogoViewModel(
        programItemAnnouncement.awayLogo,
        isScrolling,
        (programItemAnnouncement.awayLogo?.bucket == "Local" && programItemAnnouncement.awayLogo?.hash == "union_logo")
    )

    val homeTeamName : String? = programItemAnnouncement.homeName
    val awayTeamName : String? = programItemAnnouncement.awayName

    val isSubTextHidden : Boolean = (programItemAnnouncement.subtext == null)
    val subText : String? = programItemAnnouncement.subtext?.uppercase(Locale.getDefault())

    init {
        onClickListener = View.OnClickListener {
            // A null showDetails counts as false and falls through to the URL branch.
            if (programItemAnnouncement.showDetails == true) {
                // The context must be a NavigationActivity whose content_frame holds a
                // BaseFragment, otherwise the casts throw ClassCastException.
                val fragment = AnnouncementDetailsFragment.newInstance(programItemAnnouncement)
                (((context as NavigationActivity).supportFragmentManager.findFragmentById(R.id.content_frame)) as BaseFragment).openFragment(fragment)
            } else {
                val url = programItemAnnouncement.url
                // With a null or empty URL the click does nothing.
                if (url != null && url.isNotEmpty()) {
                    context.startActivity(
                        InternalWebViewActivity.newInstance(
                            context,
                            url,
                            null
                        )
                    )
                }
            }
        }
    }

    /**
     * Unlike the header's TeamLogoViewModel, hasOverrideImage has no default here, so every caller
     * must pass it.
     */
    class TeamLogoViewModel(private val logoImage : Image?, private val isScrolling : Boolean, val hasOverrideImage: Boolean) : BinaryStoreImageViewModel {

        override fun getImage(): Image? = logoImage

        override fun getWidth(): Int? = null

        override fun getHeight(): Int? = null

        override fun isScrolling() = isScrolling

        override fun hasOverrideImage(): Boolean = hasOverrideImage

        override fun getDefaultImage(context: Context): Bitmap? {
            // Cached in this class's own companion, apart from the header model's cache, and
            // decoded again only while the result is still null.
            defaultImage = defaultImage ?: BitmapFactory.decodeResource(context.resources, R.drawable.default_club_logo)
            return defaultImage
        }

        override fun getOverrideImage(context: Context): Bitmap? {
            // The drawable is mutated before tinting with shade_5 so other users of ic_location
            // keep their colour, then drawn at its intrinsic size into a new ARGB_8888 bitmap.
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
