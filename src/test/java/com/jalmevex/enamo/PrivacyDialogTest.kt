package com.jalmevex.enamo

import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalmevex.enamo.dialog.PrivacyDialog
import com.jalmevex.enamo.web.PrivacyActivity
import com.jalmevex.enamo.web.UserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Job 15: PrivacyDialog. */
@RunWith(RobolectricTestRunner::class)
class PrivacyDialogTest {
    private val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val calls = mutableListOf<String>()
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
    fun agreeSavesFlagBeforeTellingListener() {
        view(R.id.tv_confirm).performClick()
        assertEquals(listOf("agree:true"), calls)
    }

    @Test
    fun disagreeOnlyTellsListenerAndOutsideTapKeepsDialog() {
        view(R.id.tv_cancel).performClick()
        assertEquals(listOf("disagree"), calls)
        assertFalse(agreed())
        val d = dialog.requireDialog()
        assertFalse(shadowOf(d).isCancelableOnTouchOutside)
        assertEquals(Gravity.CENTER, d.window!!.attributes.gravity)
        assertEquals(act.resources.getDimensionPixelOffset(R.dimen.dimen_34), d.window!!.decorView.paddingLeft)
    }

    @Test
    fun linksOpenAgreementAndPolicy() {
        val tv = view(R.id.tv_content)
        val text = tv.text as Spanned
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《用户协议》", "《隐私政策》"), spans.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        spans[0].onClick(tv)
        assertEquals(UserActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        spans[1].onClick(tv)
        assertEquals(PrivacyActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
    }
}
