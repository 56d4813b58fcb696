/*
 * Provides View and dimension helpers as Kotlin extensions, plus a Wi-Fi connectivity check. The
 * dp conversions use the system display metrics rather than an Activity's. singleClick blocks
 * repeated taps by switching isClickable off and then back on after a delay.
 */
package com.jalmevex.enamo.util

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.TypedValue
import android.view.View

val Float.dp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics
    )

/**
 * The converted float is truncated by toInt(), so 1.dp at density 1.5 gives 1 instead of 2.
 */
val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics
    ).toInt()

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.inVisible() {
    this.visibility = View.INVISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.singleClick(onClick: () -> Unit, delayMillis: Long = 1000L) {
    this.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            // Clickability is cleared before onClick runs and is restored by a posted task after
            // delayMillis, so taps within that window are ignored.
            this@singleClick.isClickable = false
            onClick.invoke()
            this@singleClick.postDelayed(
                {
                    this@singleClick.isClickable = true
                }, delayMillis
            )
        }
    })
}

/**
 * wifi是否连接网络
 */
fun isWifiConnected(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // getNetworkInfo returns null when there is no Wi-Fi network, and that case maps to false.
    val wifiNetworkInfo: NetworkInfo? = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
    return wifiNetworkInfo?.isConnected ?: false
}
