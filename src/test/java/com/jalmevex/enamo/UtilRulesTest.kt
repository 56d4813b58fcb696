package com.jalmevex.enamo

import android.app.Activity
import android.view.View
import com.jalmevex.enamo.util.GPSUtil
import com.jalmevex.enamo.util.PwdUtil
import com.jalmevex.enamo.util.RandomPwdUtil
import com.jalmevex.enamo.util.SpUtil
import com.jalmevex.enamo.util.singleClick
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

/** Jobs 16 (password generators) and 17 (small utilities). */
@RunWith(RobolectricTestRunner::class)
class UtilRulesTest {
    private val alnum = PwdUtil.lowStr + PwdUtil.upperStr + PwdUtil.numStr

    @Test
    fun passwordGeneratorsKeepLengthAndAlphabet() {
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
            assertTrue(pwd.any { it.isDigit() } && pwd.any { !it.isDigit() })
        }
        assertThrows(Exception::class.java) { RandomPwdUtil.getRandomPwd(1, mutableListOf()) }
    }

    @Test
    fun gpsConversionShiftsOnlyInsideChina() {
        // Reference value of the published WGS-84 -> GCJ-02 formula for Beijing.
        val gcj = GPSUtil.gps84_To_Gcj02(39.915, 116.404)
        assertEquals(39.91640428150164, gcj[0], 1e-9)
        assertEquals(116.41024449916938, gcj[1], 1e-9)
        assertArrayEquals(doubleArrayOf(48.8566, 2.3522), GPSUtil.gps84_To_Gcj02(48.8566, 2.3522), 0.0)
    }

    @Test
    fun singleClickBlocksRepeatTapsForItsDelay() {
        val view = View(RuntimeEnvironment.getApplication())
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(view)
        var taps = 0
        view.singleClick({ taps++ }, 500)
        view.performClick()
        assertEquals(1, taps)
        assertFalse(view.isClickable)
        ShadowLooper.idleMainLooper(499, MILLISECONDS)
        assertFalse(view.isClickable)
        ShadowLooper.idleMainLooper(1, MILLISECONDS)
        assertTrue(view.isClickable)
    }

    @Test
    fun spUtilStoresAndFallsBackToDefaults() {
        assertEquals(7L, SpUtil.getLong("n", 7L))
        assertEquals("d", SpUtil.getString("s", "d"))
        SpUtil.setLong("n", 3L); SpUtil.setString("s", "v"); SpUtil.setInt("i", 5); SpUtil.setBoolean("b", false)
        assertEquals(3L, SpUtil.getLong("n", 7L))
        assertEquals("v", SpUtil.getString("s", "d"))
        assertEquals(5, SpUtil.getInt("i", 0))
        assertFalse(SpUtil.getBoolean("b", true))
    }
}
