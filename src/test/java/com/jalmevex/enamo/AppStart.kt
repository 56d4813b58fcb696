/*
 * Boots the application under Robolectric from its launcher intent. It follows each activity that
 * a finishing screen starts, then prints the class and every visible non-blank text of the screen
 * that remains, including texts inside shown DialogFragments. The loop, the main-looper idling and
 * the started-activity queue work together: each built activity runs its posted work before the
 * next started intent is read. The test fails only when no visible text is found.
 */
package com.jalmevex.enamo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Starts the app as Android does (MyApplication, then the manifest's launcher) and prints what the screen shows. */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @After
    fun tearDown() = ARouter.getInstance().destroy()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        // Follows the activities that each screen starts as it finishes, up to the screen that stays.
        while (intent != null && (activity == null || activity.isFinishing)) {
            // setup() drives the activity through create, start and resume. The class to build
            // comes from the intent's component, so an intent without a component fails here with
            // a null-pointer error.
            activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            ShadowLooper.idleMainLooper()
            intent = shadowOf(activity).nextStartedActivity
        }
        val texts = mutableListOf<String>()
        collect(activity!!.window.decorView, texts)
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()
            ?.forEach { it.dialog?.window?.decorView?.let { v -> collect(v, texts) } }
        println("Screen: " + activity.javaClass.name)
        texts.forEach { println(it) }
        assertTrue(texts.isNotEmpty())
    }

    /**
     * Walks the view tree depth first and skips a view that is not shown, along with its whole
     * subtree. isShown is also false when an ancestor is hidden.
     */
    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
