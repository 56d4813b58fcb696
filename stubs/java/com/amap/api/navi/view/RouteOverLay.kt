// Stand-in for the AMap navigation SDK's route overlay (com.amap.api.navi.view.RouteOverLay): kept in the AMap's routeOverlays while shown.
package com.amap.api.navi.view

import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.navi.model.AMapNaviPath

class RouteOverLay(private val aMap: AMap?, path: AMapNaviPath?, context: Context?) {
    var alpha = 1f
        private set

    fun setTrafficLine(show: Boolean) {}
    fun setTransparency(transparency: Float) { alpha = transparency }
    fun setZindex(z: Int) {}
    fun addToMap() { aMap?.routeOverlays?.let { if (this !in it) it += this } }
    fun removeFromMap() { aMap?.routeOverlays?.remove(this) }
}
