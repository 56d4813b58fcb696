// Stand-in for the AMap navigation SDK (com.amap.api.navi): route calculation from the given points, privacy, and the navigation page (it records and calculates its route).
package com.amap.api.navi

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import com.amap.api.PrivacyConsent
import com.amap.api.maps.model.Poi
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapNaviPath
import com.amap.api.navi.model.NaviLatLng

object NaviSetting : PrivacyConsent()

/**
 * Routes are computed from the straight-line distance between the points (start, waypoints, end):
 * length = distance x mode factor, time = length / mode speed, one traffic light per full km.
 * Driving with a multi-route strategy (10..20) gives three routes. Results come on the main looper.
 * Failure codes as the SDK's: 3 no start, 6 no end, 20 too far (walk > 100 km, ride > 500 km apart).
 * Before the navigation privacy consent every calculation is refused with onInitNaviFailure().
 */
class AMapNavi private constructor() {
    private class Mode(val factor: Double, val kmh: Double, val limitM: Double)

    private val listeners = mutableListOf<AMapNaviListener>()
    private val main = Handler(Looper.getMainLooper())
    private var nextRouteId = 1
    var naviPaths = HashMap<Int, AMapNaviPath>()
        private set

    fun addAMapNaviListener(listener: AMapNaviListener?) { if (listener != null && listener !in listeners) listeners += listener }
    fun removeAMapNaviListener(listener: AMapNaviListener?) { listeners.remove(listener) }

    /** The SDK's multi-route strategy codes; -1 for contradicting wishes. Single-route asks get 0 (speed first). */
    fun strategyConvert(congestion: Boolean, avoidSpeed: Boolean, cost: Boolean, prioritiseHighSpeed: Boolean, multipleRoute: Boolean): Int {
        if (prioritiseHighSpeed && (avoidSpeed || cost)) return -1
        if (!multipleRoute) return 0
        if (prioritiseHighSpeed) return if (congestion) 20 else 19
        return intArrayOf(10, 12, 13, 15, 14, 17, 16, 18)[(if (congestion) 1 else 0) + (if (avoidSpeed) 2 else 0) + (if (cost) 4 else 0)]
    }

    fun calculateDriveRoute(from: List<NaviLatLng>?, to: List<NaviLatLng>?, wayPoints: List<NaviLatLng>?, strategy: Int) =
        calculate(listOf(from?.firstOrNull()) + wayPoints.orEmpty() + listOf(to?.firstOrNull()), DRIVE, if (strategy in 10..20) 3 else 1)

    fun calculateRideRoute(from: NaviLatLng?, to: NaviLatLng?) = calculate(listOf(from, to), RIDE, 1)

    fun calculateWalkRoute(from: NaviLatLng?, to: NaviLatLng?) = calculate(listOf(from, to), WALK, 1)

    fun selectRouteId(routeId: Int) = naviPaths.containsKey(routeId)

    fun stopGPS() {}

    private fun calculate(points: List<NaviLatLng?>, mode: Mode, count: Int): Boolean {
        if (!NaviSetting.allowed) {
            main.post { listeners.toList().forEach { it.onInitNaviFailure() } }
            return false
        }
        val meters = if (points.contains(null)) 0.0 else points.zipWithNext { a, b ->
            FloatArray(1).also { Location.distanceBetween(a!!.latitude, a.longitude, b!!.latitude, b.longitude, it) }[0].toDouble()
        }.sum()
        val code = when {
            points.first() == null -> 3
            points.last() == null -> 6
            meters > mode.limitM -> 20
            else -> 0
        }
        val paths = HashMap<Int, AMapNaviPath>()
        if (code == 0) for (k in 0 until count) {
            val length = (meters * (mode.factor + 0.1 * k)).toInt()
            paths[nextRouteId++] = AMapNaviPath(length, (length / ((mode.kmh + 5 * k) / 3.6)).toInt(), length / 1000, LABELS[k])
        }
        main.post {
            if (code != 0) {
                listeners.toList().forEach { it.onCalculateRouteFailure(AMapCalcRouteResult(code, null)) }
            } else {
                naviPaths = paths
                val result = AMapCalcRouteResult(0, paths.keys.sorted().toIntArray())
                listeners.toList().forEach { it.onCalculateRouteSuccess(result) }
            }
        }
        return true
    }

    companion object {
        private val DRIVE = Mode(1.3, 40.0, Double.MAX_VALUE)
        private val RIDE = Mode(1.2, 15.0, 500_000.0)
        private val WALK = Mode(1.1, 5.0, 100_000.0)
        private val LABELS = listOf("推荐", "方案二", "方案三")
        private var instance: AMapNavi? = null

        @JvmStatic fun getInstance(context: Context?) = instance ?: AMapNavi().also { instance = it }
        @JvmStatic fun isDestroyed() = instance == null
        @JvmStatic fun destroy() { instance = null }
    }
}

interface INaviInfoCallback

enum class AmapNaviType { DRIVER, RIDE, WALK }
enum class AmapPageType { NAVI }
enum class AmapNaviTheme { WHITE }

class AmapNaviParams(val start: Poi?, val wayPoints: List<Poi>?, val end: Poi?, val naviType: AmapNaviType, pageType: AmapPageType) {
    fun setUseInnerVoice(use: Boolean) = this
    fun setTheme(theme: AmapNaviTheme) = this
}

/** The navigation UI is the SDK's own renderer: here it records what it was asked to show and, as the SDK's page does first, calculates that route. */
class AmapNaviPage private constructor() {
    var lastParams: AmapNaviParams? = null
        private set

    fun showRouteActivity(context: Context?, params: AmapNaviParams, callback: INaviInfoCallback?) {
        if (!NaviSetting.allowed) return
        lastParams = params
        fun point(poi: Poi?) = poi?.let { NaviLatLng(it.coordinate.latitude, it.coordinate.longitude) }
        val from = point(params.start)
        val to = point(params.end)
        val navi = AMapNavi.getInstance(context)
        when (params.naviType) {
            AmapNaviType.DRIVER -> navi.calculateDriveRoute(listOfNotNull(from), listOfNotNull(to), params.wayPoints?.mapNotNull { point(it) }, 0)
            AmapNaviType.RIDE -> navi.calculateRideRoute(from, to)
            AmapNaviType.WALK -> navi.calculateWalkRoute(from, to)
        }
    }

    companion object {
        private val page = AmapNaviPage()
        @JvmStatic fun getInstance() = page
    }
}
