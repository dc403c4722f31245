package com.priverix.sportlinked.constants

import com.priverix.sportlinked.BuildConfig

/** The app's name in the production host names. */
fun appSlug(): String = if (Config.isGeneric()) "generic" else "kbhb"

/** Headers sent to the production and acceptance servers. */
val prodHeaders: Map<String, String> = mapOf(
    "X-Navajo-Instance" to appSlug(),
    "X-App-Id" to BuildConfig.APPLICATION_ID
)

/** Headers sent to the test and local development servers. */
val devHeaders: Map<String, String> = prodHeaders + ("X-Navajo-Debug" to "true")
