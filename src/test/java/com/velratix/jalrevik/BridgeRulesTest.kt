package com.velratix.jalrevik

import android.webkit.JavascriptInterface
import com.velratix.jalrevik.web.core.CompletionHandler
import com.velratix.jalrevik.web.view.CommonWebView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The bridge's rules: lookup by name, last added object first, with and without a handler, unknown methods. */
@RunWith(RobolectricTestRunner::class)
class BridgeRulesTest {
    class First {
        var pending: CompletionHandler? = null

        @JavascriptInterface
        fun who(o: JSONObject) = "first"

        @JavascriptInterface
        fun echo(o: JSONObject) = "echo:" + o.optString("x")

        @JavascriptInterface
        fun later(o: JSONObject, h: CompletionHandler) {
            pending = h
        }

        @JavascriptInterface
        fun silent(o: JSONObject) {
        }

        fun hidden(o: JSONObject) = "not exposed"
    }

    class Second {
        @JavascriptInterface
        fun who(o: JSONObject) = "second"
    }

    private val first = First()
    private val web = CommonWebView(RuntimeEnvironment.getApplication()).apply {
        addJavascriptInterface(first)
        addJavascriptInterface(Second())
    }

    @Test
    fun lastAddedObjectAnswersFirstTheOthersStillAnswer() {
        Page.call(web, "who", id = "1")
        assertEquals("[\"1\",\"second\",null]", Page.last(web).toString())
        Page.call(web, "echo", "{\"x\":5}", "2")
        assertEquals("echo:5", Page.answer(web))
        assertTrue(web.checkMethod("echo"))
    }

    @Test
    fun unknownOrUnexposedMethodAnswersAnError() {
        for (name in listOf("nope", "hidden")) {
            Page.call(web, name, id = name)
            val back = Page.last(web)
            assertEquals(name, back.getString(0))
            assertTrue(back.isNull(1))
            assertEquals("no method: $name", back.getString(2))
            assertFalse(web.checkMethod(name))
        }
    }

    @Test
    fun methodWithHandlerAnswersWhenItCompletes() {
        Page.call(web, "later", id = "3")
        assertNull(shadowOf(web).lastEvaluatedJavascript)
        first.pending!!.complete("{\"done\":1}")
        assertEquals("[\"3\",\"{\\\"done\\\":1}\",null]", Page.last(web).toString())
    }

    @Test
    fun methodWithoutHandlerAnswersAtOnceAndNoCallbackIdGetsNoAnswer() {
        Page.call(web, "silent", id = "4")
        assertEquals("[\"4\",null,null]", Page.last(web).toString())
        Page.call(web, "who", id = "")
        assertEquals("4", Page.last(web).getString(0))
    }

    @Test
    fun nativeCallsAPageHandler() {
        web.callHandler("permissionMsg", "{\"isGranted\":true}")
        assertEquals("window._nativeHandle&&_nativeHandle(\"permissionMsg\",\"{\\\"isGranted\\\":true}\")",
            shadowOf(web).lastEvaluatedJavascript)
    }
}
