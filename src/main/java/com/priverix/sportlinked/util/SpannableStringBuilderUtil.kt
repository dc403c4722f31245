/*
 * Builds SpannableStringBuilders whose whole text carries one colour resource, all through the
 * private colored helper, and the current-user variant adds a bold span on top. Each call returns
 * a new builder that callers can append elsewhere or set on a TextView.
 */
package com.priverix.sportlinked.util

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.priverix.sportlinked.R

/**
 * Coloured texts for task status lines: the user's own part (bold, primary colour), secondary
 * information and warnings.
 */
object SpannableStringBuilderUtil {

    @JvmStatic
    fun getCurrentUserString(context: Context, text: String): SpannableStringBuilder =
        colored(context, text, R.color.primary).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    @JvmStatic
    fun getSecondaryString(context: Context, text: String): SpannableStringBuilder =
        colored(context, text, R.color.text_secondary)

    @JvmStatic
    fun getWarningString(context: Context, text: String): SpannableStringBuilder =
        colored(context, text, R.color.alert)

    private fun colored(context: Context, text: String, @ColorRes color: Int): SpannableStringBuilder =
        SpannableStringBuilder(text).apply {
            // The span runs from 0 to length with EXCLUSIVE_EXCLUSIVE, so text later inserted at
            // either end of the builder does not take this colour.
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
}
