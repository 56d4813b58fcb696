package com.velratix.jalrevik

import android.webkit.WebView
import com.velratix.jalrevik.web.core.DWebView
import org.json.JSONArray
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Calls native code as a page's script does (through the bridge entry) and reads what went back to the page. */
object Page {
    fun call(web: WebView, method: String, arg: String = "{}", id: String = "cb") {
        (shadowOf(web).getJavascriptInterface(DWebView.ENTRY_NAME) as DWebView.Entry).call(method, arg, id)
        ShadowLooper.idleMainLooper()
    }

    /** Arguments of the last script run in the page: [callbackId, data, error] or [handler, arg]. */
    fun last(web: WebView): JSONArray =
        JSONArray("[" + shadowOf(web).lastEvaluatedJavascript.substringAfter("&&").substringAfter("(").dropLast(1) + "]")

    fun answer(web: WebView): String? = last(web).let { if (it.isNull(1)) null else it.getString(1) }
}
