/*
 * Tests the web tabs of MainActivity and the plain web fragments under Robolectric. Each tab hosts
 * a CommonWebView whose bridge is called through Page, like page script would call it. main()
 * builds and settles MainActivity, and webOf() picks a tab's web view by the exact fragment class.
 * The tests check loaded urls and settings, then the activities each bridge call starts. They also
 * check answers and scripts sent back to the page, including results that arrive later through
 * EventBus, activity results and permission callbacks. tearDown() clears the router after every
 * test.
 */
package com.velratix.jalrevik

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.jalmevex.enamo.activity.LocationPermissionActivity
import com.jalmevex.enamo.activity.MainActivity
import com.jalmevex.enamo.fragment.New1Fragment
import com.jalmevex.enamo.fragment.New2Fragment
import com.jalmevex.enamo.fragment.NewFragment
import com.jalmevex.enamo.fragment.SportyWebOneFragment
import com.jalmevex.enamo.web.PrivacyActivity
import com.jalmevex.enamo.web.PrivacySecurityActivity
import com.jalmevex.enamo.web.UserActivity
import com.velratix.jalrevik.event.WebMessageBean
import com.velratix.jalrevik.event.WebMessageEvent
import com.velratix.jalrevik.web.CommonWebAct
import com.velratix.jalrevik.web.view.CommonWebView
import com.velratix.kwy.web.R
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.UtilsTransActivity
import com.jalmevex.enamo.dialog.PermissionComplianceTipDialog
import org.greenrobot.eventbus.EventBus
import variant.map.activity.RestRouteShowActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo

