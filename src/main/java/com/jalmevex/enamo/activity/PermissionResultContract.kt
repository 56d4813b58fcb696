/*
 * Opens the system location-settings screen. On return, it reports whether the permission or
 * service chosen by permissionType is now available, by checking the current state rather than
 * reading the activity result.
 */
package com.jalmevex.enamo.activity

import android.content.Context
import android.content.Intent
import android.provider.Settings

import androidx.activity.result.contract.ActivityResultContract

import com.base.PermissionCheck
import com.blankj.utilcode.util.Utils
import com.jalmevex.enamo.IConsts.PERMISSION_TYPE

class PermissionResultContract(val permissionType: Int) :
    ActivityResultContract<String, Boolean>() {

    override fun createIntent(context: Context, input: String): Intent {
        // The input string is ignored; every permission type opens the location settings screen.
        return Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    }

    /**
     * resultCode and intent are not used. For example, a CAMERA contract returns
     * hasCameraPermission() as of the moment the user comes back, and an unknown type returns
     * false.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) =
        when (permissionType) {
            PERMISSION_TYPE.LOCATION -> PermissionCheck.isLocServiceEnable(Utils.getApp())
            PERMISSION_TYPE.GALLERY -> PermissionCheck.hasGalleryPermission()
            PERMISSION_TYPE.CAMERA -> PermissionCheck.hasCameraPermission()
            else -> false
        }
}
