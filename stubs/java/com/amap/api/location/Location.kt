// Stand-in for the AMap location SDK (com.amap.api.location): positions from Android's LocationManager, place fields from the shipped place list.
package com.amap.api.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.amap.api.PrivacyConsent
import com.amap.api.services.core.Places

/** Coordinates are the device's as reported (no GCJ-02 shift). */
class AMapLocation(provider: String?) : Location(provider) {
    constructor(location: Location) : this(location.provider) { set(location) }

    var errorCode = 0
    var adCode = ""
    var province = ""
    var city = ""
    var district = ""
}

fun interface AMapLocationListener {
    fun onLocationChanged(location: AMapLocation)
}

class AMapLocationClientOption {
    var interval = 2000L
}

/**
 * Reports the newest last-known fix of the enabled providers, then updates at the option's interval.
 * province/city/district/adCode come from the nearest shipped place within 100 km (else empty).
 * Error codes as the SDK's: 12 no location permission, 13 no provider enabled.
 * Constructing it before the location privacy consent throws, as the SDK does.
 */
class AMapLocationClient(context: Context) {
    private val app = context.applicationContext
    private val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val main = Handler(Looper.getMainLooper())
    private var option = AMapLocationClientOption()
    private var listener: AMapLocationListener? = null
    private val updates = LocationListener { report(it) }

    init {
        if (!allowed) throw Exception("AMapLocationClient: updatePrivacyShow/updatePrivacyAgree not called with true")
    }

    fun setLocationOption(option: AMapLocationClientOption) { this.option = option }
    fun setLocationListener(listener: AMapLocationListener) { this.listener = listener }

    fun startLocation() {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(app, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return deliver(AMapLocation("").apply { errorCode = 12 })
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).filter { manager.isProviderEnabled(it) }
        if (providers.isEmpty()) return deliver(AMapLocation("").apply { errorCode = 13 })
        providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }?.let { report(it) }
        providers.forEach { manager.requestLocationUpdates(it, option.interval, 0f, updates, Looper.getMainLooper()) }
    }

    fun stopLocation() = manager.removeUpdates(updates)

    fun onDestroy() {
        stopLocation()
        listener = null
    }

    private fun report(fix: Location) {
        val location = AMapLocation(fix)
        Places.nearest(fix.latitude, fix.longitude, 100_000f)?.let {
            location.adCode = it.adCode
            location.province = it.provinceName
            location.city = it.cityName
            location.district = it.adName
        }
        deliver(location)
    }

    private fun deliver(location: AMapLocation) {
        main.post { listener?.onLocationChanged(location) }
    }

    companion object : PrivacyConsent()
}
