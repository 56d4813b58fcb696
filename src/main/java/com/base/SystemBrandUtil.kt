/*
 * Detects Honor devices from the build brand or manufacturer, ignoring case.
 */
package com.base

import android.os.Build

object SystemBrandUtil {

    fun isHonor() = Build.BRAND.equals("honor", true) || Build.MANUFACTURER.equals("honor", true)
}
