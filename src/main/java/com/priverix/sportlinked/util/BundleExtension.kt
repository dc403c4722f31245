/*
 * Reads a Serializable from a Bundle by class: on API 33 and up through the typed getter, and
 * below that through the untyped getter followed by a cast. The static method serves Java callers,
 * and both extension forms delegate to it.
 */
package com.priverix.sportlinked.util

import android.os.Build
import android.os.Bundle
import java.io.Serializable

/**
 * Bundle.getSerializable with a class, in the form each Android version offers.
 */
object BundleExtension {

    @JvmStatic
    fun <T : Serializable> getSerializableCompat(bundle: Bundle?, key: String, clazz: Class<T>): T? {
        // A null bundle gives null, which lets callers pass optional arguments straight in.
        if (bundle == null) return null
        return if (Build.VERSION.SDK_INT >= 33) {
            bundle.getSerializable(key, clazz)
        } else {
            @Suppress("DEPRECATION")
            clazz.cast(bundle.getSerializable(key))
        }
    }

    /**
     * Without the JvmName this extension would have the same JVM signature as the static method
     * above.
     */
    @JvmName("getSerializableCompatExtension")
    fun <T : Serializable> Bundle.getSerializableCompat(key: String, clazz: Class<T>): T? =
        getSerializableCompat(this, key, clazz)
}

/**
 * Top-level form, so Kotlin callers can write bundle.getSerializableCompat(...) without bringing
 * the object's members into scope.
 */
fun <T : Serializable> Bundle.getSerializableCompat(key: String, clazz: Class<T>): T? =
    BundleExtension.getSerializableCompat(this, key, clazz)
