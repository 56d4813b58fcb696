/*
 * Checks the bridge's error answer for a name the registered object lacks and for a method without
 * @JavascriptInterface. Each call uses the name as its callback id.
 */
package com.velratix.jalrevik

import com.velratix.jalrevik.web.view.CommonWebView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The bridge's error rule: a method that is unknown or not a @JavascriptInterface answers an error. */
@RunWith(RobolectricTestRunner::class)
class BridgeRulesTest {
    class Target {
        fun hidden(o: JSONObject) = "not exposed"
    }

    @Test
    fun unknownOrUnexposedMethodAnswersAnError() {
        val web = CommonWebView(RuntimeEnvironment.getApplication()).apply { addJavascriptInterface(Target()) }
        for (name in listOf("nope", "hidden")) {
            Page.call(web, name, id = name)
            assertEquals("[\"$name\",null,\"no method: $name\"]", Page.last(web).toString())
        }
    }
}
