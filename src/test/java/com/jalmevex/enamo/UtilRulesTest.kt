/*
 * Checks small utilities. Both password generators return exactly the requested length from the
 * given alphabets, with length 0 giving an empty string and an empty rule list making
 * RandomPwdUtil throw. The GPS helper delivers one shifted fix per request, and only for points
 * inside China. singleClick disables a view for its delay after a tap.
 */
package com.jalmevex.enamo

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.view.View
import com.blankj.utilcode.util.Utils
import com.jalmevex.enamo.util.LocalGpsHelper
import com.jalmevex.enamo.util.PwdUtil
import com.jalmevex.enamo.util.RandomPwdUtil
import com.jalmevex.enamo.util.singleClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

/** Jobs 16 (password generators) and 17 (small utilities). */
@RunWith(RobolectricTestRunner::class)
class UtilRulesTest {
    /**
     * The default alphabet of lowercase letters, uppercase letters and digits, joined into one
     * string for membership checks.
     */
    private val alnum = PwdUtil.lowStr + PwdUtil.upperStr + PwdUtil.numStr

    @Test
    fun passwordGeneratorsKeepLengthAndAlphabet() {
        // Both generators share an overload that takes only a length, so one loop checks both.
        for (gen in listOf<(Int) -> String>(PwdUtil::getRandomPwd, RandomPwdUtil::getRandomPwd)) {
            val pwd = gen(200)
            assertEquals(200, pwd.length)
            assertTrue(pwd.all { it in alnum })
            assertEquals("", gen(0))
        }
        val rules = mutableListOf(PwdUtil.numStr, PwdUtil.specialStr2)
        for (pwd in listOf(PwdUtil.getRandomPwd(300, rules), RandomPwdUtil.getRandomPwd(300, rules))) {
            assertEquals(300, pwd.length)
            assertTrue(pwd.all { it in PwdUtil.numStr || it in PwdUtil.specialStr2 })
            // Both sets must contribute: at least one digit and at least one non-digit. Since
            // every character belongs to one of the two sets, the non-digit must come from
            // specialStr2.
            assertTrue(pwd.any { it.isDigit() } && pwd.any { !it.isDigit() })
        }
        assertThrows(Exception::class.java) { RandomPwdUtil.getRandomPwd(1, mutableListOf()) }
    }

    @Test
    fun gpsFixIsShiftedOnlyInsideChinaAndDeliveredOnce() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        val got = mutableListOf<Pair<Double, Double>>()
        LocalGpsHelper.updateLocation { got.add(it) }
        assertTrue(got.isEmpty()) // no permission: nothing is requested
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        fun fix(lat: Double, lng: Double) = Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis()
        }
        fun report(lat: Double, lng: Double) {
            shadowOf(manager).simulateLocation(fix(lat, lng))
            ShadowLooper.idleMainLooper()
        }
        // This request gets two reports but records only the first, the Beijing fix, and the
        // 40.0/116.5 report adds nothing. The next request then gets the Paris fix.
        LocalGpsHelper.updateLocation { got.add(it) }
        report(39.915, 116.404)
        report(40.0, 116.5)
        LocalGpsHelper.updateLocation { got.add(it) }
        report(48.8566, 2.3522)
        // Reference value of the published WGS-84 -> GCJ-02 formula for Beijing; Paris stays as it is.
        assertEquals(2, got.size)
        assertEquals(39.91640428150164, got[0].first, 1e-9)
        assertEquals(116.41024449916938, got[0].second, 1e-9)
        assertEquals(Pair(48.8566, 2.3522), got[1])
    }

    @Test
    fun singleClickBlocksRepeatTapsForItsDelay() {
        val view = View(RuntimeEnvironment.getApplication())
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(view)
        var taps = 0
        // With a 500 ms delay, the view is still unclickable after 499 ms of idle time and becomes
        // clickable after one more millisecond.
        view.singleClick({ taps++ }, 500)
        view.performClick()
        assertEquals(1, taps)
        assertFalse(view.isClickable)
        ShadowLooper.idleMainLooper(499, MILLISECONDS)
        assertFalse(view.isClickable)
        ShadowLooper.idleMainLooper(1, MILLISECONDS)
        assertTrue(view.isClickable)
    }
}
