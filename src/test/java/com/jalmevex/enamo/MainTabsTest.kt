/*
 * Checks the main screen's bottom tabs: their five titles, how a tap or a bus message moves the
 * pager, and how the selected and unselected tabs are restyled. It also checks that an arouterJump
 * message opens the last tab, whose two rows launch the policy pages. Each test builds a fresh
 * MainActivity through the property initializers and reads text and icon from each tab's custom
 * view. The main looper is idled after each post so LiveData observers run before the asserts.
 */
package com.jalmevex.enamo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.base.LiveDataBus
import com.blankj.utilcode.util.Utils
import com.google.android.material.tabs.TabLayout
import com.jalmevex.enamo.activity.MainActivity
import com.jalmevex.enamo.web.PrivacyActivity
import com.jalmevex.enamo.web.UserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Jobs 2 (main tabs) and 8 (我的). */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    /**
     * Utils.init must run before the activity is built, which is why it comes ahead of
     * buildActivity inside this initializer.
     */
    private val activity = run {
        Utils.init(RuntimeEnvironment.getApplication())
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }
    private val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
    private val pager = activity.findViewById<ViewPager2>(R.id.viewPager)

    @After
    fun tearDown() = ARouter.getInstance().destroy()

    private fun text(i: Int) = tabs.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tab_text)
    /**
     * createdFromResId tells which mipmap the shadowed drawable was loaded from, so icon checks
     * compare resource ids rather than images.
     */
    private fun iconRes(i: Int) =
        shadowOf(tabs.getTabAt(i)!!.customView!!.findViewById<ImageView>(R.id.tab_icon).drawable).createdFromResId

    @Test
    fun tapRestylesTabsAndBusSelectsByTitle() {
        assertEquals(listOf("首页", "学违章", "充电桩", "地铁", "我的"), (0..4).map { text(it).text.toString() })
        assertEquals(R.mipmap.tab1_select, iconRes(0))
        tabs.getTabAt(2)!!.view.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(2, pager.currentItem)
        assertEquals(activity.getColor(R.color.main_tab_color_selected), text(2).currentTextColor)
        assertEquals(R.mipmap.tab3_select, iconRes(2))
        assertEquals(activity.getColor(R.color.main_tab_color_normal), text(0).currentTextColor)
        assertEquals(R.mipmap.tab1, iconRes(0))

        LiveDataBus.postString("JUMP_TAB_BY_NAME", "地铁")
        ShadowLooper.idleMainLooper()
        assertEquals(3, pager.currentItem)
        // An unknown title leaves the pager where it was, which here is still index 3.
        LiveDataBus.postString("JUMP_TAB_BY_NAME", "不存在")
        ShadowLooper.idleMainLooper()
        assertEquals(3, pager.currentItem)
    }

    @Test
    fun arouterJumpOpensMeAndItsRowsOpenPolicies() {
        // This is the util package's LiveDataBus, a different class from the com.base one used
        // above. Its arouterJump key with SettingActivity selects index 4.
        com.jalmevex.enamo.util.LiveDataBus.postString("arouterJump", "SettingActivity")
        ShadowLooper.idleMainLooper()
        assertEquals(4, pager.currentItem)
        assertEquals(activity.getColor(R.color.main_tab_color_selected), text(4).currentTextColor)

        assertEquals("出行助手", activity.findViewById<TextView>(R.id.tvAppName).text.toString())
        assertEquals(R.mipmap.ic_launcher, shadowOf(activity.findViewById<ImageView>(R.id.icon).drawable).createdFromResId)
        activity.findViewById<View>(R.id.ll_user_policy).performClick()
        assertEquals(PrivacyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.ll_user_protocol).performClick()
        assertEquals(UserActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
