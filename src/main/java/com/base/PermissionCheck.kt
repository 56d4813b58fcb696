package com.base

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils

/**
 * Location counts as granted with FINE location (the system grants COARSE with it): the permission
 * screen asks for both and checks the rationale of FINE.
 */
object PermissionCheck {

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(Utils.getApp(), permission) == PackageManager.PERMISSION_GRANTED

    fun isLocServiceEnable(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun isLocPermissionEnabled() = granted(Manifest.permission.ACCESS_FINE_LOCATION)

    fun hasLocationPermission() = isLocPermissionEnabled()

    fun hasGalleryPermission() = granted(Manifest.permission.READ_EXTERNAL_STORAGE)

    fun hasCameraPermission() = granted(Manifest.permission.CAMERA)

    fun hasRecordPermission() = granted(Manifest.permission.RECORD_AUDIO)
}
