/*
 * Drives SplashActivity through three consent paths using the agree flag in sp_data. With no flag
 * it shows PrivacyDialog: its two links open the user and privacy pages, and its confirm button
 * saves the flag and starts MainActivity. Cancel finishes without saving or starting anything. A
 * saved flag skips the dialog and goes straight to MainActivity. Each check reads one started
 * intent from the splash shadow's queue.
 */
package com.jalmevex.enamo

import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalmevex.enamo.activity.MainActivity
import com.jalmevex.enamo.activity.SplashActivity
import com.jalmevex.enamo.dialog.PrivacyDialog
import com.jalmevex.enamo.web.PrivacyActivity
import com.jalmevex.enamo.web.UserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Job 1: start and consent. */
@RunWith(RobolectricTestRunner::class)
class SplashConsentTest {
    /**
     * This is the file and key the app stores consent in. Robolectric gives each test a fresh
     * application, so the flag starts unset unless a test writes it.
     */
    private val sp = RuntimeEnvironment.getApplication().getSharedPreferences("sp_data", Context.MODE_PRIVATE)

    @After
    fun tearDown() = ARouter.getInstance().destroy()

    private fun launch(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return splash
    }

    /**
     * single() fails the test if there is no PrivacyDialog or more than one.
     */
    private fun dialogOf(splash: SplashActivity) =
        splash.supportFragmentManager.fragments.filterIsInstance<PrivacyDialog>().single().dialog!!

    @Test
    fun firstLaunchShowsDialogWithLinksAndAgreeOpensMain() {
        val splash = launch()
        val dialog = dialogOf(splash)
        assertTrue(dialog.isShowing)
        val content = dialog.findViewById<TextView>(R.id.tv_content)
        // The content is a Spanned whose clickable spans are the links, in text order: first the
        // user page, then the privacy page.
        val links = (content.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        links[0].onClick(content)
        assertEquals(UserActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        links[1].onClick(content)
        assertEquals(PrivacyActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        dialog.findViewById<TextView>(R.id.tv_confirm).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(sp.getBoolean("agree", false))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun disagreeFinishesWithNothingSaved() {
        val splash = launch()
        dialogOf(splash).findViewById<TextView>(R.id.tv_cancel).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(splash.isFinishing)
        assertFalse(sp.contains("agree"))
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun laterLaunchGoesStraightToMain() {
        // commit() writes synchronously, so the flag is stored before the splash reads it.
        sp.edit().putBoolean("agree", true).commit()
        val splash = launch()
        assertTrue(splash.supportFragmentManager.fragments.isEmpty())
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
