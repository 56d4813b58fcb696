/*
 * Drives the page bridge's searchPoi and updateLocation through NewWebInterface with a recording
 * CompletionHandler, after each AMap module is given privacy consent. The POI search uses the
 * adCode held in CurPosition. The location request reads the platform's last known GPS fix and
 * answers once with address fields. Every answer is a JSON string appended to answers.
 */
package com.mycommonsdk.amploc

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.amap.api.location.AMapLocation
import com.base.RouteServiceManager
import com.blankj.utilcode.util.Utils
import com.jalmevex.enamo.fragment.NewWebInterface
import com.velratix.jalrevik.web.core.CompletionHandler
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AmapLocTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs everything queued on the main looper, so answers posted there arrive before the
     * asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pageBridgeSearchesPoiAndUpdatesLocation() {
        Utils.init(app)
        // updatePrivacy(true) is called on each module that exists, and the safe call skips a null
        // module.
        RouteServiceManager.getInstance().run {
            listOf(moduleAmapLocationService, moduleAmapMap3dService, moduleAmapNavService).forEach { it?.updatePrivacy(true) }
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bridge = NewWebInterface(activity)
        val answers = mutableListOf<String>()
        val handler = CompletionHandler { answers += it }
        // The same adCode is expected after the location update, and it matches the district
        // reported for the fix.
        CurPosition.currentLocation = AMapLocation("test").apply { adCode = "110108" }

        bridge.searchPoi(JSONObject(), handler) // the page's defaults: 山, 风景
        idle()
        // single() requires exactly one answer so far.
        val pois = JSONArray(answers.single())
        assertEquals(listOf("景山公园", "香山公园"), List(pois.length()) { pois.getJSONObject(it).getString("title") })
        assertEquals("BJ07", pois.getJSONObject(1).getString("poiId"))

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 39.9930; longitude = 116.1880; time = 1
        })
        bridge.updateLocation(JSONObject(), handler)
        idle()
        val where = JSONObject(answers.last())
        assertEquals(39.9930, where.getDouble("latitude"), 1e-9)
        assertEquals("北京市", where.getString("province"))
        assertEquals("海淀区", where.getString("district"))
        assertEquals("110108", CurPosition.currentLocation.adCode)
        // One answer per request: a later fix does not complete the page's callback again.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.24; longitude = 121.49; time = 2 })
        idle()
        assertEquals(2, answers.size)
    }
}
