/*
 * Lists the server environments, each with a numeric code that Config saves in preferences and a
 * display title. makeBackend maps the receiver to a Backend made of a rest host, a binaries host
 * and headers, and valueFromCode turns a saved code back into an entry.
 */
package com.priverix.sportlinked.constants

import com.priverix.sportlinked.BuildConfig
import com.priverix.sportlinked.networking.Backend

enum class Dtap(val code: Int, val title: String) {
    PRODUCTION(1, "Production"),
    PRODUCTION_STAGING(2, "Production Staging"),
    ACCEPTANCE(3, "Acceptance"),
    TEST(5, "Test"),
    LOCAL_DEVELOPMENT(6, "Local Development");

    fun makeBackend(): Backend {
        val generic = Config.isGeneric()
        // appPrefix feeds only the ACCEPTANCE and TEST hosts; the two production entries build
        // their hosts from appSlug() instead.
        val appPrefix: String = if (generic) "knkv" else "kbhb"
        return when (this) {
            PRODUCTION -> Backend(
                rest = "https://app-${appSlug()}-production.club-platform.example",
                binaries = "https://binaries.club-platform.example",
                headers = prodHeaders
            )

            PRODUCTION_STAGING -> Backend(
                rest = "https://app-${appSlug()}-staging.club-platform.example",
                binaries = "https://binaries.club-platform.example",
                headers = prodHeaders
            )

            ACCEPTANCE -> Backend(
                rest = "https://$appPrefix.acceptance.club-platform.example",
                binaries = "https://binaries.acceptance.club-platform.example",
                headers = prodHeaders
            )

            // TEST and LOCAL_DEVELOPMENT send devHeaders; every other case sends prodHeaders.
            TEST -> Backend(
                rest = "https://$appPrefix.devnl.club-platform.example",
                binaries = "https://binaries-playground.club-platform.example",
                headers = devHeaders
            )

            LOCAL_DEVELOPMENT -> Backend(
                rest = BuildConfig.LOCAL_BACKEND,
                binaries = BuildConfig.LOCAL_BACKEND,
                headers = devHeaders
            )
        }
    }

    companion object {
        /**
         * Code 4 has no entry, so 4, -1 or any other unknown code falls back to ACCEPTANCE, not to
         * the build default.
         */
        fun valueFromCode(code: Int): Dtap = when (code) {
            1 -> PRODUCTION
            2 -> PRODUCTION_STAGING
            3 -> ACCEPTANCE
            5 -> TEST
            6 -> LOCAL_DEVELOPMENT
            else -> ACCEPTANCE
        }
    }
}
