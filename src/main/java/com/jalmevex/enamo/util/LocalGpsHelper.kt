package com.jalmevex.enamo.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils

object LocalGpsHelper {
    private var pendingListener: LocationListener? = null

    @SuppressLint("MissingPermission")
    fun updateLocation(callback: (Pair<Double, Double>) -> Unit) {
        // Both fine and coarse location must be granted. If either is missing, only a toast is
        // shown and the callback never runs.
        if (ActivityCompat.checkSelfPermission(Utils.getApp(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            || ActivityCompat.checkSelfPermission(Utils.getApp(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showLong("没有位置权限")
            return
        }
        //获取地理位置管理器
        val locationManager = Utils.getApp().getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        //获取Location
        val locationListener = object : LocationListener {
            // The listener removes itself after the first fix, so each call delivers at most one
            // location. An exception in the conversion or the callback is only logged.
            override fun onLocationChanged(location: Location) {
                try {
                    // The callback gets the converted values, not the raw fix, as gps[0] and
                    // gps[1] in that order.
                    val gps = GPSUtil.gps84_To_Gcj02(location.latitude, location.longitude)//确保国内坐标正确
                    callback.invoke(Pair(gps[0], gps[1]))
                } catch (e: Exception) {
                    LogUtils.d("异常" + e.message)
                }
                //移除定位请求
                locationManager?.removeUpdates(this)
            }
        }
        // Network provider only, with zero minimum time and distance, so the first network fix
        // fires the listener. If there is no location service, nothing is requested. A request
        // still waiting for its fix is replaced, so listeners don't pile up.
        pendingListener?.let { locationManager?.removeUpdates(it) }
        pendingListener = locationListener
        locationManager?.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, locationListener)
    }


}
