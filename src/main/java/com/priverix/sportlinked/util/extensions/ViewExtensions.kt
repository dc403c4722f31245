@file:JvmName("ViewExtensions")

package com.priverix.sportlinked.util.extensions

import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.priverix.sportlinked.R

/**
 * Sets the enabled state of the view and sets the matching alpha for that state
 *
 * The alphas are defined as dimen resources
 */
fun View.setEnabledWithAlpha(enabled: Boolean) {
    this.isEnabled = enabled
    // The alpha is read from dimen resources on every call, so the enabled state and the fade
    // level always change together.
    alpha = if (enabled) {
        ResourcesCompat.getFloat(resources, R.dimen.fade_in_alpha)
    } else {
        ResourcesCompat.getFloat(resources, R.dimen.fade_out_alpha)
    }
}
