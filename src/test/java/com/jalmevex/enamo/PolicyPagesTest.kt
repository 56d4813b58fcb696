/*
 * Builds one policy page activity. It checks that the page's WebView loaded the HTTPS address
 * formed from MainActivity.HOST_NAME and the page's path, with JavaScript turned on.
 */
package com.jalmevex.enamo

import android.webkit.WebView
import com.jalmevex.enamo.activity.MainActivity
import com.jalmevex.enamo.web.PrivacySecurityActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 9: a policy page loads its page on the app's host (the three share PolicyPageActivity). */
@RunWith(RobolectricTestRunner::class)
class PolicyPagesTest {
    @Test
    fun aPageLoadsItsAddress() {
        val web = Robolectric.buildActivity(PrivacySecurityActivity::class.java).setup().get().findViewById<WebView>(R.id.web)
        // lastLoadedUrl is the shadow's record of the latest loadUrl, so the page must load during
        // setup with no extra looper idling.
        assertEquals("https://" + MainActivity.HOST_NAME + "/agreement/privacy_security.html", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
    }
}
