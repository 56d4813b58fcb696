package com.mycommonsdk.amploc

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.blankj.utilcode.util.Utils

/** One location client at a time: a new start replaces the previous one. A start reports once (its first fix or error). */
object AMapLocationHelper {
    /** The SDK's code for a failed client start ("定位初始化时出现异常"), e.g. before the privacy consent. */
    private const val INIT_FAILED = 9
    private var client: AMapLocationClient? = null

    fun startLocation(interval: Long = 2000L, onLocationChanged: (AMapLocation) -> Unit) {
        stopLocation()
        val newClient = try {
            AMapLocationClient(Utils.getApp())
        } catch (e: Exception) {
            onLocationChanged(AMapLocation("").apply { errorCode = INIT_FAILED })
            return
        }
        newClient.setLocationOption(AMapLocationClientOption().apply { this.interval = interval })
        newClient.setLocationListener {
            stopLocation()
            onLocationChanged(it)
        }
        client = newClient
        newClient.startLocation()
    }

    fun stopLocation() {
        client?.onDestroy()
        client = null
    }
}
