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
            PrivacyActivity::class.java to PrivacyActivity.URL,
            UserActivity::class.java to UserActivity.URL,
            PrivacySecurityActivity::class.java to PrivacySecurityActivity.URL,
        )
        assertEquals(3, pages.values.toSet().size)
        pages.forEach { (cls, url) ->
            val web = Robolectric.buildActivity(cls).setup().get().findViewById<WebView>(R.id.web)
            assertTrue(url.startsWith("https://" + MainActivity.HOST_NAME + "/"))
            assertEquals(url, shadowOf(web).lastLoadedUrl)
            assertTrue(web.settings.javaScriptEnabled)
        }
    }
}
