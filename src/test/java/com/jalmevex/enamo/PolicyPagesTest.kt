package com.jalmevex.enamo

import android.app.Activity
import android.webkit.WebView
import com.jalmevex.enamo.activity.MainActivity
import com.jalmevex.enamo.web.PrivacyActivity
import com.jalmevex.enamo.web.PrivacySecurityActivity
import com.jalmevex.enamo.web.UserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 9: each policy page loads its page on the app's host. */
@RunWith(RobolectricTestRunner::class)
class PolicyPagesTest {
    @Test
    fun eachPageLoadsItsAddress() {
        val pages = mapOf<Class<out Activity>, String>(
            PrivacyActivity::class.java to "privacy",
            UserActivity::class.java to "user",
            PrivacySecurityActivity::class.java to "privacy_security",
        )
        pages.forEach { (cls, page) ->
            val web = Robolectric.buildActivity(cls).setup().get().findViewById<WebView>(R.id.web)
            assertEquals("https://" + MainActivity.HOST_NAME + "/agreement/" + page + ".html", shadowOf(web).lastLoadedUrl)
            assertTrue(web.settings.javaScriptEnabled)
        }
    }
}
