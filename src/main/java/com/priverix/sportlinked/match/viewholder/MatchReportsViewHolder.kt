/*
 * Binds a match report to a list item. It logs a news-feed card show event for analytics and fills
 * in the title and text. It then sets up the author header, whose avatar comes from an inline
 * image view model that falls back to the app icon.
 */
package com.priverix.sportlinked.match.viewholder

import android.content.Context
import android.graphics.Bitmap

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.priverix.sportlinked.R
import com.priverix.sportlinked.analytics.AnalyticsLogger
import com.priverix.sportlinked.databinding.ListItemMatchReportBinding
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.match.logic.MatchReport
import com.priverix.sportlinked.match.viewmodel.MatchReportsViewModel
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel

class MatchReportsViewHolder(val binding: ListItemMatchReportBinding) :
    ViewHolder<MatchReportsViewModel>(binding.root) {

    override fun fillWith(viewModel: MatchReportsViewModel) {

        val matchReport = viewModel.matchReport
        // This runs on every fillWith call, so a report that is bound several times logs several
        // show events.
        AnalyticsLogger.logNewsFeedCardShow(
            matchReport.analyticsContentType,
            matchReport.analyticsContent
        )

        binding.itemTitle.isVisible = true
        binding.itemTitle.text = matchReport.title
        binding.text.text = matchReport.text

        binding.includeHomeItemTitle.apply {

            // Without an author, the header shows no name and the default image.
            val author = matchReport.author

            type.isVisible = false
            // isInvisible keeps the time view's space in the header layout, while the type view
            // above is removed from the layout entirely.
            time.isInvisible = true
            title.text = author?.name

            // isScrolling always returns false here, and getDefaultImage returns null when the
            // appicon drawable cannot be resolved.
            ImageViewHolder(image).fillWith(object : BinaryStoreImageViewModel {
                override fun getDefaultImage(context: Context): Bitmap? {
                    return ContextCompat.getDrawable(context, R.drawable.appicon)?.toBitmap()
                }

                override fun getImage(): Image? {
                    return author?.image
                }

                override fun isScrolling(): Boolean {
                    return false
                }
            })
        }
    }
}
