package com.priverix.sportlinked.util

import android.app.Activity
import android.content.Context
import android.util.Log

/**
 * Stand-in for the store's in-app review prompt (an outside service): no prompt is shown. It
 * notes when a prompt would have been asked for, at most once every 30 days, in the preference
 * "inAppReviewTimestamp" (kept on logout).
 */
object InAppReviewManagerHelper {

    private const val INTERVAL = 30L * 24 * 60 * 60 * 1000

    fun showInAppReview(activity: Activity) {
        val prefs = activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        if (now - prefs.getLong("inAppReviewTimestamp", 0L) < INTERVAL) return
        prefs.edit().putLong("inAppReviewTimestamp", now).apply()
        Log.i("InAppReview", "in-app review stand-in: no prompt shown")
    }
}
