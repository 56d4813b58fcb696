package com.velratix.jalrevik

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import com.velratix.jalrevik.web.core.DWebView
import org.json.JSONArray
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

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

    /** A photo pick's result: a small PNG the content resolver serves under the returned uri. */
    fun photo(context: Context): Intent {
        val uri = Uri.parse("content://media/external/images/media/7")
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(context.contentResolver).registerInputStream(uri, ByteArrayInputStream(png.toByteArray()))
        return Intent().setData(uri)
    }
}
