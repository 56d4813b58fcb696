/*
 * Lets a web page call native code: each @JavascriptInterface method takes the page's JSON
 * argument and a CompletionHandler. Query methods answer with a JSON string passed to the handler,
 * often later from a permission, search or location callback. Screen-opening methods start
 * activities or go through ARouter and LiveDataBus, and mostly send nothing back. updateLocation
 * stores each fix in CurPosition.currentLocation, which searchPoi reads for its area code.
 */
package com.jalmevex.enamo.fragment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.base.PermissionCheck
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.jalmevex.enamo.IConsts.PERMISSION_TYPE
import com.jalmevex.enamo.util.LiveDataBus
import com.jalmevex.enamo.util.LocalGpsHelper
import com.jalmevex.enamo.util.PermissionComplianceManager
import com.jalmevex.enamo.web.PrivacyActivity
import com.jalmevex.enamo.web.PrivacySecurityActivity
import com.jalmevex.enamo.web.UserActivity
import com.velratix.jalrevik.web.core.CompletionHandler
import com.mycommonsdk.amploc.AMapLocationHelper
import com.mycommonsdk.amploc.AMapPoiSearchHelper
import com.mycommonsdk.amploc.CurPosition
import org.json.JSONException
import org.json.JSONObject

/**
 * context is the host activity, so screens started from it need no extra task flag, unlike the
 * application-context launches in JumpRestRouteShowActivity.
 */
class NewWebInterface(val context: FragmentActivity) {

