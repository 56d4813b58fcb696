/*
 * Requests fine location permission through PermissionUtils while a tip dialog is shown, and
 * records a denial under a caller-given key. requestFineLocationPermissionHasTip rejects an empty
 * key first. It then either calls onGranted at once, starts a request with the dialog and key
 * attached to the callback, or shows only a toast when the stored flag is false.
 * SimpleCallbackProxy carries the dialog, key and toast text from the request to its result, so
 * the request method fills these fields just before the request starts.
 */
package com.jalmevex.enamo.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.jalmevex.enamo.dialog.PermissionComplianceTipDialog

object PermissionComplianceManager {

    val PERMISSION_STORAGE_GROUP = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    private val PERMISSION_PHONE = arrayOf(
        Manifest.permission.READ_PHONE_STATE
    )

    val PERMISSION_FINE_LOCATION = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION
    )


    /**
     * onGranted can also be called straight from the request method when no dialog was created,
     * and the null-safe dismiss then does nothing.
     */
    abstract class SimpleCallbackProxy : PermissionUtils.SimpleCallback {
        var dialogTip: PermissionComplianceTipDialog? = null
        var cacheKey = ""
        var toastStr = ""
        override fun onGranted() {
            dialogTip?.dismissAllowingStateLoss()
        }

        override fun onDenied() {
            // 记住已拒绝，之后不再弹出申请
            if (cacheKey.isNotEmpty()) {
                KeyValueUtils.setBoolean(cacheKey, false)
            }
            // Only when toastStr is set does this write the "location" flag to "sp_data", show the
            // toast and close the dialog; with an empty toastStr the dialog stays open.
            if (toastStr.isNotEmpty()) {
                Utils.getApp().getSharedPreferences("sp_data", Context.MODE_PRIVATE).edit()
                    .putBoolean("location", true).apply()
                ToastUtils.showLong(toastStr)
                dialogTip?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     *
     * @param context FragmentActivity
     * @param tip String 提示语
     * @param cacheKey String
     * @param callback SimpleCallbackProxy
     */
    @Throws(Exception::class)
    fun requestFineLocationPermissionHasTip(
        context: FragmentActivity,
        tip: String,
        cacheKey: String,
        callback: SimpleCallbackProxy,
    ) {
        // Runs before the grant check, so an empty key throws even when the permission is already
        // held.
        checkCacheKey(cacheKey)
        if(allPermissionsGranted(context,PERMISSION_FINE_LOCATION))
        {
            callback.onGranted()
        }else{
            // A stored false stands for an earlier denial; with true as the default, a key that
            // was never written lets the request go ahead.
            if (KeyValueUtils.getBoolean(cacheKey, true)) {
                callback.cacheKey = cacheKey
                callback.toastStr = "请同意位置权限后才能使用该功能"
                callback.dialogTip = showTipDialog(context, tip)
                PermissionUtils.permission( *PERMISSION_FINE_LOCATION)
                        .callback(callback).request()
            } else {
                // In this branch the callback is not invoked at all.
                ToastUtils.showLong("请先到设置页打开位置权限")
            }
        }
    }



    private fun showTipDialog(
        fragmentActivity: FragmentActivity,
        tip: String
    ): PermissionComplianceTipDialog {
        return PermissionComplianceTipDialog.newInstance(fragmentActivity.supportFragmentManager, tip)
    }

    @Throws(Exception::class)
    private fun checkCacheKey(str: String) {
        if (str.isEmpty()) {
            throw Exception("缓存key不能为空字符串")
        }
    }

    /**
     * True only if every listed permission is granted; an empty array gives true.
     */
    fun allPermissionsGranted(context: Context,permissions: Array<out String>) = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

}
