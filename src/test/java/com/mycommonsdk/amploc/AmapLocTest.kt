package com.mycommonsdk.amploc

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.amap.api.location.AMapLocation
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.NaviLatLng
import com.base.RouteServiceManager
import com.blankj.utilcode.util.Utils
import com.jalmevex.enamo.fragment.NewWebInterface
import com.mycommonsdk.amploc.room.bean.AMapTip
import com.velratix.jalrevik.web.core.CompletionHandler
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AmapLocTest {
    private val app = RuntimeEnvironment.getApplication()
    private val services = RouteServiceManager.getInstance()
    private val xiangShan = Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.9930; longitude = 116.1880; time = 1 }

    @Before
    fun setUp() {
        Utils.init(app)
        consent(false)
        AMapNavi.destroy()
    }

    private fun consent(granted: Boolean) = services.run {
        moduleAmapLocationService?.updatePrivacy(granted)
        moduleAmapMap3dService?.updatePrivacy(granted)
        moduleAmapNavService?.updatePrivacy(granted)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun locate(): List<AMapLocation> {
        val fixes = mutableListOf<AMapLocation>()
        AMapLocationHelper.startLocation { fixes += it }
        idle()
        return fixes
    }

    private fun metres(a: NaviLatLng, b: NaviLatLng) =
        FloatArray(1).also { Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, it) }[0].toDouble()

    @Test
    fun locationNeedsConsentThenPermissionThenGivesTheDevicePosition() {
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, xiangShan)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals(9, locate().single().errorCode) // the client refuses to start before consent

        consent(true)
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals(12, locate().single().errorCode)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        assertEquals(13, locate().single().errorCode)

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val fixes = locate()
        with(fixes.single()) {
            assertEquals(0, errorCode)
            assertEquals(39.9930, latitude, 1e-9)
            assertEquals("110108", adCode)
            assertEquals("北京市", province)
            assertEquals("海淀区", district)
        }
        // Later fixes keep coming until stopLocation.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.24; longitude = 121.49; time = 2 })
        idle()
        assertEquals("黄浦区", fixes.last().district)
        AMapLocationHelper.stopLocation()
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.24; longitude = 120.15; time = 3 })
        idle()
        assertEquals(2, fixes.size)
    }

    @Test
    fun poiSearchMatchesKeywordAndTypeWithinTheCity() {
        fun search(adCode: String?, keyword: String, type: String): List<String> {
            var titles: List<String>? = null
            AMapPoiSearchHelper.searchPoi(adCode, keyword, type) { found -> titles = found.map { it.title } }
            idle()
            return titles!!
        }
        assertEquals(emptyList<String>(), search("110101", "山", "风景")) // no consent: nothing
        consent(true)
        assertEquals(listOf("景山公园", "香山公园"), search("110101", "山", "风景"))
        assertEquals(listOf("佘山国家森林公园"), search("310101", "山", "风景"))
        assertEquals(listOf("北京南站", "北京西站"), search("110106", "站", "火车站"))
        assertEquals(listOf("景山公园", "香山公园", "佘山国家森林公园", "宝石山"), search(null, "山", ""))
        assertEquals(emptyList<String>(), search("110101", "山", "火车站"))
        assertEquals(emptyList<String>(), search("110101", "不存在的地方", "风景"))
    }

    @Test
    fun inputTipsGiveTipsOfTheCityOnly() {
        fun tips(keyword: String, adcode: String): List<AMapTip> {
            var found: List<AMapTip>? = null
            AMapInputTipsHelper.search(keyword, adcode) { found = it }
            idle()
            return found!!
        }
        assertEquals(emptyList<AMapTip>(), tips("西湖", "330106"))
        consent(true)
        assertEquals(
            listOf(AMapTip("西湖风景名胜区", "龙井路1号", "浙江省杭州市西湖区", "HZ01", 30.2420, 120.1500)),
            tips("西湖", "330106")
        )
        assertEquals("北京市海淀区", tips("香山", "110108").single().district)
        assertEquals(emptyList<AMapTip>(), tips("西湖", "110101"))
        assertEquals(emptyList<AMapTip>(), tips("西湖大酒店", "330106"))
    }

    /** Records every route result given to an AMapNaviListener; other calls are ignored. */
    private fun recorder(results: MutableList<Any>) = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(AMapNaviListener::class.java)
    ) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args[0]
            "hashCode" -> System.identityHashCode(proxy)
            "onInitNaviFailure" -> { results += "initFailure"; null }
            else -> { (args?.firstOrNull() as? AMapCalcRouteResult)?.let { results += it }; null }
        }
    } as AMapNaviListener

    @Test
    fun routesByModeAndFailureCodes() {
        val tianAnMen = NaviLatLng(39.9032, 116.3976)
        val xiang = NaviLatLng(39.9930, 116.1880)
        val bund = NaviLatLng(31.2400, 121.4903)
        val results = mutableListOf<Any>()
        val listener = recorder(results)
        fun last(calc: AMapNavi.() -> Unit): Any {
            AMapNavi.getInstance(app).apply { addAMapNaviListener(listener) }.calc()
            idle()
            return results.last()
        }
        // Before consent the navigator refuses.
        assertFalse(AMapNavi.getInstance(app).calculateWalkRoute(tianAnMen, xiang))
        assertEquals("initFailure", last { calculateWalkRoute(tianAnMen, xiang) })
        consent(true)

        val navi = AMapNavi.getInstance(app)
        assertEquals(18, navi.strategyConvert(true, true, true, false, true))
        assertEquals(-1, navi.strategyConvert(true, true, false, true, true))
        val d = metres(tianAnMen, xiang)
        val drive = last { calculateDriveRoute(listOf(tianAnMen), listOf(xiang), emptyList(), 10) } as AMapCalcRouteResult
        val paths = drive.routeid!!.map { navi.naviPaths[it]!! }
        assertEquals(3, paths.size)
        paths.forEachIndexed { k, p ->
            assertEquals(d * (1.3 + 0.1 * k), p.allLength.toDouble(), 1.0)
            assertEquals(p.allLength / ((40.0 + 5 * k) / 3.6), p.allTime.toDouble(), 1.0)
            assertEquals(p.allLength / 1000, p.trafficLightCount)
        }
        assertEquals("推荐", paths[0].labels)
        assertTrue(navi.selectRouteId(drive.routeid!![1]))
        // A single-route strategy gives one route.
        assertEquals(1, (last { calculateDriveRoute(listOf(tianAnMen), listOf(xiang), null, 0) } as AMapCalcRouteResult).routeid!!.size)

        val ride = last { calculateRideRoute(tianAnMen, xiang) } as AMapCalcRouteResult
        with(navi.naviPaths[ride.routeid!!.single()]!!) {
            assertEquals(d * 1.2, allLength.toDouble(), 1.0)
            assertEquals(allLength / (15 / 3.6), allTime.toDouble(), 1.0)
        }
        val walk = last { calculateWalkRoute(tianAnMen, xiang) } as AMapCalcRouteResult
        with(navi.naviPaths[walk.routeid!!.single()]!!) {
            assertEquals(d * 1.1, allLength.toDouble(), 1.0)
            assertEquals(allLength / (5 / 3.6), allTime.toDouble(), 1.0)
        }

        // Too far for walking (> 100 km) and riding (> 500 km): 20; driving still works.
        assertEquals(20, (last { calculateWalkRoute(tianAnMen, bund) } as AMapCalcRouteResult).errorCode)
        assertEquals(20, (last { calculateRideRoute(tianAnMen, bund) } as AMapCalcRouteResult).errorCode)
        assertEquals(0, (last { calculateDriveRoute(listOf(tianAnMen), listOf(bund), null, 10) } as AMapCalcRouteResult).errorCode)
        assertEquals(3, (last { calculateWalkRoute(null, xiang) } as AMapCalcRouteResult).errorCode)
        assertEquals(6, (last { calculateDriveRoute(listOf(tianAnMen), emptyList(), null, 10) } as AMapCalcRouteResult).errorCode)
    }

    @Test
    fun pageBridgeSearchesPoiAndUpdatesLocation() {
        consent(true)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bridge = NewWebInterface(activity)
        val answers = mutableListOf<String>()
        val handler = CompletionHandler { answers += it }
        CurPosition.currentLocation = AMapLocation("test").apply { adCode = "110108" }

        bridge.searchPoi(JSONObject(), handler) // the page's defaults: 山, 风景
        idle()
        val pois = JSONArray(answers.single())
        assertEquals(listOf("景山公园", "香山公园"), List(pois.length()) { pois.getJSONObject(it).getString("title") })
        assertEquals("BJ07", pois.getJSONObject(1).getString("poiId"))

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, xiangShan)
        bridge.updateLocation(JSONObject(), handler)
        idle()
        AMapLocationHelper.stopLocation()
        val where = JSONObject(answers.last())
        assertEquals(39.9930, where.getDouble("latitude"), 1e-9)
        assertEquals("北京市", where.getString("province"))
        assertEquals("海淀区", where.getString("district"))
        assertEquals("110108", CurPosition.currentLocation.adCode)
    }
}
