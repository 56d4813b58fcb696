/*
 * Tests LocationPermissionActivity, a see-through screen that obtains location permission and an
 * enabled location service, then posts 1 or 0 on PERMISSION_LOCATION_RESULT and finishes. Each
 * test starts with the location providers on and a host activity observing the bus. The test class
 * also subscribes to EventBus to capture what reaches the web page. The system request is answered
 * through utilcode's UtilsTransActivity, built from the started intent.
 */
package com.jalmevex.enamo.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.base.LiveDataBus
import com.base.PermissionRequestRecordUtil
import com.base.PermissionViewModel
import com.blankj.utilcode.util.UtilsTransActivity
import com.blankj.utilcode.util.Utils
import com.jalmevex.enamo.R
import com.jalmevex.enamo.fragment.NewWebInterface
import com.velratix.jalrevik.event.WebMessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PermissionScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val location = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    private val posted = mutableListOf<Int>()
    private val pageMessages = mutableListOf<String>()

    /**
     * Records each web message as its tag and message joined by a space. A null bean turns both
     * parts into the text null.
     */
    @Subscribe
    fun onWebMessage(event: WebMessageEvent) {
        pageMessages.add(event.bean?.tag + " " + event.bean?.message)
    }

    @Before
    fun setUp() {
        Utils.init(app)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The observer is tied to this host activity, which setup leaves resumed, so posts reach
        // posted during the test.
        LiveDataBus.observeInt("PERMISSION_LOCATION_RESULT", host) { posted.add(it) }
        EventBus.getDefault().register(this)
        setService(true)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        ARouter.getInstance().destroy()
    }

    private fun setService(on: Boolean) {
        val lm = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, on)
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, on)
    }

    private fun open(intent: Intent = Intent(app, LocationPermissionActivity::class.java)) =
        Robolectric.buildActivity(LocationPermissionActivity::class.java, intent).setup()

    /**
     * Builds the transparent activity from the started intent. For a grant, the permissions are
     * granted first, so any check made while handling the result sees them. The result for both
     * permissions then arrives with request code 1.
     */
    private fun answerSystemRequest(result: Int) {
        val trans = Robolectric.buildActivity(UtilsTransActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(*location)
        trans.onRequestPermissionsResult(1, location, intArrayOf(result, result))
        ShadowLooper.idleMainLooper()
    }

    private fun clickDialog(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun grantedAtOncePostsOneAndFinishes() {
        shadowOf(app).grantPermissions(*location)
        // With both permissions already held, the screen posts 1 and finishes during setup, before
        // any dialog or request.
        assertTrue(open().get().isFinishing)
        assertEquals(listOf(1), posted)
    }

    @Test
    fun pageRequestOpensTheScreenThroughARouterAndAFirstGrantReachesThePage() {
        val tab = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NewWebInterface(tab).requestPermission(JSONObject().put("permissionType", 1).put("tipsTitle", "定位说明")
            .put("tipsContent", "用于查找附近地点"), null)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LocationPermissionActivity::class.java.name, intent.component!!.className)
        // Opens the screen with the intent the bridge started, so the tipsTitle and tipsContent
        // values reach the screen's text views.
        val screen = open(intent).get()
        // A see-through window: the dimmed screen shows over the page that opened it.
        assertTrue(screen.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent)).getBoolean(0, false))
        assertEquals("定位说明", screen.findViewById<TextView>(R.id.tv_permission_title).text.toString())
        assertEquals("用于查找附近地点", screen.findViewById<TextView>(R.id.tv_permission_description).text.toString())
        answerSystemRequest(PackageManager.PERMISSION_GRANTED)
        assertEquals(listOf(1), posted)
        // The page hears the result as a permissionMsg message whose JSON carries the permission
        // type and whether it was granted.
        assertEquals(listOf("permissionMsg {\"permissionType\":1,\"isGranted\":true}"), pageMessages)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun firstRequestDeniedPostsZeroAndIsRemembered() {
        open()
        answerSystemRequest(PackageManager.PERMISSION_DENIED)
        assertEquals(listOf(0), posted)
        // A fresh PermissionViewModel can read the denial, so it is stored outside the screen,
        // keyed by type 1.
        assertTrue(PermissionViewModel().isUserDenyPermission(1))
    }

    @Test
    fun rememberedDenialLeadsToSettingsAndRechecksOnReturn() {
        // A recorded denial time makes the screen show a dialog instead of requesting. Confirming
        // leads to settings. Pausing and resuming stand in for the return, when the screen checks
        // again and now sees the grant.
        PermissionViewModel().setUserDenyTime(System.currentTimeMillis(), 1)
        val controller = open()
        clickDialog(R.id.tv_confirm)
        shadowOf(app).grantPermissions(*location)
        controller.pause().resume()
        assertEquals(listOf(1), posted)
    }

    @Test
    fun insideTheRequestIntervalToastsAndFails() {
        // A saved timestamp for coarse location puts the next request inside the interval. The
        // screen therefore shows the failToast extra and posts 0 without asking.
        PermissionRequestRecordUtil.savePermissionRecordTimestamp(Manifest.permission.ACCESS_COARSE_LOCATION)
        open(Intent(app, LocationPermissionActivity::class.java).putExtra("failToast", "请手动开启"))
        ShadowLooper.idleMainLooper()
        assertTrue(shadowOf(app).shownToasts.any { it.view?.findViewById<TextView>(android.R.id.message)?.text == "请手动开启" })
        assertEquals(listOf(0), posted)
    }

    @Test
    fun locationServiceOffAsksToOpenItAndRechecksOnReturn() {
        shadowOf(app).grantPermissions(*location)
        setService(false)
        val screen = open().get()
        clickDialog(R.id.tv_confirm)
        val settings = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)
        setService(true)
        // The settings screen is started for a result. Delivering RESULT_CANCELED after the
        // service is back on still posts 1, so the screen rechecks the service rather than
        // trusting the result code.
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        assertEquals(listOf(1), posted)

        setService(false)
        open()
        // Declining the service dialog posts 0, which is appended after the earlier 1.
        clickDialog(R.id.tv_cancel)
        assertEquals(listOf(1, 0), posted)
    }
}