    @JavascriptInterface
    @Throws(JSONException::class)
    fun isWifiConnected(jsonObject: JSONObject, handle: CompletionHandler) {
        val result = JSONObject()
        // Reply is {"result": true} or {"result": false}, taken from the private overload of the
        // same name that takes a Context.
        result.put("result", isWifiConnected(context))
        handle.complete(result.toString())
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun openPrivacyPage(jsonObject: JSONObject?, handler: CompletionHandler?) {
        context.startActivity(Intent(context, PrivacyActivity::class.java))
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun openUserAgreement(jsonObject: JSONObject?, handler: CompletionHandler?) {
        context.startActivity(Intent(context, UserActivity::class.java))
    }

    @JavascriptInterface
    fun openPrivacySecurityPage(jsonObject: JSONObject?, handler: CompletionHandler?) {
        context.startActivity(
            Intent(
                context, PrivacySecurityActivity::class.java
            )
        )
    }

    @JavascriptInterface
    fun userFeedback(jsonObject: JSONObject?, handler: CompletionHandler?) {
        context.startActivity(
            Intent(
                context, PrivacySecurityActivity::class.java
            )
        )
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun getWiFiName(jsonObject: JSONObject?, handler: CompletionHandler) {
        val result = JSONObject()
        // Reply is {"result": name}, where name is the unquoted SSID or the fixed not-connected
        // text from getConnectedWifiName.
        result.put("result", getConnectedWifiName(context))
        handler.complete(result.toString())
    }


    @JavascriptInterface
    @Throws(JSONException::class)
    fun checkHasLocationPermission(jsonObject: JSONObject, handle: CompletionHandler) {
        val result = JSONObject()
        // Only fine location is checked, and the reply key is has_permission, not the is_granted
        // used by requestLocationPermission.
        result.put(
            "has_permission",
            PermissionComplianceManager.allPermissionsGranted(
                context, PermissionComplianceManager.PERMISSION_FINE_LOCATION
            )
        )
        handle.complete(result.toString())
    }

    @JavascriptInterface
    @Throws(Exception::class)
    fun requestLocationPermission(jsonObject: JSONObject, handle: CompletionHandler) {
        val result = JSONObject()
        // The tip is shown before the request and the answer comes later from the callback:
        // {"is_granted": true} on grant, {"is_granted": false} on denial, each after the proxy's
        // own handling.
        PermissionComplianceManager.requestFineLocationPermissionHasTip(context, "<b>位置权限使用说明</b><br>需要您开启并授权使用位置权限用于获取WiFi信息", "request_location_permission", object : PermissionComplianceManager.SimpleCallbackProxy() {
            override fun onGranted() {
                super.onGranted()
                result.put("is_granted", true)
                handle.complete(result.toString())
            }

            override fun onDenied() {
                super.onDenied()
                result.put("is_granted", false)
                handle.complete(result.toString())
            }
        })
    }

    private fun isWifiConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        return networkInfo != null && networkInfo.isConnected
    }


    /**
     * Gives the fixed not-connected text when Wi-Fi is off, connectionInfo is null or networkId is
     * -1. The SSID may arrive wrapped in double quotes, so "Office" in quotes becomes Office;
     * every quote character is removed, not only the outer pair.
     */
    private fun getConnectedWifiName(context: Context): String {
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        // 确保 Wi-Fi 是开启的
        if (wifiManager.isWifiEnabled) {
            val connectionInfo = wifiManager.connectionInfo

            // 检查是否连接到 Wi-Fi 网络
            if (connectionInfo != null && connectionInfo.networkId != -1) {
                val ssid = connectionInfo.ssid
                // 将 SSID 去掉引号
                return ssid.replace("\"", "")
            }
        }

        return "未连接到 WiFi"
    }


    @JavascriptInterface
    fun searchPoi(jsonObject: JSONObject, handler: CompletionHandler?) {
        // Missing keys fall back to the fixed default keyword and type, so an empty {} argument
        // still runs a search.
        val keyword = jsonObject.optString("keyword", "山")
        val poiType = jsonObject.optString("poiType", "风景")

        try {
            // If reading the stored area code or starting the search throws, the catch replies
            // "{}"; errors inside the later result callback are outside this try. Results are
            // serialized with fastjson as the reply.
            AMapPoiSearchHelper.searchPoi(
                CurPosition.currentLocation.adCode, keyword, poiType
            ) {
                LogUtils.d("萝莉", "" + JSON.toJSONString(it))
                handler?.complete(JSON.toJSONString(it))
            }
        } catch (e: Exception) {
            handler?.complete("{}")
        }
    }

    @JavascriptInterface
    fun JumpRestRouteShowActivity(jsonObject: JSONObject, handler: CompletionHandler?) {
        // Starts a screen by class name, trying R1Activity first and RestRouteShowActivity only if
        // that start throws. The page gets "{}" only when both fail; a successful launch sends no
        // reply.
        try {
            val intent = Intent()
            intent.component = ComponentName(
                Utils.getApp(), "variant.map.activity.R1Activity"
            )
            // Needed because the start comes from the application context, not an activity;
            // without it startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The history extra carries the whole argument as JSON text, so {"id":1} is passed as
            // the string {"id":1}; an object with no keys becomes an empty string.
            if (jsonObject.length() == 0) intent.putExtra("history", "")
            else intent.putExtra("history", jsonObject.toString())
            Utils.getApp().startActivity(intent)
        } catch (e: Exception) {
            try {
                val intent = Intent()
                intent.component = ComponentName(
                    Utils.getApp(), "variant.map.activity.RestRouteShowActivity"
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (jsonObject.length() == 0) intent.putExtra("history", "")
                else intent.putExtra("history", jsonObject.toString())
                Utils.getApp().startActivity(intent)
            } catch (e: Exception) {
                handler?.complete("{}")
            }
        }
    }

    @JavascriptInterface
    fun arouterJump(jsonObject: JSONObject?, handler: CompletionHandler?) {
        if (jsonObject == null) return
        // Any non-null argument posts the same fixed value on the arouterJump channel; its
        // contents are not read.
        LiveDataBus.postString("arouterJump", "SettingActivity")
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun updateLocation(jsonObject: JSONObject?, handler: CompletionHandler?) {
        // Each location callback stores the fix in CurPosition.currentLocation before replying, so
        // later searchPoi calls use it; the reply holds latitude, longitude, province, city and
        // district.
        AMapLocationHelper.startLocation(60000) { location ->
            try {
                CurPosition.currentLocation = location
                LogUtils.e(
                    "applog-gaode|baidu|location|gps",
                    "高德---页端获取手机经纬度：${location.getLatitude()}, ${location.longitude}"
                )
                val result = JSONObject()
                result.put("latitude", location.getLatitude())
                result.put("longitude", location.longitude)
                result.put("province", location.province)
                result.put("city", location.city)
                result.put("district", location.district)
                handler?.complete(result.toString())
            } catch (e: JSONException) {
                // 高德结果组装失败时改用本机 GPS 坐标
                LocalGpsHelper.updateLocation {
                    try {
                        LogUtils.e(
                            "applog-gaode|baidu|location|gps",
                            "GPS---页端获取手机经纬度：${it.first}, ${it.second}"
                        )
                        val result = JSONObject()
                        result.put("latitude", it.first)
                        result.put("longitude", it.second)
                        // Only the coordinates come from the GPS pair, first as latitude and
                        // second as longitude; province, city and district still come from the
                        // outer callback's location.
                        result.put("province", location.province)
                        result.put("city", location.city)
                        result.put("district", location.district)
                        handler?.complete(result.toString())
                    } catch (e: JSONException) {
                        // A failure here is only printed, so this request gets no reply.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun requestPermission(jsonObject: JSONObject, handler: CompletionHandler?) {
        val permissionType = jsonObject.optInt("permissionType", 0)
        val tipsTitle = jsonObject.optString("tipsTitle", "")
        val tipsContent = jsonObject.optString("tipsContent", "")
        val dialogTitle = jsonObject.optString("dialogTitle", "")
        val dialogContent = jsonObject.optString("dialogContent", "")
        val failToast = jsonObject.optString("failToast", "")

        // Only negative values stop here; 0, which is also the default for a missing key, still
        // opens the permission screen.
        if (permissionType < 0) {
            return
        }

        // With no tipsTitle only permissionType is passed; otherwise every text field goes along
        // with byClick set to true, even fields that are still empty.
        if (tipsTitle.isEmpty()) {
            ARouter.getInstance().build("/base/LocationPermissionActivity")
                .withInt("permissionType", permissionType).navigation()
        } else {
            ARouter.getInstance().build("/base/LocationPermissionActivity")
                .withInt("permissionType", permissionType).withString("tipsTitle", tipsTitle)
                .withString("tipsContent", tipsContent).withString("dialogTitle", dialogTitle)
                .withString("dialogContent", dialogContent).withString("failToast", failToast)
                .withBoolean("byClick", true).navigation()
        }
    }


    @JavascriptInterface
    @Throws(JSONException::class)
    fun isGrantedPermission(jsonObject: JSONObject, handler: CompletionHandler) {
        val permissionType = jsonObject.optInt("permissionType", 0)
        // Unlike requestPermission, 0 is rejected too, and the call returns before any reply is
        // built.
        if (permissionType <= 0) {
            return
        }

        var isGranted = false
        // A type matching none of the three PERMISSION_TYPE constants leaves isGranted false, so
        // the page receives {"isGranted": false}.
        when (permissionType) {
            PERMISSION_TYPE.CAMERA -> {
                isGranted = PermissionCheck.hasCameraPermission()
            }

            PERMISSION_TYPE.GALLERY -> {
                isGranted = PermissionCheck.hasGalleryPermission()
            }

            PERMISSION_TYPE.LOCATION -> {
                isGranted = PermissionCheck.hasLocationPermission()
            }
        }
        try {
            val result = JSONObject()
            result.put("isGranted", isGranted)
            handler.complete(result.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