/** Jobs 3, 4, 5 (the web tabs and their page bridge) and 19 (the plain web fragments). */
@RunWith(RobolectricTestRunner::class)
class WebTabsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Destroys the router singleton after each test so its state does not carry into the next one.
     */
    @After
    fun tearDown() = ARouter.getInstance().destroy()

    /**
     * Idling the main looper after setup runs posted work such as tab creation and page loads
     * before any assertion.
     */
    private fun main(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }

    /**
     * single() fails when no fragment or more than one fragment has exactly this class; the class
     * is compared by equality, so subclasses never match.
     */
    private fun webOf(main: MainActivity, tab: Class<out CommonWebFragment>): CommonWebView =
        main.supportFragmentManager.fragments.single { it.javaClass == tab }
            .let { (it as CommonWebFragment).findViewById(R.id.sign_fuli_webview)!! }

    @Test
    fun tabsLoadTheirPageWithTheBridge() {
        Utils.init(app)
        val main = main()
        // The three tabs are the same CommonWebFragment with their own url: one stands for all.
        val web = webOf(main, NewFragment::class.java)
        // Only part of the url is checked, so the tab's page must be one whose path contains this
        // segment.
        assertTrue(shadowOf(web).lastLoadedUrl.contains("regulations/page1"))
        assertTrue(web.settings.javaScriptEnabled)
        // File pages reach no other origin, and a secure page takes no plain-HTTP content.
        assertFalse(web.settings.allowUniversalAccessFromFileURLs)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
        // Both names come from different interface objects added to the same view, so checkMethod
        // sees the union of their methods.
        assertTrue(web.checkMethod("getWiFiName") && web.checkMethod("getPheadString"))
        // NewWebInterface, added last, answers requestPermission: it opens the permission screen.
        Page.call(web, "requestPermission", "{\"permissionType\":1}")
        // The permission screen is started on the application, so it is read from shadowOf(app)
        // and not from the activity.
        assertEquals(LocationPermissionActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // What the permission screen posts reaches the page shown.
        EventBus.getDefault().post(WebMessageEvent(0, WebMessageBean("permissionMsg", "{\"isGranted\":true}")))
        // The message is passed through as a string, so its quotes arrive escaped inside the [tag,
        // message] pair.
        assertEquals("[\"permissionMsg\",\"{\\\"isGranted\\\":true}\"]", Page.last(web).toString())
        // A photo picked for the page (started on MainActivity, the top activity) comes back to it.
        Page.call(web, "openSysPhoto", id = "photo")
        // The pick was started on MainActivity, so the result is delivered there and routed back
        // to this page under the id "photo".
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Page.photo(app))
        assertEquals("photo", Page.last(web).getString(0))
        assertTrue(JSONObject(Page.answer(web)!!).getString("photoString").isNotEmpty())
    }

    @Test
    fun pageAsksWifiStateAndName() {
        val web = webOf(main(), New1Fragment::class.java)
        // Returns the "result" field as it stands, a Boolean for isWifiConnected and a String for
        // getWiFiName.
        fun ask(method: String) = Page.call(web, method).let { JSONObject(Page.answer(web)!!).get("result") }
        assertEquals(false, ask("isWifiConnected"))
        // With no WiFi network set up, the name answer is a fixed message and not an SSID.
        assertEquals("未连接到 WiFi", ask("getWiFiName"))
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED))
        // The SSID and network id are given to the connection info so the name answer has a value
        // to report.
        val info = ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("home"); shadowOf(it).setNetworkId(3) }
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
        assertEquals(true, ask("isWifiConnected"))
        assertEquals("home", ask("getWiFiName"))
    }

    @Test
    fun pageOpensPolicyPagesAndTheSdkPage() {
        val main = main()
        val web = webOf(main, New2Fragment::class.java)
        val pages = listOf("openPrivacyPage" to PrivacyActivity::class.java, "openUserAgreement" to UserActivity::class.java,
            "openPrivacySecurityPage" to PrivacySecurityActivity::class.java, "userFeedback" to PrivacySecurityActivity::class.java)
        // nextStartedActivity removes the intent it returns, so each pass sees only the activity
        // its own call started.
        for ((method, page) in pages) {
            Page.call(web, method)
            assertEquals(page.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        // The url sits in param.htmlUrl, one level down in the argument object.
        Page.call(web, "launchSceneSdkPage", "{\"param\":{\"htmlUrl\":\"https://sdk.example/task\"}}")
        val intent = shadowOf(main).nextStartedActivity
        // Starting CommonWebAct from the produced intent proves the nested url travels through the
        // intent to the page it loads.
        val sdkPage = Robolectric.buildActivity(CommonWebAct::class.java, intent).setup().get()
        assertEquals("https://sdk.example/task",
            shadowOf(sdkPage.findViewById<WebView>(R.id.sign_fuli_webview)).lastLoadedUrl)
    }

    @Test
    fun pageOpensRoutePlanningToItsPlaceAndSwitchesToMe() {
        val main = main()
        val web = webOf(main, NewFragment::class.java)
        Utils.init(app)
        shadowOf(app).checkActivities(true) // as on a device: no R1Activity resolves, so the route page opens
        Page.call(web, "JumpRestRouteShowActivity", "{\"name\":\"西湖\",\"latitude\":30.25,\"longitude\":120.15,\"poiId\":\"HZ01\"}")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RestRouteShowActivity::class.java.name, intent.component!!.className)
        val route = Robolectric.buildActivity(RestRouteShowActivity::class.java, intent).setup().get()
        // The place name from the call arrives as the route's end point text.
        assertEquals("西湖", route.findViewById<TextView>(com.jalrevik.map.R.id.edit_end).text.toString())
        Page.call(web, "arouterJump")
        // arouterJump moves the main pager to page index 4.
        assertEquals(4, main.findViewById<ViewPager2>(com.jalmevex.enamo.R.id.viewPager).currentItem)
    }

    @Test
    fun pageChecksAndRequestsLocationPermission() {
        Utils.init(app)
        val main = main()
        val web = webOf(main, New1Fragment::class.java)
        fun ask(method: String, arg: String = "{}") = Page.call(web, method, arg).let { Page.answer(web) }
        val fine = Manifest.permission.ACCESS_FINE_LOCATION
        // The three permission calls use different answer keys: has_permission, isGranted and
        // is_granted.
        assertEquals("{\"has_permission\":false}", ask("checkHasLocationPermission"))
        assertEquals("{\"isGranted\":false}", ask("isGrantedPermission", "{\"permissionType\":1}"))
        Page.call(web, "isGrantedPermission", "{\"permissionType\":0}", id = "none")
        // The last evaluated script still carries the previous call's id "cb", which shows that
        // type 0 sent nothing back.
        assertEquals("cb", Page.last(web).getString(0)) // type 0 is ignored: no answer

        // First ask: the tip dialog and the system request; a denial is answered and remembered.
        Page.call(web, "requestLocationPermission", id = "ask")
        // The first request shows the compliance tip dialog before the system request.
        assertTrue(main.supportFragmentManager.fragments.any { it is PermissionComplianceTipDialog })
        val trans = Robolectric.buildActivity(UtilsTransActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Request code 1 with a denied result stands in for the user's refusal; idling the looper
        // lets the answer reach the page.
        trans.onRequestPermissionsResult(1, arrayOf(fine), intArrayOf(PackageManager.PERMISSION_DENIED))
        ShadowLooper.idleMainLooper()
        assertEquals("{\"is_granted\":false}", Page.answer(web))
        // Clears the queue so the next check sees only what the second request starts.
        shadowOf(app).clearNextStartedActivities()
        Page.call(web, "requestLocationPermission", id = "again")
        assertEquals(null, shadowOf(app).nextStartedActivity)

        shadowOf(app).grantPermissions(fine)
        // With the permission already granted, the request answers true at once without the
        // dialog.
        assertEquals("{\"is_granted\":true}", ask("requestLocationPermission"))
        assertEquals("{\"has_permission\":true}", ask("checkHasLocationPermission"))
        assertEquals("{\"isGranted\":true}", ask("isGrantedPermission", "{\"permissionType\":1}"))
        // Type 4 answers false even though fine location is granted, so only type 1 is tied to
        // location here.
        assertEquals("{\"isGranted\":false}", ask("isGrantedPermission", "{\"permissionType\":4}"))
    }

    @Test
    fun plainWebFragmentsShowTheirPage() {
        // SportyWebTwoFragment is the same with another url.
        val fragment = SportyWebOneFragment()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow() attaches the fragment synchronously, so its view exists for the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val web = fragment.requireView().findViewById<WebView>(com.jalmevex.enamo.R.id.web)
        // Only a fixed fragment of the url is matched.
        assertTrue(shadowOf(web).lastLoadedUrl.contains("233396c9"))
        assertTrue(web.settings.javaScriptEnabled)
    }
}
