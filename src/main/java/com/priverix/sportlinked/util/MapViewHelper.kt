package com.priverix.sportlinked.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.MapView

/**
 * Drives a MapView that shows a location: forwards the owner's lifecycle to the map, and a tap on
 * the map asks a navigation app for a route to the location (the navigation query).
 */
class MapViewHelper(
    private val activity: Activity,
    private val mapView: MapView,
    private val lifecycleOwner: LifecycleOwner,
    private val navigationQuery: String?
) : LifecycleEventObserver {

    fun loadMap() {
        lifecycleOwner.lifecycle.addObserver(this)
        mapView.contentDescription = navigationQuery
        mapView.setOnClickListener { openNavigation() }
        mapView.onResume()
    }

    private fun openNavigation() {
        if (navigationQuery.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(navigationQuery)))
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> mapView.onResume()
            Lifecycle.Event.ON_PAUSE -> mapView.onPause()
            Lifecycle.Event.ON_DESTROY -> {
                lifecycleOwner.lifecycle.removeObserver(this)
                onDestroy()
            }
            else -> {}
        }
    }

    fun onDestroy() = mapView.onDestroy()

    fun onLowMemory() = mapView.onLowMemory()
}
