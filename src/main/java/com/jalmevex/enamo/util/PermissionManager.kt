/*
 * Wraps PermissionX requests for storage, phone, call log, contacts and fine location behind one
 * pattern. Each request method rejects an empty cache key, calls onGranted at once if every
 * permission in its group is held, and otherwise checks a stored flag. If the flag allows it, the
 * method shows a tip dialog, copies the key, toast text and dialog into the callback, and starts
 * the request. If the flag is false, it reports denial without asking. SimpleCallbackProxy turns
 * PermissionX's single onResult into onGranted or onDenied, and stores a denial so later calls
 * skip the system prompt.
 */
package com.jalmevex.enamo.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.jalmevex.enamo.MyApplication
import com.jalmevex.enamo.dialog.PermissionTipDialog
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback

object PermissionManager {

    val PERMISSION_PHONE = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
    )
    private val PERMISSION_CALL = arrayOf(
        Manifest.permission.READ_CALL_LOG,
    )

    val PERMISSION_CONTACTS_GROUP = arrayOf(
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.WRITE_CONTACTS,
    )

    val PERMISSION_STORAGE_GROUP = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    val PERMISSION_FINE_LOCATION = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION
    )


    /**
     * Its fields stay empty until a request method sets them, so a proxy used on the
     * already-granted path never dismisses a dialog or stores a flag.
     */
    abstract class SimpleCallbackProxy : RequestCallback {
        var dialogTip: PermissionTipDialog? = null
        var cacheKey = ""
        var toastStr = ""
        override fun onResult(
            allGranted: Boolean,
            grantedList: MutableList<String>,
            deniedList: MutableList<String>
        ) {
            // The dialog is closed before either outcome is reported, so subclasses see it gone in
            // both onGranted and onDenied.
            dialogTip?.dismissAllowingStateLoss()
            // Partial grants count as denial. For example, with READ_CONTACTS granted and
            // WRITE_CONTACTS denied, allGranted is false and onDenied runs.
            if (allGranted) {
                onGranted()
            } else {
                // If the application context is null, both the stored flag and the toast are
                // skipped, but onDenied still runs below.
                MyApplication.application?.applicationContext?.let {
                    if (cacheKey.isNotEmpty()) {
                        // Writing false makes later calls with the same key take the no-prompt
                        // branch.
                        SpUtil.setBoolean(cacheKey, false)
                    }
                    if (toastStr.isNotEmpty()) {
                        Toast.makeText(
                            it,
                            toastStr,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                onDenied()
            }

        }

        abstract fun onGranted()

        abstract fun onDenied()
    }

    /**
     * 存储权限
     */
    @Throws(Exception::class)
    fun requestStoragePermissionHasTip(
        context: FragmentActivity,
        tip: String,
        cacheKey: String,
        callback: SimpleCallbackProxy,
    ) {
        checkCacheKey(cacheKey)
        if (allPermissionsGranted(context , PERMISSION_STORAGE_GROUP)) {
            callback.onGranted()
        } else {
            // True is the default, so a key that was never written lets the request go ahead.
            if (SpUtil.getBoolean(cacheKey, true)) {
                callback.cacheKey = cacheKey
                callback.toastStr = "请同意存储权限后才能使用该功能"
                callback.dialogTip = showTipDialog(context, tip)
                PermissionX.init(context).permissions(*PERMISSION_STORAGE_GROUP)
                        .request(callback)
            } else {
                // onDenied runs before the toast here, and no dialog has been created on this
                // path.
                callback.onDenied()
                Toast.makeText(context, "请先到设置页打开存储权限", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 电话权限
     */
    @JvmStatic
    @Throws(Exception::class)
    fun requestPhonePermissionHasTip(
        context: FragmentActivity,
        tip: String,
        cacheKey: String,
        callback: SimpleCallbackProxy,
    ) {
        checkCacheKey(cacheKey)
        if (allPermissionsGranted(context,PERMISSION_PHONE)) {
            callback.onGranted()
        } else {
            if (SpUtil.getBoolean(cacheKey, true)) {
                callback.cacheKey = cacheKey
                callback.toastStr = "请打开电话权限以使用来电闪光功能"
                callback.dialogTip = showTipDialog(context, tip)
                PermissionX.init(context).permissions(*PERMISSION_PHONE)
                        .request(callback)
            } else {
                callback.onDenied()
                Toast.makeText(context, "请先到设置页打开电话权限以使用来电闪光功能", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * 通话记录权限
     */
    @JvmStatic
    @Throws(Exception::class)
    fun requestCallPermissionHasTip(
        context: FragmentActivity,
        tip: String,
        cacheKey: String,
        callback: SimpleCallbackProxy,
    ) {
        checkCacheKey(cacheKey)
        // The call-log group holds a single permission, READ_CALL_LOG.
        if (allPermissionsGranted(context,PERMISSION_CALL)){
            callback.onGranted()
        }else{
            if (SpUtil.getBoolean(cacheKey, true)) {
                callback.cacheKey = cacheKey
                callback.toastStr = "请打开通话记录权限以使用该功能"
                callback.dialogTip = showTipDialog(context, tip)
                PermissionX.init(context).permissions(*PERMISSION_CALL)
                        .request(callback)
            } else {
                callback.onDenied()
                Toast.makeText(context, "请打开通话记录权限以使用该功能", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * 联系人权限
     * @param context FragmentActivity
     * @param tip String
     * @param cacheKey String
     * @param callback SimpleCallbackProxy
     */
    @JvmStatic
    @Throws(Exception::class)
    fun requestContactsPermissionHasTip(
        context: FragmentActivity,
        tip: String,
        cacheKey: String,
        callback: SimpleCallbackProxy,
    ) {
        checkCacheKey(cacheKey)
        if (allPermissionsGranted(context,PERMISSION_CONTACTS_GROUP)){
            callback.onGranted()
        }else{
            if (SpUtil.getBoolean(cacheKey, true)) {
                callback.cacheKey = cacheKey
                callback.toastStr = "请打开联系人权限以使用该功能"
                callback.dialogTip = showTipDialog(context, tip)
                PermissionX.init(context).permissions(*PERMISSION_CONTACTS_GROUP)
                        .request(callback)
            } else {
                callback.onDenied()
                Toast.makeText(context, "请打开联系人权限以使用该功能", Toast.LENGTH_SHORT).show()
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
        checkCacheKey(cacheKey)
        if(allPermissionsGranted(context,PERMISSION_FINE_LOCATION))
        {
            callback.onGranted()
        }else{
            // Unlike the other four request methods, a false flag here only shows a toast and
            // never calls onDenied.
            if (SpUtil.getBoolean(cacheKey, true)) {
                callback.cacheKey = cacheKey
                callback.toastStr = "请同意位置权限后才能使用该功能"
                callback.dialogTip = showTipDialog(context, tip)
                PermissionX.init(context).permissions(*PERMISSION_FINE_LOCATION)
                    .request(callback)
            } else {
                Toast.makeText(context, "请先到设置页打开位置权限", Toast.LENGTH_SHORT).show()
            }
        }
    }



    private fun showTipDialog(
        fragmentActivity: FragmentActivity,
        tip: String
    ): PermissionTipDialog {
        return PermissionTipDialog.newInstance(fragmentActivity.supportFragmentManager,tip)
    }

    /**
     * Runs as each method's first step, so an empty key throws before any permission check or
     * dialog.
     */
    @Throws(Exception::class)
    private fun checkCacheKey(str: String) {
        if (str.isEmpty()) {
            throw Exception("缓存key不能为空字符串")
        }
    }

    /**
     * True only if every listed permission is granted; an empty array gives true.
     */
    @JvmStatic
    fun allPermissionsGranted(context: Context, permissions: Array<out String>) = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

}
