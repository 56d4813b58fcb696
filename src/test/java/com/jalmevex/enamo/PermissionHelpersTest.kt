/*
 * Exercises two permission helpers against a bare AppCompatActivity. Each helper shows its tip
 * fragment while the system request is pending, reports a denial to the callback and stores that
 * denial under the caller's key. Afterwards it answers from the stored flag without asking again,
 * until the permission is granted. PermissionManager asks through the activity itself, so deny
 * answers the activity's last request. PermissionComplianceManager starts a separate activity,
 * which the test builds from the started intent and denies there. calls records the callback
 * results in order.
 */
package com.jalmevex.enamo

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.Utils
import com.jalmevex.enamo.dialog.PermissionComplianceTipDialog
import com.jalmevex.enamo.dialog.PermissionTipDialog
import com.jalmevex.enamo.util.KeyValueUtils
import com.jalmevex.enamo.util.PermissionComplianceManager
import com.jalmevex.enamo.util.PermissionManager
import com.jalmevex.enamo.util.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Job 14: PermissionManager (PermissionX) and PermissionComplianceManager (utilcode). */
@RunWith(RobolectricTestRunner::class)
class PermissionHelpersTest {
    /**
     * Utils.init runs while the application is read, so the utility library has its application
     * before the activity or any helper is used.
     */
    private val app = RuntimeEnvironment.getApplication().also { Utils.init(it) }
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val calls = mutableListOf<String>()

    /**
     * The reified T lets the type check run on each attached fragment, and a tip counts only while
     * it is added.
     */
    private inline fun <reified T> tipShown() = activity.supportFragmentManager.fragments.any { it is T && it.isAdded }

    /**
     * Denies every permission in the activity's most recent request, reusing its request code so
     * the helper matches the result. It then idles so callbacks posted to the main looper run.
     */
    private fun deny(a: Activity) {
        val req = shadowOf(a).lastRequestedPermission
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
            IntArray(req.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        ShadowLooper.idleMainLooper()
    }

    private val proxy = object : PermissionManager.SimpleCallbackProxy() {
        override fun onGranted() { calls += "granted" }
        override fun onDenied() { calls += "denied" }
    }

    @Test
    fun permissionManagerAsksWithTipThenRemembersDenial() {
        val ask = { PermissionManager.requestPhonePermissionHasTip(activity, "电话权限说明", "phone", proxy) }
        ask(); ShadowLooper.idleMainLooper()
        assertTrue(tipShown<PermissionTipDialog>())
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        deny(activity)
        assertEquals(listOf("denied"), calls)
        assertFalse(tipShown<PermissionTipDialog>())
        assertFalse(SpUtil.getBoolean("phone", true))
        // Remembered: no new request, a toast pointing to the settings.
        ask()
        assertEquals(listOf("denied", "denied"), calls)
        assertEquals("请先到设置页打开电话权限以使用来电闪光功能", ShadowToast.getTextOfLatestToast())
        assertThrows(Exception::class.java) { PermissionManager.requestCallPermissionHasTip(activity, "tip", "", proxy) }

        // Once the permission is really granted, the remembered denial no longer blocks, and the
        // same call reports granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        ask()
        assertEquals("granted", calls.last())
    }

    @Test
    fun complianceManagerAsksWithTipThenRemembersDenial() {
        val cb = object : PermissionComplianceManager.SimpleCallbackProxy() {
            override fun onGranted() { super.onGranted(); calls += "granted" }
            override fun onDenied() { super.onDenied(); calls += "denied" }
        }
        val ask = { PermissionComplianceManager.requestFineLocationPermissionHasTip(activity, "位置权限说明", "loc", cb) }
        assertThrows(Exception::class.java) { PermissionComplianceManager.requestFineLocationPermissionHasTip(activity, "t", "", cb) }
        ask(); ShadowLooper.idleMainLooper()
        assertTrue(tipShown<PermissionComplianceTipDialog>())
        // The compliance helper does not request on this activity. Instead it starts another one,
        // read here from the application's started-activity queue.
        val intent = shadowOf(app).nextStartedActivity
        val trans = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        deny(trans)
        assertEquals(listOf("denied"), calls)
        assertFalse(tipShown<PermissionComplianceTipDialog>())
        assertFalse(KeyValueUtils.getBoolean("loc", true))
        // Remembered: no second system request.
        shadowOf(app).clearNextStartedActivities()
        ask(); ShadowLooper.idleMainLooper()
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(listOf("denied"), calls)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        ask()
        assertEquals("granted", calls.last())
    }
}
