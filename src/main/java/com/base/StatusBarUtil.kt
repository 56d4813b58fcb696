package com.base

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat

object StatusBarUtil {

    /**
     * Transparent status bar with the content drawn under it (not under the navigation bar);
     * dark = a dark screen top, so light status bar icons.
     */
    fun setTranslate(activity: Activity, dark: Boolean) {
        val window = activity.window
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = !dark
    }
}
