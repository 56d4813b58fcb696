/*
 * Tests the home tab's map in MainActivity under Robolectric, through location permission, the
 * last known fix and the device clock. start() builds the activity and drains the activities it
 * starts, so each tap() returns only what that tap launched. The map camera is read back through
 * the MapView and compared with fixed positions and zoom levels. CurPosition.currentLocation is
 * shared static state: it is saved when the test object is built, changed by some tests, and
 * restored in tearDown().
 */
package variant.map

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.view.WindowInsetsControllerCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.base.LiveDataBus
import com.blankj.utilcode.util.Utils
import com.jalmevex.enamo.activity.LocationPermissionActivity
import com.jalmevex.enamo.activity.MainActivity
import com.jalrevik.map.R
import com.mycommonsdk.amploc.CurPosition
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import variant.map.activity.RestRouteShowActivity
import java.time.Duration

/** Job 10: the home tab's map, its controls, the no-permission banner and the wrong-time notice. */
@RunWith(RobolectricTestRunner::class)
class HomeMapTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read when each test instance is built, before any test changes it, so tearDown() can put it
     * back.
     */
    private val saved = CurPosition.currentLocation
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * A getter, so it always reads the activity of the latest start().
     */
    private val activity get() = controller.get()

    @Before
    fun setUp() = Utils.init(app)

    @After
    fun tearDown() {
        CurPosition.currentLocation = saved
        ARouter.getInstance().destroy()
    }

    /**
     * Advances main-looper time by 100 ms, so work posted with delays inside that window also
     * runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun start() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        // Each nextStartedActivity call removes one intent, so the loop empties the queue of
        // launches made during startup.
        while (shadowOf(activity).nextStartedActivity != null) Unit
    }

    private fun view(id: Int) = activity.findViewById<View>(id)
    private fun map(): AMap = activity.findViewById<MapView>(R.id.navi_view).map!!
    private fun tap(id: Int): String? {
        view(id).performClick()
        idle()
        // An intent with no component, such as a settings action, is reported by its action string
        // instead.
        return shadowOf(activity).nextStartedActivity?.run { component?.className ?: action }
    }

    /**
     * Coordinates are compared within 1e-6 degrees; zoom must match exactly.
     */
    private fun assertCamera(lat: Double, lon: Double, zoom: Float) = map().cameraPosition.run {
        assertEquals(lat, target.latitude, 1e-6)
        assertEquals(lon, target.longitude, 1e-6)
        assertEquals(zoom, this.zoom)
    }

    @Test
    fun withoutPermissionTheMapStaysAtTheLastPositionAndControlsAskForIt() {
        start()
        // Without permission the camera stays on the saved position at zoom 15 and draws no
        // marker.
        assertCamera(saved.latitude, saved.longitude, 15f)
        assertEquals(0, map().markers.size)
        assertEquals(View.VISIBLE, view(R.id.layout_no_permission).visibility)
        assertEquals(View.GONE, view(R.id.tvOpenPermission).visibility)
        assertEquals(LocationPermissionActivity::class.java.name, tap(R.id.constraint_search))
        assertEquals(LocationPermissionActivity::class.java.name, tap(R.id.btn_location))
        tap(R.id.btn_zoom_in)
        // Zoom in steps the camera from 15 to 16.
        assertEquals(16f, map().cameraPosition.zoom)
        // Content goes under the status bar only (the tabs stay above the navigation bar), with dark icons on the map.
        val window = activity.window
        val layout = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        // Masking both layout flags and expecting only FULLSCREEN proves the hide-navigation flag
        // is clear.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, window.decorView.systemUiVisibility and layout)
        assertEquals(true, WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars)
    }

    @Test
    fun aFixRecentresAtZoom17WithAMarkerShowsTheWrongTimeNoticeAndTheSearchBarOpensRoutePlanning() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            // 400 * 24 * 3600 fits in an Int (34,560,000), and the 1000L makes the last product a
            // Long: 34,560,000,000 ms, about 400 days back.
            latitude = 39.9999; longitude = 116.2755; time = System.currentTimeMillis() - 400 * 24 * 3600 * 1000L
        })
        start()
        // A fix centres the camera on it at zoom 17 and adds a marker there.
        assertCamera(39.9999, 116.2755, 17f)
        assertEquals(116.2755, map().markers.last().position!!.longitude, 1e-6)
        assertEquals(View.GONE, view(R.id.layout_no_permission).visibility)
        assertEquals(View.VISIBLE, view(R.id.tv_error_time).visibility)
        // Zoom out takes the camera from 17 to 16, the value that must survive the next fix.
        tap(R.id.btn_zoom_out)
        // A later fix leaves the user's zoom and position: one fix per request.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.9; longitude = 116.4 })
        idle()
        // The later fix moved neither position nor zoom, because only the first fix of a request
        // recentres the map.
        assertCamera(39.9999, 116.2755, 16f)
        assertEquals(RestRouteShowActivity::class.java.name, tap(R.id.constraint_search))
    }

    @Test
    fun wrongTimeNoticeAndPermissionResults() {
        val day = 24 * 3600 * 1000L
        CurPosition.currentLocation = AMapLocation("gps").apply { time = System.currentTimeMillis() - 400 * day }
        start()
        assertEquals(View.VISIBLE, view(R.id.tv_error_time).visibility)
        assertEquals(Settings.ACTION_DATE_SETTINGS, tap(R.id.tv_error_time))
        // Setting the time to now and passing through pause and resume makes the screen check the
        // time again, which hides the notice.
        CurPosition.currentLocation.time = System.currentTimeMillis()
        controller.pause().resume()
        assertEquals(View.GONE, view(R.id.tv_error_time).visibility)

        // A permission result of 0 gives a toast that points the user to the system settings.
        LiveDataBus.postInt("PERMISSION_RESULT", 0)
        assertEquals("请前往系统设置-开启定位", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // A result of 1 with the permission granted hides the banner and places one marker.
        LiveDataBus.postInt("PERMISSION_LOCATION_RESULT", 1)
        idle()
        assertEquals(View.GONE, view(R.id.layout_no_permission).visibility)
        assertEquals(1, map().markers.size)
    }
}
