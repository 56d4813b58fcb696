// Stand-in for the AMap map SDK's models (com.amap.api.maps.model): points, bounds, camera, markers, Poi.
package com.amap.api.maps.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

/**
 * Values are kept as given in this stub, unlike the SDK's LatLng, which clamps latitude to -90..90
 * and wraps longitude into -180..180.
 */
class LatLng(val latitude: Double, val longitude: Double)

class CameraPosition(val target: LatLng, val zoom: Float)

class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {
    class Builder {
        private val points = mutableListOf<LatLng>()
        fun include(point: LatLng) = apply { points += point }
        fun build() = LatLngBounds(
            LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
            LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude })
        )
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}

class BitmapDescriptor(val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic fun fromBitmap(bitmap: Bitmap?) = bitmap?.let { BitmapDescriptor(it) }
}

class MarkerOptions {
    var latLng: LatLng? = null
        private set
    var descriptor: BitmapDescriptor? = null
        private set

    fun position(latLng: LatLng) = apply { this.latLng = latLng }
    fun icon(icon: BitmapDescriptor?) = apply { descriptor = icon }
}

class Marker(var position: LatLng?, val icon: BitmapDescriptor?)

class Poi(val name: String, val coordinate: LatLng, val poiId: String) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeDouble(coordinate.latitude)
        dest.writeDouble(coordinate.longitude)
        dest.writeString(poiId)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Poi> {
            override fun createFromParcel(p: Parcel) = Poi(p.readString()!!, LatLng(p.readDouble(), p.readDouble()), p.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Poi>(size)
        }
    }
}
