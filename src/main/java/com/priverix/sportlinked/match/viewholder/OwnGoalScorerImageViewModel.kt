/*
 * Supplies an own-goal scorer's team logo as the image to show, with the default club logo as the
 * fallback. It always reports that it is not scrolling.
 */
package com.priverix.sportlinked.match.viewholder

import android.content.Context
import android.graphics.Bitmap

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.priverix.sportlinked.R
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.match.OwnGoalScorer
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel

class OwnGoalScorerImageViewModel(private val scorer: OwnGoalScorer) : BinaryStoreImageViewModel {

    override fun getDefaultImage(context: Context): Bitmap? {
        // This yields null when the drawable cannot be resolved, and toBitmap runs only on a
        // drawable that was found.
        return ContextCompat.getDrawable(context, R.drawable.default_club_logo)?.toBitmap()

    }

    override fun getImage() : Image? {
        return scorer.teamLogo
    }

    override fun isScrolling(): Boolean {
        return false
    }
}
