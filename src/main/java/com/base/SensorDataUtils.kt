package com.base

import android.util.Log

/** Stand-in for the analytics service: logs the event and its key/value properties. */
object SensorDataUtils {

    fun trackEvent(event: String, vararg properties: String?) {
        Log.i("SensorData", event + " " + properties.toList().chunked(2).joinToString { it.joinToString("=") })
    }
}
