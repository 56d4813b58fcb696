package com.base

/** A permission may be asked from the system again 48 hours after the last recorded request. */
object PermissionRequestRecordUtil {

    const val REQUEST_INTERVAL = 48 * 60 * 60 * 1000L

    fun savePermissionRecordTimestamp(key: String) {
        baseSp().edit().putLong("request_$key", System.currentTimeMillis()).apply()
    }

    /** True when none is recorded or the interval has passed (or the clock went back). */
    fun isPermissionIntervalValid(key: String): Boolean {
        val last = baseSp().getLong("request_$key", 0L)
        val elapsed = System.currentTimeMillis() - last
        return last == 0L || elapsed >= REQUEST_INTERVAL || elapsed < 0
    }
}
