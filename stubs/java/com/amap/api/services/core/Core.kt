// Stand-in for the AMap search SDK's core (com.amap.api.services.core): privacy, points, POIs, and the shipped place list the stand-ins search.
package com.amap.api.services.core

import android.location.Location
import com.amap.api.PrivacyConsent
import org.json.JSONArray

object ServiceSettings : PrivacyConsent()

class AMapException(val errorMessage: String) : Exception(errorMessage)

class LatLonPoint(val latitude: Double, val longitude: Double)

class PoiItem(val poiId: String, val latLonPoint: LatLonPoint, val title: String, val snippet: String) {
    var typeDes = ""
    var provinceName = ""
    var cityName = ""
    var cityCode = ""
    var adName = ""
    var adCode = ""
}

/** Not SDK API: the place list in places.json beside this class (stubs/resources). */
internal object Places {
    val all: List<PoiItem> by lazy {
        val json = JSONArray(Places::class.java.getResourceAsStream("places.json")!!.bufferedReader().use { it.readText() })
        List(json.length()) { i ->
            val o = json.getJSONObject(i)
            PoiItem(o.getString("id"), LatLonPoint(o.getDouble("lat"), o.getDouble("lon")), o.getString("name"), o.getString("address")).apply {
                typeDes = o.getString("type")
                provinceName = o.getString("province")
                cityName = o.getString("city")
                cityCode = o.getString("citycode")
                adName = o.getString("district")
                adCode = o.getString("adcode")
            }
        }
    }

    /** Throws before the search privacy consent, as the SDK's search constructors do. */
    fun checkConsent() {
        if (!ServiceSettings.allowed) throw AMapException("ServiceSettings: updatePrivacyShow/updatePrivacyAgree not called with true")
    }

    /** Name contains [keyword], type contains [type]; [adcode] may be empty (all cities), else its city (first 4 digits). */
    fun find(keyword: String, type: String, adcode: String) = all.filter {
        it.title.contains(keyword, true) && it.typeDes.contains(type) && (adcode.isEmpty() || adcode.take(4) == it.adCode.take(4))
    }

    fun nearest(lat: Double, lon: Double, withinMetres: Float): PoiItem? {
        val d = FloatArray(1)
        return all.map { Location.distanceBetween(lat, lon, it.latLonPoint.latitude, it.latLonPoint.longitude, d); it to d[0] }
            .filter { it.second <= withinMetres }.minByOrNull { it.second }?.first
    }
}
