// Stand-in for the AMap 3D map SDK (com.amap.api.maps): a plain view whose AMap keeps camera, markers and route overlays.
package com.amap.api.maps

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import com.amap.api.PrivacyConsent
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.navi.view.RouteOverLay
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.tan

object MapsInitializer : PrivacyConsent()

/**
 * Only the layout constructor exists in this stub; the SDK's MapView can also be built from a
 * Context alone or with AMapOptions.
 */
class MapView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var aMap: AMap? = null

    /** Null until the map's privacy consent was given, as the SDK draws nothing before it. */
    val map: AMap? get() = if (MapsInitializer.allowed) aMap ?: AMap(this).also { aMap = it } else null

    // The native renderer's lifecycle: nothing to drive here.
    fun onCreate(savedInstanceState: Bundle?) {}
    fun onResume() {}
    fun onPause() {}
    fun onSaveInstanceState(outState: Bundle) {}
    fun onDestroy() { aMap?.clear() }
}

class UiSettings {
    var isZoomControlsEnabled = true
    var isScaleControlsEnabled = false
}

class AMap internal constructor(private val view: MapView) {
    val uiSettings = UiSettings()
    var isMyLocationEnabled = false
    var mapType = MAP_TYPE_NORMAL
    var cameraPosition = CameraPosition(LatLng(39.90923, 116.397428), 10f)
        private set
    val markers = mutableListOf<Marker>()
    val routeOverlays = mutableListOf<RouteOverLay>()

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.move(cameraPosition, view.width.takeIf { it > 0 } ?: 1080, view.height.takeIf { it > 0 } ?: 1920)
    }

    fun clear() {
        markers.clear()
        routeOverlays.clear()
    }

    fun addMarker(options: MarkerOptions) = Marker(options.latLng, options.descriptor).also { markers += it }

    companion object {
        const val MAP_TYPE_NORMAL = 1
    }
}

class CameraUpdate internal constructor(internal val move: (CameraPosition, Int, Int) -> CameraPosition)

object CameraUpdateFactory {
    private fun zoom(z: Float) = z.coerceIn(3f, 20f)

    @JvmStatic fun newLatLng(target: LatLng) = CameraUpdate { c, _, _ -> CameraPosition(target, c.zoom) }
    @JvmStatic fun zoomTo(z: Float) = CameraUpdate { c, _, _ -> CameraPosition(c.target, zoom(z)) }
    @JvmStatic fun zoomIn() = CameraUpdate { c, _, _ -> CameraPosition(c.target, zoom(c.zoom + 1)) }
    @JvmStatic fun zoomOut() = CameraUpdate { c, _, _ -> CameraPosition(c.target, zoom(c.zoom - 1)) }

    /** Centres on the bounds at the largest zoom that fits them, 256 px tiles, padding on each side. */
    @JvmStatic fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate { _, w, h ->
        val sw = bounds.southwest
        val ne = bounds.northeast
        fun y(lat: Double) = ln(tan(PI / 4 + Math.toRadians(lat) / 2))
        val xFraction = (ne.longitude - sw.longitude) / 360
        val yFraction = (y(ne.latitude) - y(sw.latitude)) / (2 * PI)
        val fit = min((w - 2 * padding) / (256 * xFraction), (h - 2 * padding) / (256 * yFraction))
        CameraPosition(
            LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2),
            zoom(log2(fit.coerceAtLeast(1.0)).toFloat())
        )
    }
}
