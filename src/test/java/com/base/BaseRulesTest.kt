package com.base

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.base.bean.Position
import com.blankj.utilcode.util.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.regex.Pattern

@RunWith(RobolectricTestRunner::class)
class BaseRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = Utils.init(app)

    @After
    fun tearDown() = ARouter.getInstance().destroy()

    @Test
    fun requestIntervalBlocksRepeatRequestsUntilItPasses() {
        val key = "android.permission.ACCESS_COARSE_LOCATION"
        assertTrue(PermissionRequestRecordUtil.isPermissionIntervalValid(key))
        PermissionRequestRecordUtil.savePermissionRecordTimestamp(key)
        assertFalse(PermissionRequestRecordUtil.isPermissionIntervalValid(key))
        assertTrue(PermissionRequestRecordUtil.isPermissionIntervalValid("android.permission.CAMERA"))
        // A record older than the interval no longer blocks.
        val old = System.currentTimeMillis() - PermissionRequestRecordUtil.REQUEST_INTERVAL - 1000
        app.getSharedPreferences("com_base", Context.MODE_PRIVATE).edit().putLong("request_$key", old).commit()
        assertTrue(PermissionRequestRecordUtil.isPermissionIntervalValid(key))
    }

    @Test
    fun denialIsRememberedPerTypeAndClearedByZero() {
        PermissionViewModel().setUserDenyTime(System.currentTimeMillis(), 1)
        val next = PermissionViewModel()
        assertTrue(next.isUserDenyPermission(1))
        assertFalse(next.isUserDenyPermission(3))
        next.setUserDenyTime(0, 1)
        assertFalse(PermissionViewModel().isUserDenyPermission(1))
    }

    @Test
    fun historyIsNewestFirstWithoutDuplicates() {
        HistoryManager.saveSearch(Position("天安门", 39.9, 116.4, "B001", "东城区"))
        HistoryManager.saveSearch(Position("西单", 39.91, 116.37, "B002", "西城区"))
        HistoryManager.saveSearch(Position("天安门", 39.9, 116.4, "B001", "东城区"))
        assertEquals(listOf("B001", "B002"), HistoryManager.search.map { it.poiId })
        assertEquals("东城区", HistoryManager.search[0].district)
        HistoryManager.clear()
        assertTrue(HistoryManager.search.isEmpty())
        // A page's history JSON parses into a Position.
        val p = JSON.parseObject("""{"name":"西单","latitude":39.91,"longitude":116.37}""", Position::class.java)
        assertEquals("西单", p.name)
        assertEquals(116.37, p.longitude, 0.0)
    }

    @Test
    fun keywordLosesRegexCharacters() {
        val keyword = "上海(站).*[1]+?".patternIgnoreKeyword()
        assertEquals("上海站1", keyword)
        assertTrue(Pattern.compile(keyword).matcher("到上海站1号口").find())
        assertEquals("人民广场", "人民广场".patternIgnoreKeyword())
    }

    @Test
    fun busDeliversOnlyPostsMadeAfterObserving() {
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        LiveDataBus.postInt("PERMISSION_LOCATION_RESULT", 0)
        val got = mutableListOf<Int>()
        LiveDataBus.observeInt("PERMISSION_LOCATION_RESULT", owner) { got.add(it) }
        assertTrue(got.isEmpty())
        LiveDataBus.postInt("PERMISSION_LOCATION_RESULT", 1)
        assertEquals(listOf(1), got)
    }
}
