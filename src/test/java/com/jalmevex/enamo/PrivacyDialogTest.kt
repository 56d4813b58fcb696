/*
 * Shows PrivacyDialog in a bare activity with a listener that records each callback. On agree, the
 * listener also records the stored agree flag at that moment. The test checks that touching
 * outside cannot cancel the dialog, and that confirming calls agree once, with the flag already
 * true in sp_data.
 */
package com.jalmevex.enamo

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalmevex.enamo.dialog.PrivacyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Job 15: PrivacyDialog (its links and disagree: SplashConsentTest). */
@RunWith(RobolectricTestRunner::class)
class PrivacyDialogTest {
    private val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val calls = mutableListOf<String>()
    /**
     * Created and shown in the property initializer, then the looper is idled so the fragment's
     * dialog exists before requireDialog is called.
     */
    private val dialog = PrivacyDialog().apply {
        listener = object : PrivacyDialog.OnItemClickListener {
            override fun agree() { calls += "agree:" + agreed() }
            override fun disagree() { calls += "disagree" }
        }
        show(act.supportFragmentManager, "privacy")
        ShadowLooper.idleMainLooper()
    }

    private fun agreed() = act.getSharedPreferences("sp_data", Context.MODE_PRIVATE).getBoolean("agree", false)
    private fun view(id: Int) = dialog.requireDialog().findViewById<TextView>(id)

    @Test
    fun agreeSavesFlagBeforeTellingListenerAndOutsideTapKeepsDialog() {
        assertFalse(shadowOf(dialog.requireDialog()).isCancelableOnTouchOutside)
        view(R.id.tv_confirm).performClick()
        assertEquals(listOf("agree:true"), calls)
    }
}
