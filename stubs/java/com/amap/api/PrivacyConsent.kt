// Stand-in part shared by the AMap SDK stand-ins: the privacy consent that each SDK module (location, map, navigation, search) takes.
package com.amap.api

import android.content.Context

/** A module works only once its privacy terms were shown and agreed to. */
open class PrivacyConsent {
    private var shown = false
    private var agreed = false
    internal val allowed get() = shown && agreed

    fun updatePrivacyShow(context: Context?, isContains: Boolean, isShow: Boolean) { shown = isContains && isShow }
    fun updatePrivacyAgree(context: Context?, isAgree: Boolean) { agreed = isAgree }
}
