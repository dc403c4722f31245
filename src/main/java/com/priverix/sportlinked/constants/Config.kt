/*
 * Holds the app's build-wide switches: flavor checks and feature flags return fixed values, while
 * the mutable DTAP field selects the server environment that backend turns into a Backend on each
 * read. The selection is saved under selectedDtap in the GLOBAL shared preferences, but
 * getSelectedDtap and setSelectedDtap only use it when isDtapSelectable returns true, which as
 * written it does not.
 */
package com.priverix.sportlinked.constants

import android.content.Context

import com.priverix.sportlinked.BuildConfig
import com.priverix.sportlinked.networking.Backend

object Config {

    // MARK: - Control the App flavor

    @JvmStatic fun isGeneric(): Boolean = false

    @JvmStatic fun isNBB(): Boolean = false
    @JvmStatic fun isNHV(): Boolean = false
    @JvmStatic fun isKNBSB(): Boolean = false
    @JvmStatic fun isKNKV(): Boolean = false
    @JvmStatic fun isKNZB(): Boolean = false
    @JvmStatic fun isVoetbalnlApp(): Boolean = false
    @JvmStatic fun isWedstrijdzakenApp(): Boolean = false
    @JvmStatic fun isKNVB(): Boolean = isWedstrijdzakenApp() || isVoetbalnlApp()
    @JvmStatic fun isKBHB(): Boolean = true

    @JvmStatic
    fun isLiveEnabled(): Boolean = isKBHB() || isKNZB()

    /**
     * Built anew on every read from DTAP, so a change to DTAP reaches the next caller, while a
     * Backend that a caller already holds keeps the old hosts.
     */
    @JvmStatic
    val backend: Backend
        get() = DTAP.makeBackend()

    // MARK: - Build Configuration

    @JvmField
    var DTAP: Dtap = BuildConfig.DEFAULT_DTAP

    @JvmStatic
    fun isDebug(): Boolean =
        false

    @JvmStatic
    fun isDtapSelectable(): Boolean =
        false

    @JvmStatic
    fun isInAppPurchasesEnabled(): Boolean {
        return isVoetbalnlApp()
    }

    @JvmStatic
    val selectableDTAPcases: List<Dtap> =
        listOf(Dtap.PRODUCTION, Dtap.ACCEPTANCE, Dtap.TEST, Dtap.LOCAL_DEVELOPMENT)

    /**
     * Does not assign DTAP. A saved code of 5 yields TEST, and -1 means nothing was saved, which
     * gives the build default.
     */
    @JvmStatic
    fun getSelectedDtap(context: Context): Dtap {
        return if (isDtapSelectable()) {
            context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE)
                .getInt("selectedDtap", -1)
                .let { saved ->
                    if (saved != -1) {
                        Dtap.valueFromCode(saved)
                    } else {
                        BuildConfig.DEFAULT_DTAP
                    }
                }
        } else {
            BuildConfig.DEFAULT_DTAP
        }
    }

    @JvmStatic
    fun setSelectedDtap(context: Context, dtap: Dtap) {
        if (!isDtapSelectable()) {
            return
        }

        // DTAP changes first so that backend reflects the choice at once; apply then writes the
        // code in the background.
        DTAP = dtap

        context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE)
            .edit()
            .putInt("selectedDtap", dtap.code)
            .apply()
    }

    @JvmStatic
    fun isProduction(): Boolean =
        DTAP == Dtap.PRODUCTION || DTAP == Dtap.PRODUCTION_STAGING

    @JvmStatic
    fun isBeta(context: Context): Boolean {
        return context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE)
            .getBoolean("beta", false)
    }
}
